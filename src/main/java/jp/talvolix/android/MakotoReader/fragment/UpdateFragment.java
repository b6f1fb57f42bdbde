/*
 * Runs a refresh of every given category feed and animates its progress. startUpdate passes each
 * category's XML URL to GetChannelTask and starts a thread that moves the progress bar one step at
 * a time toward mMaxProgress, which onNews raises as each feed is parsed and stored. Handlers
 * carry the results back to their own thread: unread counts per category, progress values, the end
 * of the update and the error panel. mIsUpdate blocks overlapping runs and stops the progress
 * loop, and the task polls mIsCancel through onCancel.
 */
package jp.talvolix.android.MakotoReader.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.talvolix.android.MakotoReader.ChannelActivity;
import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.ad.MessagePlus;
import jp.talvolix.android.MakotoReader.api.GetChannelTask;
import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.opml.Category;
import jp.talvolix.android.MakotoReader.provider.db.NewsDBAccess;
import jp.talvolix.android.MakotoReader.rss.RssParser;

public class UpdateFragment extends Fragment implements View.OnClickListener {

	// ビュー
	private ProgressBar mProgressBar = null;
	private TextView mUpdateTextView = null;
	private ImageButton mImageButton = null;
	private NewsDBAccess mNewsDBAccess = null;
	private ViewFlipper mTextViewFlipper = null;
	private ViewFlipper mMessageViewFlipper = null;
	private LinearLayout mNormalLayout = null;
	private LinearLayout mErrorLayout = null;

	/**
	 * Progress target written by the task callbacks and read by the progress thread; the bar never
	 * passes it until it is 100.
	 */
	private int mMaxProgress = 0;
	private Animation mInAnimation = null;
	private Animation mOutAnimation = null;

