/*
 * Fetches one URL off the main thread and hands the body to a listener on the main thread.
 * doInBackground builds a TargaHttpClient with the current user agent and reads the stream as
 * text. It shuts the client down on every path, and any failure leaves the result as the empty
 * string.
 */
package jp.talvolix.android.MakotoReader.api;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;

import jp.talvolix.android.MakotoReader.R;

/**
 * URL一件を取得する. 取得できなかったときの結果は空文字.
 */
public class GetHttpTask extends AsyncTask<String, Void, String> {
	private TaskListener mTaskListener = null;
	private String mUa = "";

	/**
	 * コンストラクタ
	 */
	public GetHttpTask(Context context) {
		// The resource string is the default user agent; setUa can replace it before execute.
		mUa = context.getString(R.string.user_agent_rss_reader);
	}

	/**
	 * Listener設定
	 */
	public GetHttpTask setTaskListener(TaskListener listener) {
		mTaskListener = listener;
		return this;
	}

	/**
	 * User-Agent設定
	 */
	public GetHttpTask setUa(String ua) {
		mUa = ua;
		return this;
	}

	@Override
	protected String doInBackground(String... urls) {
		String result = "";
		TargaHttpClient httpClient = new TargaHttpClient(mUa);
		try {
			// Only the first URL is fetched. With no URL at all, the index error is caught below
			// and the result stays empty.
			InputStream is = httpClient.getHttp(urls[0]);
			if (is != null) {
				result = httpClient.convertString(is);
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits after the try, so the connection is closed on success and on failure alike.
		httpClient.shutdown();
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskListener != null) {
			mTaskListener.onFinish(result);
		}
	}

	/**
	 * コールバック
	 */
	public interface TaskListener {
		public void onFinish(String result);
	}
}
