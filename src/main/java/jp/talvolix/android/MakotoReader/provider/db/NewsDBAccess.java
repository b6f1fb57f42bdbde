/*
 * Keeps the provider's news table in step with parsed RSS items and ad entries through
 * ContentResolver calls. insertNews stamps the group on each item and loads that group's stored
 * rows. It matches them by link and group to update changed rows and insert new ones, then trims
 * the group to its 60 newest items. prUpdate, getPr and delPrData handle ad rows, readNews sets
 * one read flag, and clear empties the table.
 */
package jp.talvolix.android.MakotoReader.provider.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;

import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager.NewsDB;

public class NewsDBAccess{
	
	private Context mContext;
	
	public NewsDBAccess(Context context){
		mContext = context;
	}

	/**
	 * ニュースデータの保存/更新
	 * @param newsAry ニュースデータ
	 * @param group ニュースの識別番号
	 */
	public void insertNews(ArrayList<NewsItem> newsAry, int group){
		for(NewsItem item : newsAry){
			// The group must be set first: checkRssData matches rows on both link and group
			// strings.
			item.group = String.valueOf(group);
		}
		checkdata(newsAry, group);
		Uri uri = Uri.parse(NewsDB.CONTENT_URI_NEWS_GROUP + "/" + group);
		// Trimming runs after inserts so new items compete for the 60 kept places.
		mContext.getContentResolver().delete(uri, null, null);
	}

	private void insert(NewsItem newsItem){
		ContentValues data = new ContentValues();
		data.put(NewsDB.KEY_GROUP, newsItem.group);
		data.put(NewsDB.KEY_TITLE, newsItem.title);
		data.put(NewsDB.KEY_LINK, newsItem.link);
		data.put(NewsDB.KEY_DESCRIPTION, newsItem.description);
		data.put(NewsDB.KEY_THUMBNAIL, newsItem.thumbnail);
		data.put(NewsDB.KEY_SUBJECT, newsItem.subject);
		data.put(NewsDB.KEY_CREATOR, newsItem.creator);
		data.put(NewsDB.KEY_ENCODED, newsItem.encoded);
		data.put(NewsDB.KEY_DATE, newsItem.date);
		data.put(NewsDB.KEY_CATEGORY, newsItem.category);
		data.put(NewsDB.KEY_IS_READ, newsItem.is_readed);
		data.put(NewsDB.KEY_IS_PR, newsItem.is_pr);
		data.put(NewsDB.KEY_PAGE, newsItem.page);
		
		mContext.getContentResolver().insert(NewsDB.CONTENT_URI_NEWS, data);
		
		// Reads max(_id) as this row's id, which holds while no other insert lands between the two
		// calls.
		newsItem.id = getNewId();
		
	}

	public void prUpdate(NewsItem newNews){

		Uri uri = Uri.parse(NewsDB.CONTENT_URI_NEWS_PR + "/" + newNews.group);

		// データの読み込み
		Cursor c =  mContext.getContentResolver().query(uri, null, null, null, null);
		NewsItem oldNews = new NewsItem();
		// Each pass overwrites oldNews, so it ends holding the group's last ad row, or stays a
		// fresh NewsItem when none exists.
		if (c.moveToFirst()) {
			do {
				oldNews.setCursor(c);

			} while (c.moveToNext());
		}

		if(c != null){
			c.close();
		}

		// An unchanged ad keeps its stored id and read flag, so the replace below overwrites that
		// row instead of adding one.
		if(oldNews.compareTo(newNews) == 0){
			newNews.is_readed = oldNews.is_readed;
			newNews.id = oldNews.id;
		}

		ContentValues data = new ContentValues();
		// With an _id the provider's replace rewrites that row; an empty id leaves _id out and a
		// new row is added.
		if(newNews.id.length() > 0){
			data.put(NewsDB.KEY_ID, newNews.id);
		}
		data.put(NewsDB.KEY_GROUP, newNews.group);
		data.put(NewsDB.KEY_TITLE, newNews.title);
		data.put(NewsDB.KEY_LINK, newNews.link);
		data.put(NewsDB.KEY_DESCRIPTION, newNews.description);
		data.put(NewsDB.KEY_THUMBNAIL, newNews.thumbnail);
		data.put(NewsDB.KEY_SUBJECT, newNews.subject);
		data.put(NewsDB.KEY_CREATOR, newNews.creator);
		data.put(NewsDB.KEY_ENCODED, newNews.encoded);
		data.put(NewsDB.KEY_DATE, newNews.date);
		data.put(NewsDB.KEY_CATEGORY, newNews.category);
		data.put(NewsDB.KEY_IS_READ, newNews.is_readed);
		data.put(NewsDB.KEY_IS_PR, newNews.is_pr);
		data.put(NewsDB.KEY_PAGE, newNews.page);

		mContext.getContentResolver().insert(NewsDB.CONTENT_URI_NEWS, data);
	}

