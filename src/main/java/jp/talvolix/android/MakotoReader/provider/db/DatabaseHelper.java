/*
 * Creates and versions the SQLite file behind NewsProvider. SQLiteOpenHelper calls onCreate when
 * the file has no table yet, and onUpgrade when NewsManager.DATABASE_VERSION is higher than the
 * stored version. Upgrading drops the news table and rebuilds it empty, so stored items and read
 * flags are lost.
 */
package jp.talvolix.android.MakotoReader.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.talvolix.android.MakotoReader.provider.db.NewsManager.NewsDB;

/**
 * AUTOINCREMENT keeps _id values rising and never reused, which NewsDBAccess.getNewId relies on
 * when it reads max(_id) as the newest row.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

	/**
	 * 新規データベースの作成
	 */
	private static final String CREATE_NEWS_TABLE_SQL =
		"CREATE TABLE " + NewsManager.TABLE_NEWS + " ( "
		+ NewsDB.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" // ID 列
		+ " , " + NewsDB.KEY_GROUP + " INTEGER" // グループ番号
		+ " , " + NewsDB.KEY_TITLE + " TEXT NOT NULL" // RSSのタイトル
		+ " , " + NewsDB.KEY_LINK + " TEXT NOT NULL" // リンクURL
		+ " , " + NewsDB.KEY_DESCRIPTION + " TEXT NOT NULL" // RSSの内容
		+ " , " + NewsDB.KEY_THUMBNAIL + " TEXT" // サムネイル
		+ " , " + NewsDB.KEY_SUBJECT + " TEXT" // 表題
		+ " , " + NewsDB.KEY_CREATOR + " TEXT" // 作者
		+ " , " + NewsDB.KEY_ENCODED + " TEXT" // 詳細の内容
		+ " , " + NewsDB.KEY_DATE + " TIMESTAMP" // 日付
		+ " , " + NewsDB.KEY_CATEGORY + " TEXT" // カテゴリ
		+ " , " + NewsDB.KEY_IS_READ + " BOOLEAN DEFAULT FALSE" // 既読フラグ
		+ " , " + NewsDB.KEY_IS_PR + " BOOLEAN DEFAULT FALSE" // 広告フラグ
		+ " , " + NewsDB.KEY_PAGE + " INTEGER DEFAULT 1 " // ページ番号
		+ " ) ";

	/**
	 * データベースの削除
	 */
	private static final String DROP_NEWS_TABLE_SQL = "DROP TABLE IF EXISTS " + NewsManager.TABLE_NEWS ;

	/**
	 * コンストラクタ（データベースのオープン）
	 * @param context データベースが存在しない場合の対象
	 */
	public DatabaseHelper(Context context) {
		// ファイル名 , ファクトリーインスタンス , バージョン
		super(context , NewsManager.DATABASE_NAME, null, NewsManager.DATABASE_VERSION);
	}

	/**
	 * Runs once per fresh file; schema edits reach existing installs only through a version bump.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// テーブルの作成
		db.execSQL(CREATE_NEWS_TABLE_SQL);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// テーブルの削除
		db.execSQL(DROP_NEWS_TABLE_SQL);

		// テーブルの作成
		onCreate(db);
	}

}
