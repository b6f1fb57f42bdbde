/*
 * Downloads a list of feed URLs in the background. It can first fetch and parse a MessagePlus
 * document, then it pushes each URL onto a shared stack and drains it with up to two worker
 * threads, handing each response stream to onNews with its original index. doInBackground blocks,
 * polling every 500 ms, until both workers end, and then onPostExecute calls onFinish on the UI
 * thread. A failed fetch or onCancel returning true sets mIsThreadEnd, which stops both workers at
 * their next stack check.
 */
package jp.talvolix.android.MakotoReader.api;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.ad.MessagePlus;
import jp.talvolix.android.MakotoReader.ad.MessagePlusUtil;
import jp.talvolix.android.MakotoReader.util.FileUtil;

/**
 * Channel取得
 *
 */
public class GetChannelTask extends AsyncTask<List<String>, String, Boolean> {
	private TaskListener mTaskListener = null;
	private String mRssUa = "";
	private String mMessagePlusUa = "";
	private String mMessagePlusUrl = "";
	/**
	 * The stack is shared by both worker threads; the empty check and pop are made together
	 * while holding its lock.
	 */
	private Stack<Holder> mStack = new Stack<Holder>();
	/**
	 * Shared stop flag: set by either worker on error or cancel, and read by both before each pop.
	 */
	private boolean mIsThreadEnd = false;
	/**
	 * Counts streams delivered across both threads; the first onNews gets 0.
	 */
	private AtomicInteger mProgress = new AtomicInteger();

	/**
	 * コンストラクタ
	 */
	public GetChannelTask(Context context) {
		mRssUa = context.getString(R.string.user_agent_rss_reader);
		mMessagePlusUa = context.getString(R.string.user_agent_messageplus_request);
	}

	/**
	 * Listener設定
	 *
	 * @param listener
	 */
	public GetChannelTask setTaskListener(TaskListener listener) {
		mTaskListener = listener;
		return this;
	}

	public GetChannelTask setMessagePlusUrl(String url) {
		mMessagePlusUrl = url;
		return this;
	}

	@Override
	protected Boolean doInBackground(List<String>... chs) {
		// Only the first list passed to execute is used.
		execute(chs[0]);
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (mTaskListener != null) {
			mTaskListener.onFinish();
		}
	}

	private class Holder {
		public String url;
		public int position = 0;
	}

	private void execute(List<String> chs) {
		try {
			mIsThreadEnd = false;
			mProgress.set(0);

			// メッセージプラス取得
			if (mMessagePlusUrl.length() > 0) {
				TargaHttpClient httpClient = new TargaHttpClient(mMessagePlusUa);
				InputStream result = httpClient.getHttp(mMessagePlusUrl);

				if (mTaskListener != null && result != null) {
					String xmlString = httpClient.convertString(result);
					MessagePlus mp = MessagePlusUtil.messagePlusParser(xmlString);
					mTaskListener.onMessagePlus(mp);
				}
				httpClient.shutdown();
				if (result != null) {
					result.close();
				}

				// Cancel is checked once here, before any feed is fetched.
				if (mTaskListener != null && mTaskListener.onCancel()) {
					// 中止命令
					return;
				}
			}

			// ニュース取得
			for (int position = chs.size() - 1; position >= 0; position--) {
				Holder holder = new Holder();
				holder.url = chs.get(position);
				holder.position = position;
				mStack.add(holder);
			}

			Thread t1 = new Thread(mRunnable);
			t1.start();
			Thread t2 = new Thread(mRunnable);
			// The second thread starts only with two or more URLs; an unstarted thread reports
			// isAlive false, so the wait loop still ends.
			if (chs.size() > 1) {
				t2.start();
			}

			while (t1.isAlive() || t2.isAlive()) {
				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}

	private Runnable mRunnable = new Runnable() {
		public void run() {
			try {
				TargaHttpClient httpClient = new TargaHttpClient(mRssUa);
				InputStream is = null;

				while (true) {
					Holder holder;
					synchronized (mStack) {
						if (mStack.empty() || mIsThreadEnd) {
							break;
						}

						holder = mStack.pop();
					}
					is = httpClient.getHttp(holder.url);

					// タスク処理
					if (mTaskListener != null && is != null) {
						// The stream is passed to the listener without being closed here, and
						// onNews runs on the worker thread, so two calls can overlap.
						mTaskListener.onNews(is, holder.position, FileUtil.getFileName(holder.url), mProgress.getAndIncrement());
					} else if (mTaskListener != null) {
						mTaskListener.onError();
						// A null response ends both workers, so the URLs left on the stack are
						// never fetched.
						mIsThreadEnd = true;

						break;
					}

					// 中止命令
					if (mTaskListener != null && mTaskListener.onCancel()) {
						// 中止命令
						mIsThreadEnd = true;
						break;
					}
				}
				httpClient.shutdown();
			} catch (Exception e) {
			}
		}
	};

	/**
	 * コールバック系
	 */
	public interface TaskListener {
		public void onMessagePlus(MessagePlus mp);

		public void onNews(InputStream is, int index, String fileName, int progress);

		public void onError();

		public void onFinish();

		public boolean onCancel();
	}
}
