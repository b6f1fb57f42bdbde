/*
 * Loads a bitmap from the URL passed to execute on a background thread, then hands it to the
 * listener's onFinish on the UI thread together with the title and description stored at
 * construction.
 */
package jp.talvolix.android.MakotoReader.api;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import jp.talvolix.android.MakotoReader.util.FileUtil;

public class GetNotifyBitmapTask extends AsyncTask<String, Void, Bitmap> {

	private GetNotifyBitmapTask.TaskListener mTaskListener;

	private String mTitle = "";
	private String mDescription = "";

	/**
	 * Title and description are only carried through unchanged to onFinish.
	 */
	public GetNotifyBitmapTask(String title, String description) {
		mTitle = title;
		mDescription = description;
	}

	/**
	 * Listener設定
	 *
	 * @param listener
	 */
	public GetNotifyBitmapTask setTaskListener(GetNotifyBitmapTask.TaskListener listener) {
		mTaskListener = listener;
		return this;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		FileUtil.getBitmapURL(params[0]);
		return FileUtil.getBitmapURL(params[0]);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (mTaskListener != null) {
			mTaskListener.onFinish(mTitle, mDescription, result);
		}
	}

	public interface TaskListener {
		public void onFinish(String title, String description, Bitmap bitmap);
	}
}
