/*
 * Runs a background news refresh when the update alarm fires, unless the activity is showing, and
 * then posts a notification if the newest stored item changed. The work is a chain of callbacks:
 * startUpdate reads the current newest item into mOldListener, which downloads every category feed
 * through GetChannelTask with mMultiTaskListener, which stores the results and calls
 * sendNotification, whose mNewListener compares newest ids and starts GetNotifyBitmapTask, which
 * ends in showNotify. mOldCurationId and mCategorys carry state from the first stage to the later
 * ones. The next alarm is scheduled on every run, whether or not a refresh happened.
 */
package jp.talvolix.android.MakotoReader.alarm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.talvolix.android.MakotoReader.FirstActivity;
import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.ad.MessagePlus;
import jp.talvolix.android.MakotoReader.api.GetChannelTask;
import jp.talvolix.android.MakotoReader.api.GetNotifyBitmapTask;
import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.opml.Category;
import jp.talvolix.android.MakotoReader.opml.CategoryHead;
import jp.talvolix.android.MakotoReader.opml.OpmlUtil;
import jp.talvolix.android.MakotoReader.provider.db.NewsDBAccess;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager;
import jp.talvolix.android.MakotoReader.provider.db.SelectDBTask;
import jp.talvolix.android.MakotoReader.rss.RssParser;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;
import jp.talvolix.android.MakotoReader.util.TargaValue;

/**
 * アップデートサービス
 *
 */
public class AlarmUpdateService extends IntentService {
	static final String TAG = "AlarmUpdate";
	private NewsDBAccess mDbAccess;
	/**
	 * Newest item id read before the download, compared with the newest id read afterwards; it
	 * stays "0" until the first read returns items.
	 */
	private String mOldCurationId = "0";
	/**
	 * Kept in the same order as the URL list given to GetChannelTask, so the position reported in
	 * onNews indexes straight into it.
	 */
	private List<Category> mCategorys = null;
	private TargaPreferences mTargaPreferences = null;

	/**
	 * コンストラクタ
	 */
	public AlarmUpdateService() {
		// The name passed to IntentService names its worker thread.
		super(TAG);
	}

	/**
	 * 処理
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		mTargaPreferences = new TargaPreferences(getApplicationContext());
		mDbAccess = new NewsDBAccess(getApplicationContext());

		// The download chain starts only when isShowActivity returns false; otherwise this run
		// just reschedules.
		if (!mTargaPreferences.isShowActivity()) {
			startUpdate();
		}

		// スケジュール更新
		AlarmUtil alarmUtil = new AlarmUtil(getBaseContext());
		// AlarmManager.set alarms fire once, so the next one must be registered on every run,
		// including runs that skipped the refresh.
		alarmUtil.setSchedule();
	}

	/**
	 * 更新処理
	 */
	private void startUpdate() {
		// 前回ロード時の最新ニュースID取得して、新着があったのかチェック処理起動
		Uri uri = Uri.parse(NewsManager.NewsDB.CONTENT_URI_NEWS_GROUP + "/1/5");
		// sendNotification queries the same URI, so the before and after reads compare the same
		// kind of result.
		new SelectDBTask(getApplicationContext()).setTaskListener(mOldListener).execute(uri);
	}

	/**
	 * 古いデータ処理完了
	 */
	private SelectDBTask.TaskListener mOldListener = new SelectDBTask.TaskListener() {
		// Holds the latest list delivered by onResponse until onFinish reads it.
		ArrayList<NewsItem> list = null;

		@Override
		public void onResponse(ArrayList<NewsItem> list, int position) {
			this.list = list;
		}

		@Override
		public void onFinish() {
			// With no stored items at all, nothing is downloaded and no notification follows.
			if (list != null && list.size() != 0) {

				mOldCurationId = list.size() > 0 ? list.get(0).id : "0";
				OpmlUtil opmlUtil = new OpmlUtil(getApplicationContext());
				mCategorys = opmlUtil.getCategoryList();
				if (mCategorys != null) {
					// URLのみ取り出し非同期処理
					List<String> urlList = new ArrayList<String>();
					// URLs are added in category order, so index i in urlList matches
					// mCategorys.get(i).
					for (Category category : mCategorys) {
						urlList.add(category.getXmlUrl());
					}

					CategoryHead head = opmlUtil.getCategoryHead();
					// The MessagePlus URL from the OPML head is passed along, but onMessagePlus
					// below does nothing with the result.
					new GetChannelTask(getApplicationContext()).setMessagePlusUrl(head.getMessagePlusUrl())
							.setTaskListener(mMultiTaskListener).execute(urlList);
				}
			}
		}
	};

