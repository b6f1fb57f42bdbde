/*
 * Typed getters and setters over the app's default SharedPreferences, with keys taken from
 * TargaValue. One editor is made in the constructor, and each setter commits through it
 * synchronously. Missing values fall back to per-key defaults: 0 for times and counters, which
 * SiteCatalyst reads as not yet recorded, and true or false for flags. Some getters also write:
 * isOpmlCheck and isMarketCheck update stored state, and getUserAgent caches the WebView user
 * agent on first use.
 */
package jp.talvolix.android.MakotoReader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;

/**
 * Settingsクラス.
 *
 */
public class TargaPreferences {
    /**
     * Keys accepted by getAlarm and setAlarm; any other int is ignored.
     */
    public static final int ALARM_9 = 9;
    public static final int ALARM_12 = 12;
    public static final int ALARM_18 = 18;

    private SharedPreferences mPreference = null;
    /**
     * Single editor shared by all setters; commit writes before returning, and its boolean result
     * is not checked here.
     */
    private SharedPreferences.Editor mEditor = null;
    private Context mContext = null;

    /** デフォルトコンストラクタ */
    public TargaPreferences(Context context) {
        this.mContext = context;
        mPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        mEditor = mPreference.edit();
    }

    /** 起動日時をセット*/
    public void setSUDate(long startupDate) {
        mEditor.putLong(TargaValue.PREFERENCE_SC_STARTUP_DATE, startupDate);
        mEditor.commit();
    }
    
    /** 起動日時を取り出す*/
    public long getSUDate() {
        // 0 means no start date is stored; SiteCatalyst then treats the launch as the first.
        return mPreference.getLong(TargaValue.PREFERENCE_SC_STARTUP_DATE, 0);
    }

    /** 前回起動日時*/
    public void setPrevDate(long prevDate) {
        mEditor.putLong(TargaValue.PREFERENCE_SC_PREV_DATE, prevDate);
        mEditor.commit();
    }
    
    /** 前回起動日時を取り出す*/
    public long getPrevDate() {
        return mPreference.getLong(TargaValue.PREFERENCE_SC_PREV_DATE, 0);
    }

    /** 利用規約 */
    public void setAppTerms(boolean isAccept) {
        mEditor.putBoolean(TargaValue.PREFERENCE_APP_TERMS, isAccept);
        mEditor.commit();
    }
    
    /** 利用規約取出し */
    public boolean isAppTerms() {
        return mPreference.getBoolean(TargaValue.PREFERENCE_APP_TERMS, false);
    }
    
    /** アプリバージョン */
    public void setAppVersion(int versionCode) {
        mEditor.putInt(TargaValue.PREFERENCE_APP_VERSION, versionCode);
        mEditor.commit();
    }

    /** アプリバージョン取出し*/
    public int getAppVersion() {
        // 0 means no version code has been saved yet.
        return mPreference.getInt(TargaValue.PREFERENCE_APP_VERSION, 0);
    }
    
    /** 全データダウンロード完了*/
    public void setAllSettings(boolean isAllSettings) {
        mEditor.putBoolean(TargaValue.PREFERENCE_ALL_SETTINGS, isAllSettings);
        mEditor.commit();
    }

    /** 全データダウンロード完了取出し*/
    public boolean isAllSettings() {
        return mPreference.getBoolean(TargaValue.PREFERENCE_ALL_SETTINGS, false);
    }

    /** チャンネル本文文字サイズ取出し*/
    public int getTextSizeChannel() {
        // The default applies only when nothing is stored: 16 when the user agent contains Mobile,
        // otherwise 20. This call can trigger the WebView lookup in getUserAgent.
        int size = (MobileCheck.isMobile(getUserAgent())) ? 16 : 20;
        return mPreference.getInt(TargaValue.PREFERENCE_TEXT_SIZE_CHANNEL, size);
    }

