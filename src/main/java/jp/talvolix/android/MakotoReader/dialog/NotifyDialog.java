/*
 * Builds the alarm selection dialog, a multi-choice list of three alarms whose checks start from
 * the stored TargaPreferences values. Each toggle is written to preferences at once, and AlarmUtil
 * then reschedules from them. getDialog creates the dialog from the inner builder, makes the
 * window background transparent and appends a footer view below the list. The positive button only
 * closes the dialog, since every change is already saved.
 */
package jp.talvolix.android.MakotoReader.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.alarm.AlarmUtil;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;

/**
 * アラーム選択ダイアログ
 *
 */
public class NotifyDialog {

	/**
	 * Context
	 */
	private Context mContext = null;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public NotifyDialog(Context context) {
		mContext = context;
	}

	/**
	 * ダイアログの取得
	 * 
	 * @return
	 */
	public AlertDialog getDialog() {
		AlertDialog dialog = new NotifyDialogBuilder(mContext).create();
		// A ColorDrawable of 0 is fully transparent, so only the dialog's own content draws its
		// background.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		ListView listview = dialog.getListView();
		// The footer goes under the multi-choice list, after the three alarm rows.
		listview.addFooterView(getFooter());

		return dialog;
	}

	/**
	 * Footerの取得
	 * 
	 * @return
	 */
	public View getFooter() {
		return LayoutInflater.from(mContext).inflate(R.layout.dialog_notiy_footer, null);
	}

	/**
	 * ビルダー
	 * 
	 */
	public class NotifyDialogBuilder extends AlertDialog.Builder {

		/**
		 * コンストラクタ
		 * 
		 * @param context
		 */
		public NotifyDialogBuilder(Context context) {
			super(context);
			final TargaPreferences preferences = new TargaPreferences(context);
			final CharSequence[] chkItems = { context.getString(R.string.activity_setting_alarm_title9),
					context.getString(R.string.activity_setting_alarm_title12),
					context.getString(R.string.activity_setting_alarm_title18), };
			// The check states follow the same order as chkItems, so index 0, 1 and 2 map to
			// ALARM_9, ALARM_12 and ALARM_18.
			final boolean[] chkSts = new boolean[] { preferences.getAlarm(TargaPreferences.ALARM_9), preferences.getAlarm(TargaPreferences.ALARM_12),
					preferences.getAlarm(TargaPreferences.ALARM_18), };
			this.setTitle(context.getString(R.string.activity_setting_dialog_title));
			this.setMultiChoiceItems(chkItems, chkSts, new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					// which is the row index in chkItems; for example, tapping the second row
					// gives 1 and updates ALARM_12.
					switch (which) {
					case 0:
						preferences.setAlarm(TargaPreferences.ALARM_9, isChecked);
						break;
					case 1:
						preferences.setAlarm(TargaPreferences.ALARM_12, isChecked);
						break;
					case 2:
						preferences.setAlarm(TargaPreferences.ALARM_18, isChecked);
						break;
					}
					// Rescheduling runs after every single toggle, so the schedule always reflects
					// the stored state, even if the dialog is cancelled afterwards.
					new AlarmUtil(context).setSchedule();
				}
			});
			this.setPositiveButton(context.getString(R.string.activity_setting_dialog_button), null);
		}
	}
}
