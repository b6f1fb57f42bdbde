/*
 * Builds the settings screen. The preview check box writes each change straight to
 * TargaPreferences. The two buttons share onClick, where one opens the notification-time dialog
 * and the other starts TermsActivity. The action bar's home arrow finishes the activity.
 */
package jp.talvolix.android.MakotoReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import jp.talvolix.android.MakotoReader.dialog.NotifyDialog;
import jp.talvolix.android.MakotoReader.layout.BaseFragmentActivity;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;
import jp.talvolix.android.MakotoReader.util.TargaValue;

/**
 * 設定画面
 */
public class SettingsActivity extends BaseFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);
		setTitle(getString(R.string.drawer_channel_settings));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// プレビュー表示
		final TargaPreferences preferences = new TargaPreferences(this);
		CheckBox preview = (CheckBox)findViewById(R.id.activity_setting_preview_check);
		// The box is set from the stored value before its listener is attached, so this first
		// setChecked writes nothing back.
		preview.setChecked(preferences.isPreview());
		preview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				preferences.setPreview(isChecked);
			}
		});

		// Both buttons use this activity as their listener, and onClick tells them apart by view
		// id.
		findViewById(R.id.activity_setting_notification_button).setOnClickListener(this);
		findViewById(R.id.activity_setting_terms_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_setting_notification_button:
			// 通知時間
			new NotifyDialog(this).getDialog().show();
			break;
		case R.id.activity_setting_terms_button:
			// 利用規約（閉じるボタンのみ）
			Intent intent = new Intent(this, TermsActivity.class);
			intent.putExtra(TargaValue.INTENT_TERMS_TITLE, getString(R.string.activity_setting_terms_title));
			// The title and the false flag travel as extras, and TermsActivity is the side that
			// reads them.
			intent.putExtra(TargaValue.INTENT_TERMS_BUTTON, false);
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow enabled in onCreate arrives as android.R.id.home and closes this screen;
		// every other item falls through to the base class.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