	// データ
	private ArrayList<Category> mCategorys = null;
	/**
	 * Kept with mCategorys so tapping the error panel can restart the same update.
	 */
	private String mMessagePlus = "";
	private boolean mIsUpdate = false;
	private boolean mIsCancel = false;
	private boolean mIsError = false;
	/**
	 * Makes sure the error panel is flipped in only once per run, even if several feeds fail.
	 */
	private boolean mIsErrorDisp = false;
	private GetChannelTask mGetChannelTask = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_update, null);

		// エレメント取得
		mProgressBar = (ProgressBar) v
		        .findViewById(R.id.fragment_update_progress);
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);

		mUpdateTextView = (TextView) v.findViewById(R.id.fragment_update_message_text);

		mImageButton = (ImageButton) v
		        .findViewById(R.id.fragment_update_cancel);
		mImageButton.setOnClickListener(this);

		mTextViewFlipper = (ViewFlipper) v
		        .findViewById(R.id.fragment_update_text_flipper);
		mMessageViewFlipper = (ViewFlipper) v
		        .findViewById(R.id.fragment_update_message_flipper);

		mNormalLayout = (LinearLayout) v.findViewById(R.id.fragment_update_normal_layout);
		mErrorLayout = (LinearLayout) v.findViewById(R.id.fragment_update_error_layout);
		// Retry works only because mErrorHandler clears mIsUpdate; while a run is active
		// startUpdate ignores the tap.
		mErrorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startUpdate(mCategorys, mMessagePlus);
			}

		});

		// データベースアクセス
		mNewsDBAccess = new NewsDBAccess(getActivity());

		mInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
		mOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);

		return v;
	}

	/**
	 * 更新中かを取得
	 */
	public boolean isUpdate() {
		return mIsUpdate;
	}

	/**
	 * 更新開始
	 */
	public void startUpdate(ArrayList<Category> iCategorys, String iMessagePlus) {
		// Ignored when the categories are null or an update is already running.
		if (iCategorys != null && mIsUpdate == false) {
			// プログレス表示
			mProgressBar.setProgress(0);
			mProgressBar.setVisibility(View.VISIBLE);

			mMaxProgress = 0;

			mCategorys = iCategorys;
			mMessagePlus = iMessagePlus;

			mIsUpdate = true;
			mIsCancel = false;
			mIsError = false;
			mIsErrorDisp = false;

			// Resets both flippers to the normal views in case a cancel or an error flipped them.
			mTextViewFlipper.setDisplayedChild(mTextViewFlipper.indexOfChild(mUpdateTextView));
			mMessageViewFlipper.setDisplayedChild(mMessageViewFlipper.indexOfChild(mNormalLayout));

			mUpdateTextView.setText(getString(R.string.fragment_channel_update));
			setAlpha(mImageButton, 1.0f);

			List<String> urlList = new ArrayList<String>();
			for (Category category : mCategorys) {
				urlList.add(category.getXmlUrl());
			}

			// The progress thread starts before the task, and it ends when mIsUpdate is cleared or
			// the bar reaches 100.
			new Thread(mProgressRunnable).start();

			mGetChannelTask = new GetChannelTask(getActivity())
					.setTaskListener(mMultiTaskListener)
					.setMessagePlusUrl(iMessagePlus);
			mGetChannelTask.execute(urlList);
		}
	}

	/**
	 * 更新処理
	 */
	private GetChannelTask.TaskListener mMultiTaskListener = new GetChannelTask.TaskListener() {

		@Override
		public boolean onCancel() {
			return mIsCancel;
		}

		@Override
		public void onMessagePlus(MessagePlus iMessagePlus) {
			NewsItem newsItem = new NewsItem().setMessagePlus(iMessagePlus);
			if (iMessagePlus.isMessagePlus) {
				// Stores the PR item when the response has one, and deletes any stored one
				// otherwise.
				mNewsDBAccess.prUpdate(newsItem);
			} else {
				mNewsDBAccess.delPrData();
			}

		}

		@Override
		public void onNews(InputStream iInputStream,
		        int iCategoryNum, String iFileName, int iProgress) {

			// DBに書き込み
			Category cat = mCategorys.get(iCategoryNum);
			RssParser rssParser = new RssParser(0);
			ArrayList<NewsItem> list = rssParser
			        .parseRss(iInputStream);
			mNewsDBAccess.insertNews(list, cat.getId());

			// The unread update goes through the handler, so the activity is called on the
			// handler's thread.
			mUpdateHandler.sendEmptyMessage(iCategoryNum);
			// Target for the progress thread. For example, with 4 categories each step is 99 / 4 =
			// 24, so after iProgress 1 the target is 48. Integer division keeps it below 100 until
			// onFinish sets 100.
			mMaxProgress = (iProgress + 1)
			        * (99 / mCategorys.size());
		}

		@Override
		public void onError() {
			mIsError = true;
			try {
				// Waits a second before the error handler flips in the error panel.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			mErrorHandler.sendEmptyMessage(0);
		}

		@Override
		public void onFinish() {
			// Setting 100 lets the progress thread run to the end and then send the end message.
			mMaxProgress = 100;

			// エラー時、ストップ時は更新時間を書き込まない
			if (mIsError || mIsCancel) {
				// 何もしない
			} else {
				updateDrawerTime();
			}

		}
	};

	/**
	 * 未読数更新
	 */
	private Handler mUpdateHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			updateUnread(msg.what);
		};
	};

	/**
	 * プログレス更新
	 */
	private Handler mProgressHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// While cancelling, the bar is never shown below 90, matching the jump to 90 in
			// onClick.
			mProgressBar.setProgress((mIsCancel && msg.arg1 < 90) ? 90 : msg.arg1);
		};
	};

	/**
	 * 更新終了
	 */
	private Handler mEndHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (mIsError) {
				// 何もしない
			} else {
				endUpdate();
			}
		};
	};

	/**
	 * プログレス更新用スレッド
	 */
	private Runnable mProgressRunnable = new Runnable() {

		@Override
		public void run() {

			// Polls the bar from this worker thread; an error ends the loop by clearing mIsUpdate.
			while (mIsUpdate && mProgressBar.getProgress() < 100) {
				waitTime(20);

				// Advances one step each pass while at or below the target, for example from 30 to
				// 31 with a target of 48; once past the target it waits longer.
				if (mProgressBar.getProgress() <= mMaxProgress) {
					Message msg = new Message();
					msg.arg1 = mProgressBar.getProgress() + 1;
					mProgressHandler.sendMessage(msg);
				} else {
					waitTime(50);
				}
			}

			// 更新終了
			mIsUpdate = false;
			// Sent even when the loop ended because of an error; mEndHandler then skips endUpdate.
			Message msg = new Message();
			mEndHandler.sendMessage(msg);
		}

		private void waitTime(long i) {
			try {
				Thread.sleep(i);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	};

	private Handler mErrorHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (mIsErrorDisp == false) {
				mIsErrorDisp = true;
				mIsUpdate = false;
				// 実行中のタスクの終了処理は行わない
				mGetChannelTask.cancel(false);

				// showNext moves from the normal layout to the error layout with the slide
				// animations.
				mMessageViewFlipper.setInAnimation(mInAnimation);
				mMessageViewFlipper.setOutAnimation(mOutAnimation);
				mMessageViewFlipper.showNext();
			}

		};
	};

	/**
	 * 記事一覧に未読数表示
	 */
	private void updateUnread(int iCategoryNum) {
		try {
			ChannelActivity activity = (ChannelActivity) getActivity();
			activity.setChannelData(iCategoryNum, true);
		} catch (Exception e) {
		}
	}

	/**
	 * 更新を終了
	 */
	private void endUpdate() {
		try {
			ChannelActivity activity = (ChannelActivity) getActivity();
			activity.endUpdate();
		} catch (Exception e) {
		}
	}

	/**
	 * 更新時間を書き込む
	 */
	private void updateDrawerTime() {
		try {
			ChannelActivity activity = (ChannelActivity) getActivity();
			activity.setDrawerTime();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_update_cancel:
			if (mIsCancel == false) {
				// After an error the cancel button ends the update at once; otherwise it marks the
				// cancel, dims the button, jumps the bar to 90 and flips to the second text.
				if (mIsError) {
					endUpdate();
				} else {
					mIsCancel = true;
					setAlpha(mImageButton, 0.5f);

					mProgressBar.setProgress(90);

					mTextViewFlipper.setInAnimation(mInAnimation);
					mTextViewFlipper.setOutAnimation(mOutAnimation);
					mTextViewFlipper.showNext();
				}
			}
			break;

		default:
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setAlpha(View view, float alpha) {
		// View.setAlpha exists only from Honeycomb on, so on older systems the button is not
		// dimmed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setAlpha(alpha);
		}
	}

}
