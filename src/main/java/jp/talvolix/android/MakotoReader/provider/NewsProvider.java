/*
 * Serves the SQLite table news to other components through content URIs. A static UriMatcher turns
 * each path into an integer code. insert, delete, update, query and getType switch on that code
 * and read ids, groups and limits from the path segments. onCreate must set mDBHelper before the
 * data methods run. Writes notify observers of the URI, and query registers its cursor for those
 * notices.
 */
package jp.talvolix.android.MakotoReader.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import jp.talvolix.android.MakotoReader.provider.db.DBInit;
import jp.talvolix.android.MakotoReader.provider.db.DatabaseHelper;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager.NewsDB;

/**
 * コンテントプロバイダ
 *
 */
public class NewsProvider extends ContentProvider{

	private static final UriMatcher URI_MATCHER;
	private static final int NEWS = 1;
	private static final int NEWS_ID = 2;
	private static final int NEWS_GROUP = 3;
	private static final int NEWS_GROUP_LIMIT = 4;
	private static final int NEWS_READ = 5;
	private static final int NEWS_NO_READ = 6;
	private static final int NEWS_PR = 7;

	/**
	 * DB接続
	 */
	private DatabaseHelper mDBHelper;

	static{

		// Any path not added below gives NO_MATCH, so each switch falls to its default branch and
		// throws IllegalArgumentException.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI(DBInit.DB_AUTHORITY, "news", NEWS);
		// A # segment matches digits only; for news/5 the path segments are [news, 5], so the id
		// is read with get(1).
		URI_MATCHER.addURI(DBInit.DB_AUTHORITY, "news/#", NEWS_ID);
		URI_MATCHER.addURI(DBInit.DB_AUTHORITY, "news/group/#", NEWS_GROUP);
		// For news/group/3/40 the segments are [news, group, 3, 40]: index 2 is the group and
		// index 3 the row limit.
		URI_MATCHER.addURI(DBInit.DB_AUTHORITY, "news/group/#/#", NEWS_GROUP_LIMIT);
		URI_MATCHER.addURI(DBInit.DB_AUTHORITY, "news/read/#", NEWS_READ);
		URI_MATCHER.addURI(DBInit.DB_AUTHORITY, "news/no_read", NEWS_NO_READ);
		URI_MATCHER.addURI(DBInit.DB_AUTHORITY, "news/pr/#", NEWS_PR);

	}

