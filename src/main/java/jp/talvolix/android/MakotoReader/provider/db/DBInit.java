/*
 * Holds the provider authority and the directory and item MIME types that NewsProvider.getType
 * returns.
 */
package jp.talvolix.android.MakotoReader.provider.db;

public class DBInit {

	/**
	 * コンテントプロバイダ
	 */
    public static final String DB_AUTHORITY = "jp.talvolix.android.MakotoReader.provider.news";
    public static final String DB_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.targa.talvolix.news";
    public static final String DB_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.targa.talvolix.news";
}
