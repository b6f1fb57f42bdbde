/*
 * Holds the attributes of one OPML outline entry in a Serializable bean, so instances can go into
 * a Bundle or a stream.
 */
package jp.talvolix.android.MakotoReader.opml;

import java.io.Serializable;

/**
 * OPMLのoutline要素一件分のカテゴリ情報. CategorySaxParserが属性から設定する.
 */
public class Category implements Serializable {

	/**
	 * id is a plain int, so it reads 0 until setId is called; the String fields stay null until
	 * set.
	 */
	private int id;
	private String text;
	private String title;
	private boolean pr;
	private String type;
	private String xmlUrl;
	private String htmlUrl;
	private String sc_category_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPr(boolean pr) {
		this.pr = pr;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getXmlUrl() {
		return xmlUrl;
	}

	public void setXmlUrl(String xmlUrl) {
		this.xmlUrl = xmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getSc_category_id() {
		return sc_category_id;
	}

	public void setSc_category_id(String sc_category_id) {
		this.sc_category_id = sc_category_id;
	}
}
