/*
 * Parses a JSON response into MessagePlus with Gson. When the result's MSGPLUS HTML lacks a
 * MSGPLUS no-ad comment, it uses Jsoup to pull the ad's title, abstract, thumbnail, link and body
 * from elements with fixed ids, and flags the response as a message ad.
 */
package jp.talvolix.android.MakotoReader.ad;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class MessagePlusUtil {

	/**
	 * メッセージプラスのJSONを解析する
	 * @param jsonData メッセージプラスのJSON
	 * @return 解析結果
	 */
	public static MessagePlus messagePlusParser(String jsonData){

		/* GsonでJSONのParse */
		Gson gson = new Gson();
		MessagePlus messagePlus = gson.fromJson(jsonData,MessagePlus.class);

		/*
		 * ノーアドかどうかをここで判定
		 * ・pos=MSGPLUSのnoadコメント文字がなかったら、メッセージ＋
		 * */
		String msgplus_ptn = "st=noad : id=[0-9]* : pos=MSGPLUS";
		// Unlike the patterns in AdPlusWebViewClient, this one is case-sensitive. It needs single
		// spaces around the colons exactly as written and an id made only of digits.
		Pattern pattern = Pattern.compile(msgplus_ptn);
		// With no MSGPLUS text in the result, the default "" set in MessagePlus stays.
		Matcher matcher = pattern.matcher(messagePlus.result.MSGPLUS);
		if (!matcher.find()) {
			//noadのタグがなかった場合はhplのHTML
			String documentHtml = messagePlus.result.MSGPLUS;
			Document document = Jsoup.parse(documentHtml);
			/* 内容取得 */
			Element element = document.getElementById("ad_title");
			// A missing element leaves "" for its field. Title and link keep inner HTML, while the
			// abstract is plain text.
			messagePlus.adTitle = element == null ? "" : element.html();
			element = document.getElementById("ad_abstract");
			messagePlus.adAbstract = element == null ? "" : element.text();
			element = document.getElementById("ad_thumbnail");
			messagePlus.adThumbnail = element == null ? "" : element.attr("src");
			element = document.getElementById("ad_link");
			messagePlus.adLink = element == null ? "" : element.html();
			element = document.getElementById("ad_body");
			if (element != null){
				messagePlus.adBody = element == null ? "" : element.html();
				// The abstract falls back to the body's text only when ad_abstract was missing or
				// empty.
				messagePlus.adAbstract = messagePlus.adAbstract.length() == 0 ? element.text() : messagePlus.adAbstract;
			}
			messagePlus.isMessagePlus = true;
		}

		return messagePlus;
	}

}
