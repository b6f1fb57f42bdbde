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
    public static final int ALARM_9 = 9;
    public static final int ALARM_12 = 12;
    public static final int ALARM_18 = 18;

    private SharedPreferences mPreference = null;
    /**
     * One editor is shared by all setters; each setter commits right away.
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
        mEditor.putLong("preference_sc_startup_date", startupDate);
        mEditor.commit();
    }
    
    /** 起動日時を取り出す*/
    public long getSUDate() {
        return mPreference.getLong("preference_sc_startup_date", 0);
    }

    /** 前回起動日時*/
    public void setPrevDate(long prevDate) {
        mEditor.putLong("preference_sc_prev_date", prevDate);
        mEditor.commit();
    }
    
    /** 前回起動日時を取り出す*/
    public long getPrevDate() {
        return mPreference.getLong("preference_sc_prev_date", 0);
    }

    /** 利用規約 */
    public void setAppTerms(boolean isAccept) {
        mEditor.putBoolean("app_terms", isAccept);
        mEditor.commit();
    }
    
    /** 利用規約取出し */
    public boolean isAppTerms() {
        return mPreference.getBoolean("app_terms", false);
    }
    
    /** アプリバージョン */
    public void setAppVersion(int versionCode) {
        mEditor.putInt("app_version", versionCode);
        mEditor.commit();
    }

    /** アプリバージョン取出し*/
    public int getAppVersion() {
        return mPreference.getInt("app_version", 0);
    }
    
    /** 全データダウンロード完了*/
    public void setAllSettings(boolean isAllSettings) {
        mEditor.putBoolean("all_settings", isAllSettings);
        mEditor.commit();
    }

    /** 全データダウンロード完了取出し*/
    public boolean isAllSettings() {
        return mPreference.getBoolean("all_settings", false);
    }

    /** チャンネル本文文字サイズ取出し*/
    public int getTextSizeChannel() {
        // Default size depends on the device user agent: 16 for mobile, 20 otherwise, until a
        // value is saved.
        int size = (MobileCheck.isMobile(getUserAgent())) ? 16 : 20;
        return mPreference.getInt("preference_text_size_channel", size);
    }

    public void setTextSizeChannel(int value) {
        mEditor.putInt("preference_text_size_channel", value);
        mEditor.commit();
    }

    /** ニュース文字サイズ取出し*/
    public int getTextSizeNews() {
        int size = (MobileCheck.isMobile(getUserAgent())) ? 16 : 20;
        return mPreference.getInt("preference_text_size_news", size);
    }

    public void setTextSizeNews(int value) {
        mEditor.putInt("preference_text_size_news", value);
        mEditor.commit();
    }

    /** プレビュー表示*/
    public boolean isPreview() {
        return  mPreference.getBoolean("preference_list_preview", false);
    }

    public void setPreview(boolean isSet) {
        mEditor.putBoolean("preference_list_preview", isSet);
        mEditor.commit();
    }
    
    /** OPMLチェック日をチェック*/
    public boolean isOpmlCheck() {
        boolean result = false;
        Long longDate;
        Long oldDate = mPreference.getLong("opml_check", 0);
        Long newDate = System.currentTimeMillis();
        // A stored 0 makes the first call always return true.
        longDate = oldDate + 24 * 60 * 60 * 1000;
        if (newDate > longDate) {
            result = true;
            mEditor.putLong("opml_check", newDate);
            mEditor.commit();
        }
        return result;
    }
    
    
    /** アプリ評価終了*/
    public void setEndEvaluate(boolean isEndEvaluate) {
        mEditor.putBoolean("end_evaluate", isEndEvaluate);
        mEditor.commit();
    }
    
    /** アプリ評価取り出し*/
    public boolean isEndEvaluate() {
        return mPreference.getBoolean("end_evaluate", false);
    }
    
    /** アプリ評価行う*/
    public boolean isMarketCheck() {
        // Counter cycles 0..10: returns true on the eleventh call, then restarts at 0.
        boolean result = false;
        int count = mPreference.getInt("market_check", 0);
        if (count == 10) {
            result = true;
            mEditor.putInt("market_check", 0);
            mEditor.commit();
        } else {
            mEditor.putInt("market_check", ++count);
            mEditor.commit();
        }
        return result;
    }
    
    
    /** SiteCatalyst送信を行う*/
    public void setScTransfer(boolean isScTrans) {
        mEditor.putBoolean("sc_transfer", isScTrans);
        mEditor.commit();
    }
    
    /** SiteCatalyst送信*/
    public boolean isScTransfer() {
        return mPreference.getBoolean("sc_transfer", false);
    }

    /** UserAgentを取り出す */
    public String getUserAgent() {
        // Cached after the first lookup; building a WebView needs the UI thread.
        String context = mPreference.getString("user_agent", "");
        if (context.length() == 0) {
            WebView webView = new WebView(mContext);
            context = webView.getSettings().getUserAgentString();
            webView.destroy();
            mEditor.putString("user_agent", context);
            mEditor.commit();
        }
        return context;
    }

    /** アラームの 取り出し 9 12 18 */
    public boolean getAlarm(int key) {
        boolean isAlarm = false;
        switch (key) {
        case ALARM_9:
            isAlarm = mPreference.getBoolean("update_alarm_9", true);
            break;
        case ALARM_12:
            isAlarm = mPreference.getBoolean("update_alarm_12", true);
            break;
        case ALARM_18:
            isAlarm = mPreference.getBoolean("update_alarm_18", true);
            break;
        default:
            break;
        }
        return isAlarm;
    }
 
    /** アラームの 保存 9 12 18 */
    public void setAlarm(int key, boolean isAlarm) {
        // Unknown keys change nothing but still commit.
        switch (key) {
        case ALARM_9:
            mEditor.putBoolean("update_alarm_9", isAlarm);
            break;
        case ALARM_12:
            mEditor.putBoolean("update_alarm_12", isAlarm);
            break;
        case ALARM_18:
            mEditor.putBoolean("update_alarm_18", isAlarm);
            break;
        default:
            break;
        }
        mEditor.commit();
    }

    /** アクティビティー表示か？*/
    public boolean isShowActivity() {
        return mPreference.getBoolean("is_show_activity", false);
    }

    /** アクティビティー表示状態セーブ */
    public void setShowActivity(boolean isShowActivity) {
        mEditor.putBoolean("is_show_activity", isShowActivity);
        mEditor.commit();
    }
    
    // Update ニュース配信時間を取り出す
    public long getUpdateTime() {
        // Key spelling "upate" must stay unchanged or saved values are lost.
        return mPreference.getLong("upate_news_time", 0);
    }
    
    // Update ニュース配信時間をセーブ
    public void setUpdateTime(long time) {
        mEditor.putLong("upate_news_time", time);
        mEditor.commit();
    } 
    
    /** NEWSDETAILのリロードパターン <これがTrueになると記事は自動リロードされる>*/
    public boolean getNewsDetailFirst() { return mPreference.getBoolean("newsdetail_first", true); } 
    public void setNewsDetailFirst(boolean bool) {
        mEditor.putBoolean("newsdetail_first", bool);
        mEditor.commit();
    }

    /** CHANNELのリロードパターン <これがTrueになると記事は自動リロードされる>*/
    public boolean getChannelFirst() { return mPreference.getBoolean("channel_first", true); } 
    public void setChannelFirst(boolean bool) {
        mEditor.putBoolean("channel_first", bool);
        mEditor.commit();
    }

    // Update 更新：Trueで、フィルタ、ソートを再表示
    public boolean getReLoad() { return mPreference.getBoolean("channel_reload", false); } 
    public void setReLoad(boolean load) {
        mEditor.putBoolean("channel_reload", load);
        mEditor.commit();
    } 
}
