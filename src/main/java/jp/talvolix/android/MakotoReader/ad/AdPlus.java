/*
 * Loads an ad HTML page into a WebView, lets AdPlusWebViewClient inspect the rendered markup, and
 * passes the verdict to an ItmAdsListener. Each of the two WebViews given to the constructor gets
 * a client whose result hook calls sendAdmob for a no-ad result and sendTalvolixAd otherwise, and
 * whose click hook opens the link in an external viewer. checkItmAds starts a check and caches the
 * combined HTML so reload can show it again. The listener is read only when a result arrives, so
 * set it before the page finishes loading.
 */
package jp.talvolix.android.MakotoReader.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;

import jp.talvolix.android.MakotoReader.util.FileUtil;


/**
 * AdPlusがnoadかチェック、ならばAdMobを発行
 */
public class AdPlus {

	/**
	 * ItmAds結果のリスナー
	 */
	public interface ItmAdsListener {
		public void onAdMob();
		public void onTalvolixAd(WebView webView);
	}

	/* ItmAdsListener */
	ItmAdsListener mItmAdsListener = null;

	/* UIスレッド用 */
	private Handler mUIHandler = new Handler();

	/**
	 * ItmAdsListenerのセット
	 * @param itmAdsListener リスナーの実装
	 */
	public AdPlus setItmAdsListener(ItmAdsListener itmAdsListener){
		mItmAdsListener = itmAdsListener;
		return this;
	}

	/* Context */
	Context mContext = null;

	/* HTML */
	String mHtmlData = "";

	/**
	 * 画面タイプでWEBViewを渡す
	 * @param context
	 * @param webView1
	 * @param webView2
	 */
	public AdPlus (Context context, WebView webView1, WebView webView2){
		mContext = context;

		webView1.setWebViewClient(new AdPlusWebViewClient(webView1){

			@Override
			public void onItmAds(boolean is_noad, WebView wv) {
				//noadならば、AdMobのspの表示をShow＋do_loadする
				if (mItmAdsListener != null){
					if (is_noad) {
						sendAdmob();
					} else {
						sendTalvolixAd(wv);
					}
				}
			}

			@Override
			public void onClickItmAd(String url) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// Any link navigation other than about:blank arrives here and is shown by whatever
				// app handles ACTION_VIEW for that URL.
				mContext.startActivity(intent);
			}
		});

		webView2.setWebViewClient(new AdPlusWebViewClient(webView2){

			@Override
			public void onItmAds(boolean is_noad, WebView wv) {
				//noadならば、AdMobのspの表示をShow＋do_loadする
				if (mItmAdsListener != null){
					if (is_noad) {
						sendAdmob();
					} else {
						sendTalvolixAd(wv);
					}
				}
			}

			@Override
			public void onClickItmAd(String url) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mContext.startActivity(intent);
			}
		});


	}

	/**
	 * ITMAdsチェック（ 結果はリスナーに通知されるのでこっちはloadのみ ）
	 * @return 常にfalse
	 */
	public boolean checkItmAds(WebView webView, String fileName, String adsName){
		String htmlData = FileUtil.loadFileData(mContext, fileName, true);
		String adData = FileUtil.loadFileData(mContext, adsName, true);
		// The page HTML and the ad fragment are joined and kept, so reload can show the same
		// markup without reading the files again.
		mHtmlData = htmlData + adData;
		webView.clearCache(true);
		// The about:blank base URL is what makes the client's onPageFinished run the inner-HTML
		// extraction for this content.
		webView.loadDataWithBaseURL("about:blank", mHtmlData, "text/html", "UTF-8", null);
		return false;
	}

	/**
	 * アプリ開始からWebViewのReloadが必要な場合
	 * @param webView
	 */
	public void reload(WebView webView){
		if (null == webView) return;
		webView.loadDataWithBaseURL("about:blank", mHtmlData, "text/html", "UTF-8", null);
	}

	/**
	 * AdmobをUIスレッドに送る
	 */
	private void sendAdmob() {
		// getInnerHtml runs on the JavaScript bridge thread, so posting moves the listener call
		// onto the Handler's thread.
		mUIHandler.post(new Runnable() {
            public void run() {
            	mItmAdsListener.onAdMob();
            }
        });
	}

	/**
	 * TalvolixAdをUIスレッドに送る
	 */
	private void sendTalvolixAd(final WebView webView) {
		mUIHandler.post(new Runnable() {
            public void run() {
            	mItmAdsListener.onTalvolixAd(webView);
            }
        });
	}

}