	private void update(NewsItem newsItem){
		ContentValues data = new ContentValues();
		data.put(NewsDB.KEY_ID, newsItem.id);
		// Only text fields and date change; group, link, read and ad flags and page stay as
		// stored.
		data.put(NewsDB.KEY_TITLE, newsItem.title);
		data.put(NewsDB.KEY_DESCRIPTION, newsItem.description);
		data.put(NewsDB.KEY_THUMBNAIL, newsItem.thumbnail);
		data.put(NewsDB.KEY_SUBJECT, newsItem.subject);
		data.put(NewsDB.KEY_CREATOR, newsItem.creator);
		data.put(NewsDB.KEY_ENCODED, newsItem.encoded);
		data.put(NewsDB.KEY_DATE, newsItem.date);
		
		mContext.getContentResolver().update(Uri.parse(NewsDB.CONTENT_URI_NEWS + "/" + newsItem.id), data, null, null);
		
		newsItem.id = getNewId();
		
	}
	
	/**
	 * Queries max(_id) over the whole table and returns it as a string, or "0" when the cursor has
	 * no row.
	 */
	private String getNewId(){

		// データの読み込み
		Cursor c =  mContext.getContentResolver().query(NewsDB.CONTENT_URI_NEWS,
		new String[]{"max("+NewsDB.KEY_ID+")"}, null, null, null);

		String id = "0";
		if (c.moveToFirst()) {
			do {
				id = String.valueOf(c.getLong(0));
			} while (c.moveToNext());
		}
		if(c != null){
			c.close();
		}

		return id;
	}

	private ArrayList<NewsItem> checkdata(ArrayList<NewsItem> items, int group){

		Uri uri = Uri.parse(NewsDB.CONTENT_URI_NEWS_GROUP + "/" + group);

		// データの読み込み
		Cursor c =  mContext.getContentResolver().query(uri, null, null, null, null);
		ArrayList<NewsItem> datas = new ArrayList<NewsItem>();
		if (c.moveToFirst()) {
			do {
				NewsItem item = new NewsItem().setCursor(c);
				datas.add(item);
			} while (c.moveToNext());
		}

		if(c != null){
			c.close();
		}
		
		return checkRssData(items, datas);
	}

	
	/**
	 * 広告の削除
	 */
	public void delPrData(){
		// The provider ignores the path number on delete, so every ad row in every group is
		// removed.
		Uri uri = Uri.parse(NewsDB.CONTENT_URI_NEWS_PR + "/" + 0);
		mContext.getContentResolver().delete(uri, null, null);
	}
	
	/**
	 * RSSデータとDBデータを比較し、新規項目を登録、変更された項目を更新する。
	 * @param rssData RSSデータ 
	 * @param dbData DBデータ
	 * @return RSSデータ
	 */
	private ArrayList<NewsItem> checkRssData(ArrayList<NewsItem> rssData, ArrayList<NewsItem> dbData){
		boolean check;
				
		Iterator<NewsItem> itr = rssData.iterator();
		while (itr.hasNext()) {
			NewsItem ritem = itr.next();
			
			check = false;
			
			for(NewsItem dItem : dbData){

				// The first stored row with the same link and group wins; the break stops the scan
				// there.
				if((dItem.link.equals(ritem.link)) && (dItem.group.equals(ritem.group))){

					ritem.id = dItem.id;
					// The incoming item takes the stored id and read flag, so callers keep a
					// user's read state across refreshes.
					ritem.is_readed = dItem.is_readed;
									
					if(dItem.compareTo(ritem) != 0){
						dItem.title = ritem.title;
						dItem.description = ritem.description;
						dItem.thumbnail= ritem.thumbnail;
						dItem.subject= ritem.subject;
						dItem.creator= ritem.creator;
						dItem.encoded = ritem.encoded;
						dItem.date = ritem.date;
						update(dItem);
						
					}
					check = true;
					break;
				}				
			}
			
			if(!check){
				insert(ritem);
			}
			
		}
		
		return rssData;
	}

	public void readNews(String id){
		ContentValues val = new ContentValues();
		val.put(NewsDB.KEY_IS_READ, true);
		Uri uri = Uri.parse(NewsDB.CONTENT_URI_NEWS_READ + "/" + id);
		mContext.getContentResolver().update(uri, val, null, null);
	}
	
	public void clear(){
		
		// Uri drops the empty segment after the slash, so the path matches NEWS and the provider
		// deletes every row.
		Uri uri = Uri.parse(NewsDB.CONTENT_URI_NEWS + "/" );
		mContext.getContentResolver().delete(uri, null, null);
	}
	
	public NewsItem getPr(){

		// データの読み込み
		Cursor c =  mContext.getContentResolver().query(Uri.parse(NewsDB.CONTENT_URI_NEWS_PR + "/" + 0), null, null, null, null);

		NewsItem pr = null;
		if (c.moveToFirst()) {
			do {
				pr = new NewsItem().setCursor(c);
			} while (c.moveToNext());
		}

		if(c != null){
			c.close();
		}

		return pr;
	}
}
