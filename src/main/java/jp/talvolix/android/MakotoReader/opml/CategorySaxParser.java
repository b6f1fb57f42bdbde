/*
 * SAX handler that turns an OPML document into a list of Category objects and one CategoryHead.
 * startDocument sets up the collections and the lists of required names. startElement and
 * characters fill the current object from attributes and text, and endElement checks each outline
 * and the sc_startup_setting header for every required name. One failed check sets flag to false,
 * after which the getters give an empty list and null; flag is never reset, so each document needs
 * a new handler.
 */
package jp.talvolix.android.MakotoReader.opml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CategorySaxParser extends DefaultHandler {

	private List<Category> data_cat = null;
	private Category cat = null;
	private CategoryHead cath = null;
	/**
	 * Local name of the element opened last; cleared at each end tag so that text between elements
	 * is not taken for a header field.
	 */
	private String tag = "";
	private boolean flag = true;
	/**
	 * Names found on the current outline, checked against cat_standard when it closes.
	 */
	private List<String> cat_nodeName = null;
	private List<String> cat_standard = null;
	private List<String> cath_nodeName = null;
	private List<String> cath_standard = null;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		if (cath != null) {

			String str = new String(ch, start, length);
			// Only these four header elements take text; any other tag is ignored here.
			if ("title".equals(tag)) {
				cath.setTile(str);
			} else if ("dateCreated".equals(tag)) {
				cath.setDateCreated(str);
			} else if ("dateModified".equals(tag)) {
				// Recording dateModified as seen lets the header pass its required-name check.
				cath_nodeName.add(tag);
				cath.setDateModified(str);
			} else if ("ownerName".equals(tag)) {
				cath.setOwnerName(str);
			}
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		if ("sc_startup_setting".equals(localName)) {
			if (cath != null) {
				if (!cath_nodeName.containsAll(cath_standard)) {
					// 必須属性が満たされていない
					flag = false;
				}
				cath_nodeName = null;
			}
		}

		if ("outline".equals(localName) && cat != null) {
			// The outline is added even when incomplete; a failed check only empties the whole
			// list later, in getParseCategoryData.
			data_cat.add(cat);
			// For example, an outline that has every name except PR fails here, and the parse then
			// yields no categories at all.
			if (!cat_nodeName.containsAll(cat_standard)) {
				// 必須属性が満たされていない
				flag = false;
			}
			cat_nodeName = null;
			cat = null;
		}

		this.tag = "";
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		cath = new CategoryHead();
		cath_nodeName = new ArrayList<String>();
		data_cat = new ArrayList<Category>();
		cat_standard = new ArrayList<String>();
		// All eight outline attributes are required.
		cat_standard.add("ID");
		cat_standard.add("text");
		cat_standard.add("title");
		cat_standard.add("PR");
		cat_standard.add("type");
		cat_standard.add("xmlUrl");
		cat_standard.add("htmlUrl");
		cat_standard.add("sc_category_id");

		cath_standard = new ArrayList<String>();
		// dateModified comes from element text and send from an attribute; the talvolix_ad URLs
		// are recorded but not required.
		cath_standard.add("dateModified");
		cath_standard.add("send");
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		super.startElement(namespaceURI, localName, qName, atts);

		this.tag = localName;

		if ("outline".equals(localName)) {
			this.cat = new Category();

			cat_nodeName = new ArrayList<String>();

			for (int i = 0; i < atts.getLength(); i++) {

				if ("ID".equals(atts.getLocalName(i))) {
					cat_nodeName.add(atts.getLocalName(i));
					// A non-numeric ID throws NumberFormatException, which is not a SAXException
					// and escapes the parse.
					cat.setId(Integer.parseInt(atts.getValue(i)));

				} else if ("text".equals(atts.getLocalName(i))) {
					cat_nodeName.add(atts.getLocalName(i));
					cat.setText(atts.getValue(i));

				} else if ("title".equals(atts.getLocalName(i))) {
					cat_nodeName.add(atts.getLocalName(i));
					cat.setTitle(atts.getValue(i));

				} else if ("PR".equals(atts.getLocalName(i))) {
					cat_nodeName.add(atts.getLocalName(i));
					cat.setPr(Boolean.parseBoolean(atts.getValue(i)));

				} else if ("type".equals(atts.getLocalName(i))) {
					cat_nodeName.add(atts.getLocalName(i));
					cat.setType(atts.getValue(i));

				} else if ("xmlUrl".equals(atts.getLocalName(i))) {
					cat_nodeName.add(atts.getLocalName(i));
					cat.setXmlUrl(atts.getValue(i));

				} else if ("htmlUrl".equals(atts.getLocalName(i))) {
					cat_nodeName.add(atts.getLocalName(i));
					cat.setHtmlUrl(atts.getValue(i));
				}
				else if ("sc_category_id".equals(atts.getLocalName(i))) {
					cat_nodeName.add(atts.getLocalName(i));
					cat.setSc_category_id(atts.getValue(i));
				}

			}
		}
		if ("sc_startup_setting".equals(localName)) {
			if (cath != null) {
				// Only the first attribute is checked, so send must come first on
				// sc_startup_setting to be read and counted.
				if ("send".equals(atts.getLocalName(0))) {
					cath_nodeName.add(atts.getLocalName(0));
					cath.setSend(Boolean.parseBoolean(atts.getValue(0)));
				}
			}
		}
		if ("talvolix_ad".equals(localName)) {
			if (cath != null) {
				for (int i = 0; i < atts.getLength(); i++) {
					if ("ad_plus_KTB_url".equals(atts.getLocalName(i))) {
						cath_nodeName.add(atts.getLocalName(i));
						cath.setAdPlusKTBUrl(atts.getValue(i));
					} else if ("ad_plus_beacon_url".equals(atts.getLocalName(i))) {
						cath_nodeName.add(atts.getLocalName(i));
						cath.setAdPlusBeaconUrl(atts.getValue(i));
					}
					else if ("message_plus_url".equals(atts.getLocalName(i))) {
						cath_nodeName.add(atts.getLocalName(i));
						cath.setMessagePlusUrl(atts.getValue(i));
					}

				}
			}
		}
	}

	/**
	 * カテゴリ情報の配列を取得します。
	 * 
	 * @return
	 */
	public List<Category> getParseCategoryData() {

		// One missing required name anywhere empties the whole result.
		if (!flag) {
			data_cat.clear();
		}
		return data_cat;

	}

	/**
	 * カテゴリヘッダ情報を取得します。
	 * 
	 * @return
	 */
	public CategoryHead getParseCategoryHeadData() {
		if (!flag) {
			cath = null;
		}
		return cath;
	}

}
