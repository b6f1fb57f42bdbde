/*
 * Gathers the names the news database code shares: file name, schema version, table and column
 * names, MIME types, and the content URIs whose paths NewsProvider's UriMatcher recognizes.
 */
package jp.talvolix.android.MakotoReader.provider.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class NewsManager {

	public static final String DATABASE_NAME = "news.db";

	/**
	 * Raising this number makes DatabaseHelper.onUpgrade drop and rebuild the table, wiping stored
	 * rows.
	 */
	public static final int DATABASE_VERSION = 4;

	public static final String AUTHORITY = DBInit.DB_AUTHORITY;

	public static final String TABLE_NEWS = "news";
	
	/**
	 * newsテーブル定義定数
	 *
	 */
	public static final class NewsDB implements BaseColumns{

		public static final String KEY_GROUP = "group_id";
		public static final String KEY_TITLE = "title";
		public static final String KEY_LINK = "link";
		public static final String KEY_DESCRIPTION = "description";
		public static final String KEY_THUMBNAIL = "thumbnail";
		public static final String KEY_SUBJECT = "subject";
		public static final String KEY_CREATOR = "creator";
		public static final String KEY_ENCODED = "encoded";
		public static final String KEY_DATE = "date";
		public static final String KEY_CATEGORY = "category";
		public static final String KEY_IS_READ = "is_readed";
		public static final String KEY_IS_PR = "is_pr";
		public static final String KEY_PAGE = "page";
		/**
		 * Same value as BaseColumns._ID and the table's integer primary key.
		 */
		public static final String KEY_ID = "_id";
				
		public static final String CONTENT_TYPE = DBInit.DB_CONTENT_TYPE;
		public static final String CONTENT_ITEM_TYPE = DBInit.DB_CONTENT_ITEM_TYPE;

		/**
		 * These are base URIs only; callers append path numbers, e.g. CONTENT_URI_NEWS_GROUP plus
		 * /3/40 for group 3 limited to 40 rows.
		 */
		public static final Uri CONTENT_URI_NEWS = Uri.parse("content://" + AUTHORITY + "/news");
		public static final Uri CONTENT_URI_NEWS_GROUP = Uri.parse("content://" + AUTHORITY + "/news/group");
		public static final Uri CONTENT_URI_NEWS_READ = Uri.parse("content://" + AUTHORITY + "/news/read");
		public static final Uri CONTENT_URI_NEWS_PR = Uri.parse("content://" + AUTHORITY + "/news/pr");	

	}
}
