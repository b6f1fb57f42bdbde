/*
 * Defines shared constants: an int code and three extra keys for a terms screen, string keys for
 * settings, string keys for intent extras, and two record-count limits of 60 and 20.
 */
package jp.talvolix.android.MakotoReader.util;

/**
 * Every field is a static final initialized with a literal, so Java inlines it into each class
 * that reads it. After a value is edited, all users must be recompiled to see it.
 */
public class TargaValue {
    /* 利用規約用 */
    public static final int INTENT_TERMS = 0;
    /**
     * The three terms keys use their own names as values and must stay distinct, since a value
     * attached under one key is read back only by that same string.
     */
    public static final String INTENT_TERMS_TITLE = "INTENT_TERMS_TITLE";
    public static final String INTENT_TERMS_BUTTON = "INTENT_TERMS_BUTTON";
    public static final String INTENT_TERMS_RESULT = "INTENT_TERMS_RESULT";

    /* 各種設定名称 */
    public static final String PREFERENCE_CHANNEL_FIRST           = "channel_first";      // チャンネルリスト表示のチュートリアル用
    public static final String PREFERENCE_NEWSDETAIL_FIRST        = "newsdetail_first";   // 記事詳細表示のチュートリアル用
    /**
     * Keys match by exact string, so changing a literal leaves anything saved under the old string
     * unreachable through this constant.
     */
    public static final String PREFERENCE_USER_AGENT              = "user_agent";         // user-agent

    /* 各種設定保存、初期値用 */
    public static final String PREFERENCE_LIST_PREVIEW            = "preference_list_preview";
    public static final String PREFERENCE_TEXT_SIZE_CHANNEL       = "preference_text_size_channel";
    public static final String PREFERENCE_TEXT_SIZE_NEWS          = "preference_text_size_news";
    public static final String PREFERENCE_SC_TRANSFER             = "sc_transfer";            // ScrollControll Transfer
    public static final String PREFERENCE_SC_PREV_DATE            = "preference_sc_prev_date";
    public static final String PREFERENCE_CHANNEL_RELOAD          = "channel_reload";         // チャンネルのリロード処理
    public static final String PREFERENCE_APP_TERMS               = "app_terms";              // 利用規約
    public static final String PREFERENCE_APP_VERSION             = "app_version";            // アプリバージョン
    /*
     *   更新時の挙動の設定系
     */
    public static final String PREFERENCE_ALL_SETTINGS                = "all_settings";
    public static final String PREFERENCE_SC_STARTUP_DATE             = "preference_sc_startup_date";
    /**
     * The stored key is the literal "upate_news_time" as written, not the constant's name.
     */
    public static final String PREFERENCE_UPDATE_TIME                 = "upate_news_time";     // バックグラウンドから、UI操作への更新判定用
    /**
     * The three alarm keys differ only in their hour suffix, 9, 12 or 18, each naming its own
     * entry.
     */
    public static final String PREFERENCE_UPDATE_ALARM_9              = "update_alarm_9";           // 朝9時のアラーム
    public static final String PREFERENCE_UPDATE_ALARM_12             = "update_alarm_12";           // お昼のアラーム
    public static final String PREFERENCE_UPDATE_ALARM_18             = "update_alarm_18";           // 夕方18時のアラーム
    public static final String PREFERENCE_OPML_CHECK                  = "opml_check";
    public static final String PREFERENCE_MARKET_CHECK                = "market_check";     // マーケット実装判定用
    public static final String PREFERENCE_END_EVALUATE                = "end_evaluate";     // マーケット評価済み判定用
    public static final String PREFERENCE_IS_SHOW_ACTIVITY            = "is_show_activity" ;   // アクティビティ表示中かの判定用

    /* Intent用 */
    public static final String INTENT_FIRST_CATEGORY        = "INTENT_FIRST_CATEGORY";
    public static final String INTENT_FIRST_CATEGORY_HEAD   = "INTENT_FIRST_CATEGORY_HEAD";
    /**
     * Unlike its neighbours, this literal has no INTENT_ prefix, so sender and receiver must both
     * use the constant for the strings to match.
     */
    public static final String INTENT_CHANNEL_ITEM          = "CHANNEL_ITEM";
    public static final String INTENT_NEWS_DATA             = "INTENT_NEWS_DATA";
    /**
     * The literals end in "DETAIl" and "POSITON" as spelled; matching is exact and case-sensitive.
     */
    public static final String INTENT_NEWS_DETAIL           = "INTENT_NEWS_DETAIl";
    public static final String INTENT_NEWS_POSITION         = "INTENT_NEWS_POSITON";
    public static final String INTENT_ALARM                 = "INTENT_ALARM";

    /* 記事DB保存数 */
    public static final int NEWS_DB_SAVE_LIMIT                = 60;
    /* 最新記事読み込み数 */
    public static final int NEWS_DB_READ_LIMIT                = 20;
}
