/*
 * Queries the provider on a background thread with the first URI given to execute and turns each
 * row into a DrawerItem. It passes the list to the listener in onPostExecute on the main thread.
 */
package jp.talvolix.android.MakotoReader.provider.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import jp.talvolix.android.MakotoReader.model.DrawerItem;

public class UnReadDBTask extends AsyncTask<Uri, Void, List<DrawerItem>>{
	
	/**
	 * リスナーインターフェースの宣言
	 */
	public interface TaskListener {
		/**
		 * サービス呼び出し処理終了時に呼び出されます
		 * @param list 処理後のデータコレクション
		 */
		public void onFinish(List<DrawerItem> list);
	}

	private TaskListener mTaskListener = null;
	
	Context mContext = null;
	
	public UnReadDBTask(Context context) {
		mContext = context;
	}
	
	/**
	 * イベントリスナーのセット
	 * @param listener リスナー
	 */
	public UnReadDBTask setTaskListener(TaskListener listener){
		// Returns this so construction and listener setup can be chained before execute.
		mTaskListener = listener;
		return this;
	}
	
	@Override
	protected List<DrawerItem> doInBackground(Uri... uris) {

		List<DrawerItem> items = new ArrayList<DrawerItem>();
		Cursor c = null;
		try{

			// Only uris[0] is read, with no projection or filter, so the URI's own pattern decides
			// the rows.
			c =  mContext.getContentResolver().query(uris[0],null, null, null, null);
			if(c.getCount() > 0){
				if (c.moveToFirst()) {
					do {
						DrawerItem item = new DrawerItem().setCursor(c);
						items.add(item);
					} while (c.moveToNext());
				}
			}
			if(c != null){
				c.close();
			}
		}catch(Exception e){
			e.getMessage();
		}
		
		if(items == null){
			items = new ArrayList<DrawerItem>();
		}
		
		return items;
	}

	@Override
	protected void onPostExecute(List<DrawerItem> result) {
		if (mTaskListener != null){
			mTaskListener.onFinish(result);
		}
	}

}