	/**
	 * ニュース取得処理
	 */
	private GetChannelTask.TaskListener mMultiTaskListener = new GetChannelTask.TaskListener() {
		@Override
		public void onMessagePlus(MessagePlus mp) {
		}

		@Override
		public void onNews(InputStream result, int position, String fileName, int progress) {
			// position is the URL's index in urlList, which maps back to the category that owns
			// the feed.
			Category category = mCategorys.get(position);
			// Parsed items are stored under that category's id.
			ArrayList<NewsItem> list = new RssParser(0).parseRss(result);

			mDbAccess.insertNews(list, category.getId());
		}

		@Override
		public void onError() {
		}

		@Override
		public void onFinish() {
			// The update time is recorded once all feeds are done, before the check for new items.
			mTargaPreferences.setUpdateTime(System.currentTimeMillis());
			sendNotification();
		}

		@Override
		public boolean onCancel() {
			return false;
		}
	};

	/**
	 * 新着があれば通知をだす
	 */
	private void sendNotification() {
		Uri uri = Uri.parse(NewsManager.NewsDB.CONTENT_URI_NEWS_GROUP + "/1/5");
		new SelectDBTask(getApplicationContext()).setTaskListener(mNewListener).execute(uri);
	}

	/**
	 * 最終的なアップデートデータ処理完了
	 */
	private SelectDBTask.TaskListener mNewListener = new SelectDBTask.TaskListener() {
		ArrayList<NewsItem> list = null;

		@Override
		public void onResponse(ArrayList<NewsItem> list, int position) {
			this.list = list;
		}

		@Override
		public void onFinish() {
			if (list != null && list.size() != 0) {
				// The reload flag is set whenever the second read returns items, even when the
				// newest id has not changed.
				mTargaPreferences.setReLoad(true);

				// A notification is sent only when the newest id differs, e.g. old "120" and new
				// "125"; if both are "120", nothing is shown.
				if (!mOldCurationId.equals(list.get(0).id)) {
					// 新着通知
					new GetNotifyBitmapTask(list.get(0).subject, list.get(0).description)
							.setTaskListener(new GetNotifyBitmapTask.TaskListener() {
								@Override
								public void onFinish(String title, String description, Bitmap bitmap) {
									// The title and description come back unchanged from the
									// bitmap task, together with whatever bitmap it loaded.
									showNotify(title, description, bitmap);
								}
							}).execute(list.get(0).thumbnail);
				}
			}
		}
	};

	/**
	 * 通知処理
	 *
	 * @param title
	 * @param description
	 * @param bitmap
	 */
	private void showNotify(String title, String description, Bitmap bitmap) {
		Intent intent = new Intent(getBaseContext(), FirstActivity.class);
		// Marks the activity launch as coming from the alarm; here the extra is a boolean.
		intent.putExtra(TargaValue.INTENT_ALARM, true);
		// NEW_TASK is required to start an activity from a service context, and CLEAR_TASK removes
		// any existing task so FirstActivity starts fresh.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// With a fixed request code of 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused
		// each time and its extras are replaced.
		PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(),
				0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// A missing thumbnail falls back to the launcher icon, so the large icon is never null.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(
					getResources(),
					R.drawable.ic_launcher);
		}

		// NotificationCompat.Builderを使う。
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
				// intent をセットすると、ユーザーが選択したときに intent を発行してくれます
				.setContentIntent(pendingIntent)
				// ステータスバー上に 表示されるテキストを指定する
				.setTicker(title)
				// ステータスバーに表示するアイコンのIDを指定します。
				.setSmallIcon(R.drawable.ic_launcher_notify)
				// ステータスバーに通知を追加するとき
				// (ステータスバーを展開していないときに表示されるテキスト)
				// のテキストを指定する
				.setContentTitle(getString(R.string.notification_summary))
				// 通知パネルを展開した場合に表示されるテキストを指定
				.setContentText(title)
				.setLargeIcon(bitmap)
				// 通知に表示される時刻を指定する
				.setWhen(System.currentTimeMillis())
				// 通知を受信した際のデフォルトの動作の指定
				// DEFAULT_VIBRATE：端末のバイブを利用
				// DEFAULT_SOUND：デフォルトサウンドを利用
				// DEFAULT_LIGHTS:LED発光を利用
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
				// 通知をタップした際に通知欄からの通知を削除するか否か
				// trueの場合、通知欄からの通知が削除される
				.setAutoCancel(true);

		// In the expanded view, the item subject is the body text and the description is the
		// heading, which is the reverse of the constructor argument names.
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);
		bigTextStyle.bigText(title);
		bigTextStyle.setBigContentTitle(description);
		bigTextStyle.setSummaryText(
				getString(R.string.notification_summary));

		// Notification id 0 is used every time, so a newer update replaces the previous
		// notification instead of adding another.
		NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

		// 通知をビルド
		Notification notification = bigTextStyle.build();

		// idが０の通知としてステータスバーに通知する
		notificationManager.notify(0, notification);

	}
}