	@Override
	public boolean onCreate() {
		// SQLiteOpenHelper opens the file lazily, so DatabaseHelper.onCreate or onUpgrade runs on
		// the first getWritableDatabase or getReadableDatabase call, not here.
		mDBHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {

		ContentValues values; // ローカルインスタンス
		long rowID; // 列の ID を格納する変数

		if(URI_MATCHER.match(uri) != NEWS){
			throw new IllegalArgumentException("Unknown URL *** " + uri); // 例外のスロー
		}

		if(initialValues != null){
			// Copying into a fresh ContentValues leaves the caller's object unchanged; a null
			// argument becomes an empty set.
			values = new ContentValues(initialValues);
		}else{
			values = new ContentValues();
		}

		// 列の追加
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// replace runs INSERT OR REPLACE, so values carrying an existing _id overwrite that row,
		// as prUpdate relies on; it returns -1 on failure.
		rowID = db.replace(NewsManager.TABLE_NEWS, "NULL", values);

		if(rowID > 0){
			Uri rUri = ContentUris.withAppendedId(NewsDB.CONTENT_URI_NEWS, rowID);
			// コンテントオブザーバへの変更通知
			getContext().getContentResolver().notifyChange(rUri, null);
			return rUri;
		}

		throw new SQLException("Failed to insert row into " + uri); // 例外のスロー
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {

		int count; // 削除した件数
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		
		switch (URI_MATCHER.match(uri)) {
			case NEWS:
				// 全データの削除
				count = db.delete(NewsManager.TABLE_NEWS, " _id like '%'", null);
				break;

			case NEWS_ID:
				// 指定データの削除
				String noteID = uri.getPathSegments().get(1);
				count = db.delete(NewsManager.TABLE_NEWS, " _id = " + noteID, null);
				break;

			case NEWS_GROUP:
				// 新しい60件を残し、グループの古いデータを削除
				noteID = uri.getPathSegments().get(2);
				// Keeps the group's 60 newest non-ad rows by date and deletes its other non-ad
				// rows, leaving ads and other groups alone; e.g. 75 such rows lose their 15
				// oldest.
				count = db.delete(NewsManager.TABLE_NEWS, " _id NOT IN (" +
														 "  SELECT _id " +
														 "  FROM news " +
														 "  WHERE group_id = "+noteID +
														 "    AND is_pr = " + " 0 " +
														 "  ORDER BY date DESC " +
														 "  LIMIT 60 " +
														 ") " +
														 " AND group_id = "+noteID+" " +
														 "AND is_pr = " + " 0", null);
				break;

			case NEWS_PR:
				// 広告データの削除
				count = db.delete(NewsManager.TABLE_NEWS, "is_pr = 1 " , null);
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + uri); // 例外のスロー
		}

		// コンテントオブザーバへの変更通知
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {

		int count;
		SQLiteDatabase db = mDBHelper.getWritableDatabase();

		// データの更新
		switch(URI_MATCHER.match(uri)){
			case NEWS:
				count = db.update(NewsManager.TABLE_NEWS, values, where, whereArgs);
				break;

			case NEWS_ID:
				String noteID = uri.getPathSegments().get(1);
				// The id from the path is ANDed with any caller condition; where is_pr=0 on news/5
				// gives _id=5 AND (is_pr=0).
				count = db.update(NewsManager.TABLE_NEWS, values, NewsDB.KEY_ID + "=" + noteID + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
				break;

			case NEWS_READ:
				noteID = uri.getPathSegments().get(2);
				count = db.update(NewsManager.TABLE_NEWS, values, NewsDB.KEY_ID + "=" + noteID + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
				break;

			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}

		// コンテントオブザーバへの変更通知
		getContext().getContentResolver().notifyChange(uri, null);
		return count;

	}

	@Override
	public Cursor query(Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(NewsManager.TABLE_NEWS);

		// フィルタの設定
		String groupBy = null;
		String limit = null;
		switch(URI_MATCHER.match(uri)){
			case NEWS:
				break;

			case NEWS_ID:
				qb.appendWhere(NewsDB.KEY_ID + "=" + uri.getPathSegments().get(1));
				break;

			case NEWS_GROUP:
				qb.appendWhere(NewsDB.KEY_GROUP + "=" + uri.getPathSegments().get(2));
				// appendWhere joins fragments with no separator, hence the leading AND; the
				// builder then ANDs the caller's where onto this text.
				qb.appendWhere(" AND " + NewsDB.KEY_IS_PR + "=0");
				break;

			case NEWS_GROUP_LIMIT:
				qb.appendWhere(NewsDB.KEY_GROUP + "=" + uri.getPathSegments().get(2));
				qb.appendWhere(" AND " + NewsDB.KEY_IS_PR + "=0");
				// The fourth segment goes to the SQL LIMIT clause, e.g. news/group/3/40 returns at
				// most 40 rows.
				limit = uri.getPathSegments().get(3);
				break;

			case NEWS_NO_READ:
				// The caller's projection is replaced: the result has one row per group with its
				// group_id and its count of unread non-ad rows.
				projection = new String[]{NewsDB.KEY_GROUP ," count("+NewsDB.KEY_ID+") "};
				qb.appendWhere(NewsDB.KEY_IS_READ + "=0");
				qb.appendWhere(" AND " + NewsDB.KEY_IS_PR + "=0");
				groupBy = NewsDB.KEY_GROUP;
				break;

			case NEWS_PR:
				qb.appendWhere(NewsDB.KEY_GROUP + "=" + uri.getPathSegments().get(2));
				qb.appendWhere(" AND " + NewsDB.KEY_IS_PR + " = 1 ");
				break;

			default:
				throw new IllegalArgumentException("Unknown URL " + uri); // 例外のスロー
		}

		// Without a caller order, is_pr DESC puts ad rows (1) before items (0), and each part runs
		// newest date first.
		if(TextUtils.isEmpty(sortOrder)){
			// 広告を先頭に、日付の降順
			sortOrder = NewsDB.KEY_IS_PR + " DESC"
					  + " , "
					  + NewsDB.KEY_DATE + " DESC"
					  ;
		}

		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		Cursor c = qb.query(db, projection, where, whereArgs, groupBy, null, sortOrder, limit);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;

	}

	@Override
	public String getType(Uri uri) {

		String mime;

		switch(URI_MATCHER.match(uri)){
			case NEWS:
				mime = DBInit.DB_CONTENT_TYPE;
				break;

			case NEWS_ID:
				mime = DBInit.DB_CONTENT_ITEM_TYPE;
				break;

			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}

		return mime;
	}
}