    public void setTextSizeChannel(int value) {
        mEditor.putInt(TargaValue.PREFERENCE_TEXT_SIZE_CHANNEL, value);
        mEditor.commit();
    }

    /** ニュース文字サイズ取出し*/
    public int getTextSizeNews() {
        int size = (MobileCheck.isMobile(getUserAgent())) ? 16 : 20;
        return mPreference.getInt(TargaValue.PREFERENCE_TEXT_SIZE_NEWS, size);
    }

    public void setTextSizeNews(int value) {
        mEditor.putInt(TargaValue.PREFERENCE_TEXT_SIZE_NEWS, value);
        mEditor.commit();
    }

    /** プレビュー表示*/
    public boolean isPreview() {
        return  mPreference.getBoolean(TargaValue.PREFERENCE_LIST_PREVIEW, false);
    }

    public void setPreview(boolean isSet) {
        mEditor.putBoolean(TargaValue.PREFERENCE_LIST_PREVIEW, isSet);
        mEditor.commit();
    }
    
    /** OPMLチェック日をチェック*/
    public boolean isOpmlCheck() {
        boolean result = false;
        Long longDate;
        // Returns true at most once per 24 hours and records the time only when it does. A stored
        // 0 gives true on the first call; after a true at time T, calls return false until more
        // than 86,400,000 ms past T.
        Long oldDate = mPreference.getLong(TargaValue.PREFERENCE_OPML_CHECK, 0);
        Long newDate = System.currentTimeMillis();
        longDate = oldDate + 24 * 60 * 60 * 1000;
        if (newDate > longDate) {
            result = true;
            mEditor.putLong(TargaValue.PREFERENCE_OPML_CHECK, newDate);
            mEditor.commit();
        }
        return result;
    }
    
    
    /** アプリ評価終了*/
    public void setEndEvaluate(boolean isEndEvaluate) {
        mEditor.putBoolean(TargaValue.PREFERENCE_END_EVALUATE, isEndEvaluate);
        mEditor.commit();
    }
    
    /** アプリ評価取り出し*/
    public boolean isEndEvaluate() {
        return mPreference.getBoolean(TargaValue.PREFERENCE_END_EVALUATE, false);
    }
    
    /** アプリ評価行う*/
    public boolean isMarketCheck() {
        boolean result = false;
        // Counts calls in 0..10. The first ten calls store 1 through 10 and return false. The
        // eleventh sees 10, resets to 0 and returns true, so it fires on every eleventh call.
        int count = mPreference.getInt(TargaValue.PREFERENCE_MARKET_CHECK, 0);
        if (count == 10) {
            result = true;
            mEditor.putInt(TargaValue.PREFERENCE_MARKET_CHECK, 0);
            mEditor.commit();
        } else {
            mEditor.putInt(TargaValue.PREFERENCE_MARKET_CHECK, ++count);
            mEditor.commit();
        }
        return result;
    }
    
    
    /** SiteCatalyst送信を行う*/
    public void setScTransfer(boolean isScTrans) {
        mEditor.putBoolean(TargaValue.PREFERENCE_SC_TRANSFER, isScTrans);
        mEditor.commit();
    }
    
    /** SiteCatalyst送信*/
    public boolean isScTransfer() {
        // Defaults to false, which keeps SiteCatalyst from sending anything until it is set.
        return mPreference.getBoolean(TargaValue.PREFERENCE_SC_TRANSFER, false);
    }

    /** UserAgentを取り出す */
    public String getUserAgent() {
        String userAgent = mPreference.getString(TargaValue.PREFERENCE_USER_AGENT, "");
        // An empty stored string means nothing is cached yet. A temporary WebView supplies its
        // default user agent, is destroyed, and the value is saved, so later calls skip the
        // WebView. Creating a WebView belongs on the UI thread, so the first call must come from
        // there.
        if (userAgent.length() == 0) {
            WebView webView = new WebView(mContext);
            userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
            mEditor.putString(TargaValue.PREFERENCE_USER_AGENT, userAgent);
            mEditor.commit();
        }
        return userAgent;
    }

