/*
 * Keeps the OPML text both in memory and in a private app file, and parses it into categories and
 * a header. The constructor loads the stored file into mOpml. getCategoryList and getCategoryHead
 * each run a new CategorySaxParser over that string, and saveCategoryList replaces both the string
 * and the file. getAssetsOpml reads the copy in assets without touching mOpml, so parses reflect
 * the last save or the file as it was at construction.
 */
package jp.talvolix.android.MakotoReader.opml;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class OpmlUtil {

	// アプリデータのopmlパス
	private final static String OPMLFILENAME = "opml.xml";

	/**
	 * Empty when no stored file could be read.
	 */
	private String mOpml = "";

	private Context mContext = null;

	public OpmlUtil(Context context) {
		mContext = context;
		mOpml = getLocalOpmlString(context);
	}
	
	public String getOpml() {
		return this.mOpml;
	}

	/**
	 * 外部エンティティを解決しないパーサファクトリを生成します。
	 * 設定できない環境ではそのまま使用します。
	 * 
	 * @return パーサファクトリ
	 */
	private static SAXParserFactory createParserFactory() {
		SAXParserFactory fac = SAXParserFactory.newInstance();
		// CategorySaxParser reads localName, which the parser fills only when namespace-aware.
		fac.setNamespaceAware(true);
		try {
			fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// 未対応の機能は無視する
		}
		return fac;
	}

	/**
	 * opmlのカテゴリ情報のリストを取得します。
	 * 
	 * @return category情報のリスト
	 */
	public List<Category> getCategoryList() {
		List<Category> list = null;
		// getBytes uses the platform default charset, as does the reader that loaded mOpml.
		InputStream is = new ByteArrayInputStream(mOpml.getBytes());
		SAXParserFactory fac = createParserFactory();
		CategorySaxParser saxhandler = new CategorySaxParser();
		try {
			SAXParser saxparser = fac.newSAXParser();
			try {
				// An IOException is only printed, and the method goes on to return whatever the
				// handler gathered.
				saxparser.parse(is, saxhandler);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			// Configuration or parse errors, including an empty mOpml, give null instead of a
			// list.
			return list;
		} catch (SAXException e) {
			e.printStackTrace();
			return list;
		}
		list = saxhandler.getParseCategoryData();
		return list;
	}

	public CategoryHead getCategoryHead() {
		// Same parse as getCategoryList; the header is null on parse errors or when a required
		// name was missing.
		CategoryHead head = null;
		InputStream is = new ByteArrayInputStream(mOpml.getBytes());
		SAXParserFactory fac = createParserFactory();
		CategorySaxParser saxhandler = new CategorySaxParser();
		try {
			SAXParser saxparser = fac.newSAXParser();
			try {
				saxparser.parse(is, saxhandler);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return head;
		} catch (SAXException e) {
			e.printStackTrace();
			return head;
		}
		head = saxhandler.getParseCategoryHeadData();
		return head;
	}

	/**
	 * アプリデータからopmlファイルを取得します
	 * 
	 * @param context
	 * @return
	 */
	private String getLocalOpmlString(Context context) {
		String ret = "";

		try {

			// A missing file makes openFileInput throw FileNotFoundException, which is an
			// IOException, so the result is an empty string.
			FileInputStream fis = context.openFileInput(OpmlUtil.OPMLFILENAME);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			StringBuffer sb = new StringBuffer();
			String str;
			// readLine drops line breaks, so each line gets its break back.
			while ((str = br.readLine()) != null) {
				sb.append(str).append("\n");
			}
			br.close();
			ret = sb.toString();
		} catch (IOException e) {
			return ret;
		}
		return ret;
	}

	/**
	 * アプリのasestからopmlを取得します。
	 * 
	 * @return
	 */
	public String getAssetsOpml() {
		// Reads the opml.xml in assets the same way as the stored one; the text is only returned,
		// not kept in mOpml.
		String ret = "";

		try {
			InputStream in = mContext.getResources().getAssets()
					.open(OpmlUtil.OPMLFILENAME);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			StringBuffer sb = new StringBuffer();
			String str;
			while ((str = br.readLine()) != null) {
				sb.append(str).append("\n");
			}
			br.close();
			ret = sb.toString();
		} catch (IOException e) {
			return ret;
		}
		return ret;
	}

	/**
	 * opmlをアプリデータへ保持
	 * 
	 * @param xmldata
	 */
	public void saveCategoryList(String xmldata) {
		
		try {
			// mOpml is set before writing, so later parses see the new text even if the file write
			// fails.
			this.mOpml = xmldata;
			// MODE_PRIVATE replaces any earlier file content.
			FileOutputStream os = mContext.openFileOutput(OPMLFILENAME,
					Context.MODE_PRIVATE);
			OutputStreamWriter ow = new OutputStreamWriter(os);
			ow.write(xmldata);
			ow.flush();
			ow.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
