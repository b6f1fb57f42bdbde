/*
 * Sends analytics hits through an AppMeasurement tracker for app launch, list views and article
 * views. The constructor builds a client description string, mScProp2, from the app name, app
 * version, Android release and device model, and then calls resetVars. Each tracking method first
 * calls resetVars, which swaps in a new tracker, clears its variables and sets account and
 * transport settings. It then fills the page variables and passes to sendSC. A hit is sent only
 * when the stored transfer preference and mIsTransfer are both true.
 */
package jp.talvolix.android.MakotoReader.sc;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.omniture.AppMeasurement;

import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;

/**
 * SiteCatalyst クラス.
 * 
 */
public class SiteCatalyst {
    private Activity mActivity;
    private TargaPreferences mTargaPreferences;
    private AppMeasurement s;
    
    /**
     * Picks the live account in resetVars; false switches to the test account with debugTracking
     * on.
     */
    private boolean mIsRelease = true;//リリースフラグ
    /**
     * Second gate in sendSC beside the stored preference; both must be true for a hit to go out.
     */
    private boolean mIsTransfer = true;//送信フラグ
    /**
     * Filled in the constructor after setSc(); resetVars copies mScProp2 into userAgent, so it
     * must run after mScProp2 is built.
     */
    String mScRelease = "";//Android バージョン
    String mScModel = "";//Android　機種
    String mScAppVersion = "";//アプリバージョン
    String mScUserAgent = "";//アプリ名称
    String mScProp2 = "";//アプリ某
    
    
    //コンストラクタ
    public SiteCatalyst(Activity activity) {
        this.mActivity = activity;
        mTargaPreferences = new TargaPreferences(mActivity);
        // Creates a first tracker, which the closing resetVars replaces, because resetVars calls
        // setSc itself.
        setSc();//SiteCatalystの設定
        mScUserAgent = mActivity.getString(R.string.sc_user_agent);//アプリ名称取得
        mScRelease = "Android " + Build.VERSION.RELEASE;//Android バージョン
        mScModel = Build.MODEL;//Android　機種
        mScAppVersion = mActivity.getString(R.string.app_version);//アプリバージョン
        // Example: with sc_user_agent News, app_version 1.2, release 9 and model X1, this gives
        // News/1.2 (Android 9; X1).
        mScProp2 = mScUserAgent + "/" + mScAppVersion + " (" +
                mScRelease + "; " +
                mScModel + ")";//アプリ某
        // The call in setSc above ran before mScProp2 was set; this second reset gives the tracker
        // the finished user agent.
        resetVars();
    }
    
    
    //開発用リリース
    private void devNoRelease() {
        mIsRelease = false;
    }
    
    
    //開発用送信
    private void devNoTransfer() {
        mIsTransfer = false;
    }
    
    
    //SiteCatalyst設定
    private void setSc() {
        // Always a new AppMeasurement, so the previous instance and any values set on it are
        // dropped.
        s = getInstance(mActivity.getApplication());
    }
    
    
    //AppMeasurementのインスタンス作成
    private AppMeasurement getInstance(Application application) {
        return new AppMeasurement(application);
    }
    
    
    //SCログ出力（何もしない）
    private void printLog(String functionName) {
    }
    
    
    //SiteCatalyst送信
    private void sendSC() {
        // The preference defaults to false in TargaPreferences, so nothing is sent until it has
        // been set to true.
        if(mTargaPreferences.isScTransfer() && mIsTransfer) {
            s.track();//SiteCatalystパラメータ送信
        }
    }
    
    
    //差分計算
    private String calcDate(long newDate, long oldDate) {
        // Whole days between two millisecond times, cut down by integer division: a gap of
        // 90,000,000 ms gives 1, and any gap under 86,400,000 ms gives 0.
        return String.valueOf( (newDate - oldDate) / (24 * 60 * 60 * 1000) );    
    }
    

