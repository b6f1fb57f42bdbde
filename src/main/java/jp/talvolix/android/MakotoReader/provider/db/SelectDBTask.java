package jp.talvolix.android.MakotoReader.provider.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;

import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager.NewsDB;

/**
 * Loads one group's items off the main thread and interleaves the ad row; onResponse runs on the
 * background thread.
 */
public class SelectDBTask extends AsyncTask<Uri, String, Boolean>{
	
	/**
	 * リスナーインターフェースの宣言
	 */
	public interface TaskListener {
		/**
		 * サービス呼び出し処理終了時に呼び出されます
		 * @param values 処理後のデータコレクション
		 * @param length 現在の表示件数
		 */
		public void onResponse(ArrayList<NewsItem> values, int length);
		
		public void onFinish();
	}

	private TaskListener mTaskListener = null;
	
	String[] mProjection = null;
	String mSelection = null;
	String[] mSelectionArgs = null;
	String mSortOrder = null;
	
	Context mContext = null;
	
	public SelectDBTask(Context context) {
		mContext = context;
	}
	
	/**
	 * イベントリスナーのセット
	 * @param listener リスナー
	 */
	public SelectDBTask setTaskListener(TaskListener listener){
		mTaskListener = listener;
		return this;
	}
	
	@Override
	protected Boolean doInBackground(Uri... uris) {

		Uri uri = uris[0];
		int length = 0;
		try{
			
			// データの読み込み
			Cursor cur =  mContext.getContentResolver().query(Uri.parse(NewsDB.CONTENT_URI_NEWS_PR + "/" + 0),
				null, null, null, null);
			NewsItem pr = null;
			if (cur.moveToFirst()) {
				do {
					pr = new NewsItem().setCursor(cur);
				} while (cur.moveToNext());
			}
	
			if(cur != null){
				cur.close();
			}
			
			// The URI must be the news/group/#/# form; segment 3 is the row limit, e.g.
			// …/group/3/40 gives 40.
			int limit = Integer.valueOf(uri.getPathSegments().get(3));
			
			// データの読み込み
			Cursor cursor =  mContext.getContentResolver().query(uri, mProjection, mSelection, mSelectionArgs, mSortOrder);

			ArrayList<NewsItem> datas = new ArrayList<NewsItem>();
			if(cursor.getCount() > 0){
				if (cursor.moveToFirst()) {
					do {
						datas.add(new NewsItem().setCursor(cursor));
					} while (cursor.moveToNext());
				}
				
				// 20件ごとに広告を差し込む
				if(pr != null){
					// Puts the ad at positions 2, 22, 42… up to the limit, e.g. limit 40 gives
					// indices 2 and 22, as far as the list reaches.
					for(int i=0;i<limit && i+2<=datas.size();i+=20){
						datas.add(i+2,pr);
					}
				}
			}
	
			if (mTaskListener != null){
				// length is never changed, so listeners always get 0.
				mTaskListener.onResponse(datas, length);
			}
			
			if(cursor != null){
				cursor.close();
			}
		} catch (Exception e) {
		}
		// Returns true even when the query failed, so onFinish always runs.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (mTaskListener != null){
			mTaskListener.onFinish();
		}
	}	
}
