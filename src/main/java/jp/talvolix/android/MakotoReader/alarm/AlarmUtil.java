/*
 * Keeps a single pending update alarm: setSchedule cancels the existing one, then registers
 * AlarmUpdateService for the earliest enabled hour later today, or the first enabled hour
 * tomorrow, at a random minute. cancelService and scheduleService build matching PendingIntents
 * (same service, request code -1), so cancel finds what schedule registered.
 */
package jp.talvolix.android.MakotoReader.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import jp.talvolix.android.MakotoReader.util.TargaPreferences;
import jp.talvolix.android.MakotoReader.util.TargaValue;

/**
 * アラームユーティリティ
 * 一日に三回通知のためアラーム設定をする
 * 各通知の分は0〜29分のランダム
 *
 */
public class AlarmUtil {

	private Context mContext = null;
	private TargaPreferences mPreferences = null;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public AlarmUtil(Context context) {
		mContext = context;
		mPreferences = new TargaPreferences(mContext);
	}

	/**
	 * スケジュール設定
	 */
	public void setSchedule() {
		// アラーム設定
		int[] defaultTime = { TargaPreferences.ALARM_9, TargaPreferences.ALARM_12, TargaPreferences.ALARM_18 };

		// きゃんせる
		cancelService();

		// 有効なアラーム一覧
		ArrayList<Integer> enableAlarms = new ArrayList<Integer>(3);
		// リストを作成
		for (int i = 0; i < defaultTime.length; i++) {
			// enableAlarms keeps the order of defaultTime; the loop below relies on that order to
			// find the earliest hour.
			if (mPreferences.getAlarm(defaultTime[i])) {
				enableAlarms.add(defaultTime[i]);
			}
		}

		// アラームか無効の場合
		if (enableAlarms.size() == 0) {
			// アラームをクリアして即時リターン
			return;
		}

		// 現在時刻を取得
		long currentTime = System.currentTimeMillis();
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(currentTime);

		// リストの頭からアラーム設定を検査
		// リストは時間でソートされているので、有効な一番若い時間だけ設定すればいい

		boolean success = false;
		// Worked example: at 13:xx with hours 9 and 18 enabled, 9 fails the check and 18 is
		// chosen; at 19:xx no hour matches and success stays false.
		for (Integer hour : enableAlarms) {
			// 指定時間と現在時刻を比較
			if (now.get(Calendar.HOUR_OF_DAY) < hour) {
				// アラーム設定
				scheduleService(hour);
				success = true;

				// 一件みつかればいいので終わり
				break;
			}
		}

		// The fallback takes the first enabled hour, which scheduleService moves to the next day
		// because the current hour is already at or past it.
		if (!success) {
			// アラーム設定
			scheduleService(enableAlarms.get(0));
		}
	}

	/**
	 * 実際にアラームを登録する
	 * @param hour
	 */
	private void scheduleService(int hour) {
		Intent intent = new Intent(mContext, AlarmUpdateService.class);

		// intentに選択されたアラーム時間を格納する
		intent.putExtra(TargaValue.INTENT_ALARM, hour);

		// PendingIntent matching ignores extras, so this matches the one built in cancelService,
		// and FLAG_UPDATE_CURRENT replaces the stored hour.
		PendingIntent pendingIntent = PendingIntent.getService(mContext, -1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		// 現在の時間を取得
		long currentTime = System.currentTimeMillis();

		Calendar calSet = Calendar.getInstance();
		calSet.setTimeInMillis( currentTime );

		// 指定時間を過ぎていた場合、次の日を指定する
		if( calSet.get( Calendar.HOUR_OF_DAY ) >= hour ){
			// E.g. hour 9 requested at 9:10 or later goes to tomorrow; setSchedule picks same-day
			// hours only when they are strictly later, so this branch serves the fallback.
			calSet.add( Calendar.DAY_OF_MONTH, 1 );
		}

		// 0 - 29 の乱数
		Random rand = new Random();
		calSet.set(Calendar.HOUR_OF_DAY, hour);
		// The minute is 0 to 29, so an alarm for hour 12 fires between 12:00 and 12:29.
		calSet.set(Calendar.MINUTE, rand.nextInt(30));
		calSet.set(Calendar.SECOND, 0);
		calSet.set(Calendar.MILLISECOND, 0);

		// 指定時間にインテントを発行する
		alarmManager.set(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), pendingIntent);
	}

	/**
	 * アラーム登録きゃんせる
	 */
	public void cancelService() {
		// インテント生成
		Intent intent = new Intent(mContext, AlarmUpdateService.class);
		PendingIntent pendingIntent = PendingIntent.getService(mContext,
				-1,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

		// アラームをクリア
		alarmManager.cancel(pendingIntent);
	}
}