    /*
     * ・初回起動日
     * ・起動間隔
     */
    //設定変数
    public void trackStartTime() {
        // Must come first: it replaces and clears the tracker, so any variable set before it would
        // be lost.
        resetVars();
        s.prop1 = "app," + mScUserAgent + ",android";//sections
        s.eVar1 = "app," + mScUserAgent + ",android";//sections
        s.events = "event1";//アプリ起動
        s.prop2 = mScProp2;//アプリ某
        s.prop3 = mScUserAgent + "_android_" + mScAppVersion;
        s.eVar2 = mScUserAgent + "_android_" + mScAppVersion;
        s.prop4 = mScUserAgent + "_android";
        s.eVar3 = mScUserAgent + "_android";
        s.prop5 = mScUserAgent + "_launch";//Page nane
        s.pageName = mScUserAgent + "_launch_android";
        s.eVar11 = mScProp2;//アプリ某
        long now, startDate, prevDate;
        boolean isStart = false;
        startDate = mTargaPreferences.getSUDate();
        // 0 is the preference default and means no launch was recorded; the first launch stores
        // the current time and reports first in both props below.
        if (startDate == 0) {
            isStart = true;
            startDate = System.currentTimeMillis();
            mTargaPreferences.setSUDate(startDate);
        }
        prevDate = mTargaPreferences.getPrevDate();
        // Used when a start date exists but no previous launch does; the interval then comes out
        // as 0.
        if (prevDate == 0) {
            prevDate = System.currentTimeMillis();
            mTargaPreferences.setPrevDate(prevDate);
        }
        now = System.currentTimeMillis();
        // Saved now so the next launch measures from this one, while prevDate still holds the
        // older value used below.
        mTargaPreferences.setPrevDate(now);
        s.prop18 = (isStart) ? "first"
                             : calcDate(now, startDate);//初回起動日
        s.prop19 = (isStart) ? "first"
                             : calcDate(now, prevDate);//起動間隔

        printLog("trackStartTime");
        sendSC();//SiteCatalyst送信 
    }

    
    // 一覧トラッキング
    public void startTrackIndex(String categoryTitle, String categoryName, String url) {
        // Same reset rule as trackStartTime. The page name joins the app name, category name and
        // url, e.g. News:sports u for categoryName sports and url u.
        resetVars();//リセット
        s.prop7 = "app," + mScUserAgent + ",android," + categoryTitle + ",index";
        s.hier1 = "app," + mScUserAgent + ",android," + categoryTitle + ",index";
        s.hier2 = mScUserAgent + ",android," + categoryTitle + ",index";
        s.hier3 = "android," + categoryTitle + ",index";        
        s.prop2 = mScProp2;//アプリ某
        s.prop3 = mScUserAgent + "_android_" + mScAppVersion;
        s.eVar2 = mScUserAgent + "_android_" + mScAppVersion;
        s.prop4 = mScUserAgent + "_android";
        s.eVar3 = mScUserAgent + "_android";
        s.prop5 = mScUserAgent + "," + categoryTitle;
        s.pageName = mScUserAgent + ":" + categoryName + " " + url;
        s.eVar11 = mScProp2;//アプリ某
        printLog("startTrackIndex");
        sendSC();//SiteCatalyst送信 
    }


    // 記事トラッキング
    public void startTrackArticle(String categoryTitle, String url) {
        // Unlike startTrackIndex, the page name holds only the app name and url, and the hierarchy
        // values end in ,article.
        resetVars();//リセット
        s.prop7 = "app," + mScUserAgent + ",android," + categoryTitle + ",article";
        s.hier1 = "app," + mScUserAgent + ",android," + categoryTitle + ",article";
        s.hier2 = mScUserAgent + ",android," + categoryTitle + ",article";
        s.hier3 = "android," + categoryTitle + ",article";        
        s.prop2 = mScProp2;//アプリ某
        s.prop3 = mScUserAgent + "_android_" + mScAppVersion;
        s.eVar2 = mScUserAgent + "_android_" + mScAppVersion;
        s.prop4 = mScUserAgent + "_android";
        s.eVar3 = mScUserAgent + "_android";
        s.prop5 =  mScUserAgent + "," + categoryTitle;
        s.pageName = mScUserAgent + ":" + url;     
        s.eVar11 = mScProp2;//アプリ某
        printLog("startTrackArticle");
        sendSC();//SiteCatalyst送信
    }


    //SiteCatalyst送信変数のリセット
    private void resetVars() {
        // Builds a fresh tracker before clearing it. The two branches below set the same values
        // except account and debugTracking.
        setSc();//SiteCatalystの再設定
        s.clearVars();//リセットコード追加
        if (mIsRelease) {
            s.account = mActivity.getString(R.string.sc_account);
            s.dc = "122";
            s.linkTrackEvents = "prodView";
            s.linkTrackVars = "events,channel,products,prodView";
            s.trackingServer = "newsapp.122.tracking.example";
            s.userAgent = mScProp2;//アプリ某
            s.currencyCode = "JPY";
            s.linkLeaveQueryString = false;
            s.ssl = false;
            s.debugTracking = false;
            s.usePlugins = false;
            s.trackOffline = true;
            s.offlineLimit = 10;
            s.offlineThrottleDelay = 0;
        } else {//開発機用（テスト）
            s.account = mActivity.getString(R.string.sc_account_test);
            s.dc = "122";
            s.linkTrackEvents = "prodView";
            s.linkTrackVars =  "events,channel,products,prodView";
            s.trackingServer = "newsapp.122.tracking.example";
            s.userAgent = mScProp2;//アプリ某
            s.currencyCode = "JPY";
            s.linkLeaveQueryString = false;
            s.ssl = false;
            s.debugTracking = true;
            s.usePlugins = false;
            s.trackOffline = true;//オフライン時のデータ保持
            s.offlineLimit = 10;//オフライン時のデータ送信数
            s.offlineThrottleDelay = 0;//オフライン時のデータ送信間隔（秒）
        }            
    }

}
