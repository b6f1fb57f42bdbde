/*
 * Decides whether an ad page loaded into a WebView carries a no-ad marker. When an about:blank
 * page finishes, it injects JavaScript that sends the html element's inner HTML back through the
 * "Android" bridge to getInnerHtml. That method runs regex checks and reports through onItmAds.
 * Navigation to any other URL counts as an ad click and is reported through onClickItmAd. Both
 * hooks are empty here, and subclasses override them.
 */
package jp.talvolix.android.MakotoReader.ad;

import android.graphics.Color;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AdPlusへの対応
 * ・抜き型で切り取ったノーアドの部分のコメント文字で判断する
 */
public class AdPlusWebViewClient extends WebViewClient {

	private static String AD_POS = "KTB";

	private WebView mWebView = null;

	public AdPlusWebViewClient(WebView webView){
		webView.setBackgroundColor(Color.BLACK);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Registers this object as the JavaScript "Android" object that the script from
		// onPageFinished calls.
		webView.addJavascriptInterface(this, "Android");
		mWebView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		boolean handled = false;
		// Only the about:blank check page loads normally. Any other URL is stopped and handed to
		// onClickItmAd, and returning true keeps the WebView from navigating.
		if (url.equals("about:blank")) {
			//AdPlusのチェック用なのでこっちは、そのまま
			handled = super.shouldOverrideUrlLoading(view, url);
		} else {
			//広告のクリックだったら、ブラウザに返す
			view.stopLoading();
			onClickItmAd(url);
			handled = true;
		}
		return handled;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		//AdPlusのチェック用WebViewのようなので、innerhtmlを返す
		if (url.equals("about:blank")) {
			// Runs only for about:blank, which is the base URL that AdPlus uses for its
			// loadDataWithBaseURL content.
			view.loadUrl("javascript:Android.getInnerHtml(document.getElementsByTagName('html')[0].innerHTML)");
		}
	}

	/**
	 * inner_htmlを送ってもらいここでst広告のチェックを行う
	 * @param html
	 */
	@JavascriptInterface
	public void getInnerHtml(String html) {
		//st広告のチェックをここで行う

		boolean is_noad = false;
		int flags = Pattern.MULTILINE | Pattern.CASE_INSENSITIVE;

		//正規表現でのnoadコメントのマッチングパターン
		Pattern RegExpNoadKtb = Pattern.compile("<!--\\s*st\\s*=\\s*noad\\s*:\\s*id\\s*=\\s*\\S+\\s*:\\s*pos\\s*=\\s*" + AD_POS +"\\s*-->", flags);

		Pattern RegExpNoadNBeacon = Pattern.compile("<!--\\s*st\\s*=\\s*noad\\s*:\\s*id\\s*=\\s*\\S+\\s*:\\s*pos\\s*=\\s*N\\s*-->", flags);

		Matcher matcher1 = RegExpNoadKtb.matcher(html);
		// The result is no-ad if the AD_POS marker is present.
		if (matcher1.find()) {
			is_noad = true;
		}

		Matcher matcher2 = RegExpNoadNBeacon.matcher(html);
		// The result is also no-ad if no pos=N marker is present. For example, a page with only
		// the pos=N comment yields false, and a page with neither comment yields true.
		if (!matcher2.find()) {
			is_noad = true;
		}
		if (html == null || "".equals(html) || "<head></head><body></body>".equals(html)) {
			//一応広告取得に失敗して空データの場合
			is_noad = true;
		}

		// Reports the WebView given to the constructor, whichever view loaded the page.
		onItmAds(is_noad, mWebView);

	}

	/**
	 * ItmAdsからも読み取れたことを通知する
	 * @param is_noad noadか判定
	 * @param wv チェックしたWEBView
	 */
	public void onItmAds(boolean is_noad, WebView wv){}

	public void onClickItmAd(String url){}

}
