/*
 * Fills a banner area with ads, cross-fading between two WebViews loaded through AdPlus and an
 * AdMob AdView. AdPlus reports which source to show. onTalvolixAd fades the loaded WebView in and
 * restarts a countdown, while onAdMob loads the AdView instead. A background thread counts
 * mTimerCounter down once a second and then posts to mHandler, which reloads the WebView ad only
 * in that mode and only while the fragment is resumed. mIsCheckLoad blocks further checks and
 * reloads until a show animation ends or an AdMob ad arrives on an already visible AdView.
 */
package jp.talvolix.android.MakotoReader.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.layout.AnimationListenerAdapter;
import jp.talvolix.android.MakotoReader.ad.AdMobListener;
import jp.talvolix.android.MakotoReader.ad.AdPlus;
import jp.talvolix.android.MakotoReader.util.MobileCheck;

/**
 * 広告表示用のFragment
 * 
 */
public class AdFragment extends Fragment {

	/**
	 * メンバー変数
	 */
	private AdPlus mAdPlus;
	private AdView mAdView = null;
	private AdRequest mAdRequest;
	private WebView mWebView1 = null;
	private WebView mWebView2 = null;
	private FrameLayout mAdFrameLayout = null;
	double mAdSize = 0.0;
	private boolean mIsCheckLoad = false;

	/**
	 * 広告表示フラグ
	 */
	private final static int DISP_AD_TALVOLIX = 1;
	private final static int DISP_AD_ADMOB = 2;
	/**
	 * Starts at 0, which matches neither constant, so a timer message that arrives before AdPlus
	 * reports a source does nothing.
	 */
	private int mDispAdNo = 0;

	/**
	 * 広告の取得のための時間
	 */
	private final static int TIMER_TIME = 30;
	/**
	 * Seconds left before a reload; the worker thread counts it down and timeStart resets it.
	 * Below zero no countdown is running.
	 */
	private int mTimerCounter = -1;

	/**
	 * 画面表示しているか
	 */
	private boolean mIsActive = false;

	/**
	 * 広告取得タイマー
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			/**
			 * タイマー終了時に実行する処理
			 */

