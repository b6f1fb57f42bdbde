/*
 * Keeps a stored "activity shown" flag true while any subclass is in the foreground, and clears
 * every notification this app has posted whenever one resumes.
 */
package jp.talvolix.android.MakotoReader.layout;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.app.ActionBarActivity;

import jp.talvolix.android.MakotoReader.util.TargaPreferences;

public class BaseFragmentActivity extends ActionBarActivity {
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Activity表示中フラグを更新.
		TargaPreferences preferences = new TargaPreferences(this);
		preferences.setShowActivity(true);
		
		// アプリを表示したときにステータスバーの通知を削除する.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes all of this app's notifications, not just a single id.
		notificationManager.cancelAll();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// 解除
		TargaPreferences preferences = new TargaPreferences(this);
		preferences.setShowActivity(false);
	}
}