    /** アラームの 取り出し 9 12 18 */
    public boolean getAlarm(int key) {
        boolean isAlarm = false;
        switch (key) {
        case ALARM_9:
            // Each of the three alarms defaults to on; an unknown key returns false.
            isAlarm = mPreference.getBoolean(TargaValue.PREFERENCE_UPDATE_ALARM_9, true);
            break;
        case ALARM_12:
            isAlarm = mPreference.getBoolean(TargaValue.PREFERENCE_UPDATE_ALARM_12, true);
            break;
        case ALARM_18:
            isAlarm = mPreference.getBoolean(TargaValue.PREFERENCE_UPDATE_ALARM_18, true);
            break;
        default:
            break;
        }
        return isAlarm;
    }
 
    /** アラームの 保存 9 12 18 */
    public void setAlarm(int key, boolean isAlarm) {
        // An unknown key stores nothing but still commits the shared editor.
        switch (key) {
        case ALARM_9:
            mEditor.putBoolean(TargaValue.PREFERENCE_UPDATE_ALARM_9, isAlarm);
            break;
        case ALARM_12:
            mEditor.putBoolean(TargaValue.PREFERENCE_UPDATE_ALARM_12, isAlarm);
            break;
        case ALARM_18:
            mEditor.putBoolean(TargaValue.PREFERENCE_UPDATE_ALARM_18, isAlarm);
            break;
        default:
            break;
        }
        mEditor.commit();
    }

    /** アクティビティー表示か？*/
    public boolean isShowActivity() {
        return mPreference.getBoolean(TargaValue.PREFERENCE_IS_SHOW_ACTIVITY, false);
    }

    /** アクティビティー表示状態セーブ */
    public void setShowActivity(boolean isShowActivity) {
        mEditor.putBoolean(TargaValue.PREFERENCE_IS_SHOW_ACTIVITY, isShowActivity);
        mEditor.commit();
    }
    
    // Update ニュース配信時間を取り出す
    public long getUpdateTime() {
        // 0 when no update time has been saved.
        return mPreference.getLong(TargaValue.PREFERENCE_UPDATE_TIME, 0);
    }
    
    // Update ニュース配信時間をセーブ
    public void setUpdateTime(long time) {
        mEditor.putLong(TargaValue.PREFERENCE_UPDATE_TIME, time);
        mEditor.commit();
    } 
    
    /** NEWSDETAILのリロードパターン <これがTrueになると記事は自動リロードされる>*/
    public boolean getNewsDetailFirst() { return mPreference.getBoolean(TargaValue.PREFERENCE_NEWSDETAIL_FIRST, true); } 
    /**
     * The getter above defaults to true when nothing is stored.
     */
    public void setNewsDetailFirst(boolean bool) {
        mEditor.putBoolean(TargaValue.PREFERENCE_NEWSDETAIL_FIRST, bool);
        mEditor.commit();
    }

    /** CHANNELのリロードパターン <これがTrueになると記事は自動リロードされる>*/
    public boolean getChannelFirst() { return mPreference.getBoolean(TargaValue.PREFERENCE_CHANNEL_FIRST, true); } 
    /**
     * The paired getter defaults to true when nothing is stored.
     */
    public void setChannelFirst(boolean bool) {
        mEditor.putBoolean(TargaValue.PREFERENCE_CHANNEL_FIRST, bool);
        mEditor.commit();
    }

    // Update 更新：Trueで、フィルタ、ソートを再表示
    public boolean getReLoad() { return mPreference.getBoolean(TargaValue.PREFERENCE_CHANNEL_RELOAD, false); } 
    /**
     * The paired getter defaults to false, so reload stays off until it is set.
     */
    public void setReLoad(boolean load) {
        mEditor.putBoolean(TargaValue.PREFERENCE_CHANNEL_RELOAD, load);
        mEditor.commit();
    } 
}