			switch (mDispAdNo) {

			case DISP_AD_TALVOLIX:
				if (mIsActive) {
					reload();
				}
				break;
			case DISP_AD_ADMOB:
				break;
			}
		}
	};

	private Runnable mRunnable = new Runnable() {
		public void run() {
			// With the counter at 30, the loop decrements it to 29 through 0 and exits on the 31st
			// tick, at -1, so the message comes about 31 seconds later; timeStart can raise the
			// counter again meanwhile and extend the wait.
			while (true) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				synchronized (AdFragment.this) {
					if (--mTimerCounter < 0) {
						break;
					}
				}
			}
			Message msg = Message.obtain();
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * onCreateView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_ad, container, false);
		mAdFrameLayout = (FrameLayout) v.findViewById(R.id.fragment_ad_layout);
		mAdView = (AdView) v.findViewById(R.id.fragment_ad_adview);
		// The AdView stays hidden until its first ad arrives, and then fades in.
		mAdView.setVisibility(View.GONE);
		mAdView.setAdListener(new AdMobListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				// Only the first ad fades in, and its animation end clears mIsCheckLoad. Later ads
				// on a visible AdView clear the flag directly. Both WebViews are faded out either
				// way.
				if (mAdView.getVisibility() == View.GONE) {
					adAnimation(true);
				} else {
					mIsCheckLoad = false;
				}
				timAdAnimation(false, mWebView1);
				timAdAnimation(false, mWebView2);
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				Handler handler = new Handler();
				// A failed AdMob request is retried after 30 seconds by calling showAdmob again.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						showAdmob();
					}
				}, 30000);

			}
		});
		mAdRequest = new AdRequest();

		mWebView1 = (WebView) v.findViewById(R.id.fragment_ad_webview1);
		mWebView2 = (WebView) v.findViewById(R.id.fragment_ad_webview2);
		mWebView1.setVisibility(View.GONE);
		mWebView1.getSettings().setJavaScriptEnabled(true);
		mWebView1.getSettings().setUserAgentString(getString(R.string.user_agent_web_viewer));
		mWebView2.setVisibility(View.GONE);
		mWebView2.getSettings().setJavaScriptEnabled(true);
		mWebView2.getSettings().setUserAgentString(getString(R.string.user_agent_web_viewer));

		mAdPlus = new AdPlus(getActivity(), mWebView1, mWebView2).setItmAdsListener(new AdPlus.ItmAdsListener() {

			@Override
			public void onAdMob() {
				mDispAdNo = DISP_AD_ADMOB;
				synchronized (AdFragment.this) {
					// A counter of 0 makes any running countdown end on its next tick; its message
					// is then ignored because the mode is already AdMob.
					mTimerCounter = 0;
				}
				showAdmob();
			}

			@Override
			public void onTalvolixAd(WebView webView) {
				mDispAdNo = DISP_AD_TALVOLIX;
				showItmdeiaAds(webView);
			}
		});

		// The ad height dimension is scaled by 1.5; for example, 50 px gives 75.0.
		mAdSize = getActivity().getResources().getDimension(R.dimen.ad_height);
		mAdSize = mAdSize * 1.5;

		return v;
	}

	/**
	 * onDestroyView
	 */
	@Override
	public void onDestroyView() {
		// The WebViews are removed from the frame and emptied before they and the AdView are
		// destroyed, and only then does the fragment's own teardown run.
		mAdFrameLayout.removeView(mWebView1);
		mAdFrameLayout.removeView(mWebView2);
		mWebView1.removeAllViews();
		mWebView2.removeAllViews();
		mAdView.destroy();
		mWebView1.destroy();
		mWebView2.destroy();
		super.onDestroyView();
	}

	/**
	 * onPause
	 */
	@Override
	public void onPause() {
		super.onPause();

		mIsActive = false;
	}

	/**
	 * onResume
	 */
	@Override
	public void onResume() {
		super.onResume();

		mIsActive = true;
		timeStart();
	}

	/**
	 * 広告チェックをする
	 */
	public void checkAd(String ktbName, String beaconName) {
		// Loads into whichever WebView is hidden, so the ad on screen stays visible until AdPlus
		// reports the new one and the views cross-fade.
		if (MobileCheck.isMobile(getActivity()) && mIsCheckLoad == false) {

			mIsCheckLoad = true;
			WebView itmAdView;
			if (mWebView1.getVisibility() == View.VISIBLE) {
				itmAdView = mWebView2;
			} else {
				itmAdView = mWebView1;
			}
			mAdPlus.checkItmAds(itmAdView, ktbName, beaconName);
		}
	}

	/**
	 * AdMob表示処理
	 */
	private void showAdmob() {
		try {
			if (mWebView1 != null) {
				mWebView1.stopLoading();
			}
			if (mWebView2 != null) {
				mWebView2.stopLoading();
			}
			// Both WebViews stop loading before the AdMob request. Any exception from these calls
			// is swallowed.
			mAdView.loadAd(mAdRequest);
		} catch (Exception e) {
		}
	}

	/**
	 * Itmedia広告表示処理
	 */
	private void showItmdeiaAds(WebView webView) {
		// Coming from AdMob, the AdView fades out. Otherwise the other WebView fades out, so only
		// one ad view ends up visible.
		if (mAdView.getVisibility() == View.VISIBLE) {
			adAnimation(false);
			timAdAnimation(true, webView);
		} else {
			timAdAnimation(false, (webView == mWebView1) ? mWebView2 : mWebView1);
			timAdAnimation(true, webView);
		}
		timeStart();
	}

	/**
	 * AdMob広告のフェードアニメーション処理
	 */
	private void adAnimation(final boolean isShow) {
		AlphaAnimation alpha;
		mAdView.stopLoading();
		if (isShow) {
			alpha = new AlphaAnimation(0.0f, 1.0f);
		} else {
			alpha = new AlphaAnimation(1.0f, 0.0f);
		}
		alpha.setDuration(1000);
		alpha.setAnimationListener(new AnimationListenerAdapter() {

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!isShow) {
					mAdView.setVisibility(View.GONE);
				} else {
					mIsCheckLoad = false;
				}
			}
		});

		mAdView.startAnimation(alpha);
		// VISIBLE is set when a fade-in starts, but GONE is set only when a fade-out ends, so
		// fading views stay drawn through the whole second.
		if (isShow) {
			mAdView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Itmedia広告のフェードアニメーション処理
	 */
	private void timAdAnimation(final boolean isShow, final WebView webView) {
		AlphaAnimation alpha;
		if (isShow) {
			alpha = new AlphaAnimation(0.0f, 1.0f);
		} else {
			alpha = new AlphaAnimation(1.0f, 0.0f);
		}
		alpha.setDuration(1000);
		alpha.setAnimationListener(new AnimationListenerAdapter() {

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!isShow) {
					webView.setVisibility(View.GONE);
				} else {
					mIsCheckLoad = false;
				}
			}
		});

		webView.startAnimation(alpha);
		if (isShow) {
			webView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * タイマー開始
	 */
	private synchronized void timeStart() {
		// A new thread starts only when no countdown is running; otherwise the running loop just
		// gets its counter reset to 30.
		if (mTimerCounter < 0) {
			new Thread(mRunnable).start();
		}
		mTimerCounter = TIMER_TIME;
	}

	/**
	 * リロード
	 */
	public void reload() {
		// Uses the same gate and hidden-view choice as checkAd, but asks AdPlus to reload instead
		// of starting a new check.
		if (MobileCheck.isMobile(getActivity()) && mIsCheckLoad == false) {

			mIsCheckLoad = true;
			WebView itmAdView;
			if (mWebView1.getVisibility() == View.VISIBLE) {
				itmAdView = mWebView2;
			} else {
				itmAdView = mWebView1;
			}
			mAdPlus.reload(itmAdView);
		}
	}
}
