/*
 * Shows the terms from a local page in a web view, titled from the Intent or with a default. An
 * Intent flag chooses between agree/decline buttons, which return the choice as a boolean extra,
 * and a single close button. Agreeing also sets up the alarm schedule before the screen closes.
 */
package jp.talvolix.android.MakotoReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.talvolix.android.MakotoReader.alarm.AlarmUtil;
import jp.talvolix.android.MakotoReader.layout.BaseFragmentActivity;
import jp.talvolix.android.MakotoReader.util.TargaValue;

/**
 * 利用規約表示画面
 */
public class TermsActivity extends BaseFragmentActivity implements View.OnClickListener {
	private Button mYes;
	private Button mNo;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_terms);

		// タイトル設定
		Intent intent = getIntent();
		// The title extra is optional; when it is absent the default string resource is used.
		String title = intent.getStringExtra(TargaValue.INTENT_TERMS_TITLE);
		if (title == null) {
			title = getString(R.string.activity_terms_title);
		}
		setTitle(title);

	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mWebView = (WebView)findViewById(R.id.activity_terms_web);

		mWebView.loadUrl(getString(R.string.app_url_terms_local));
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		mYes = (Button)findViewById(R.id.activity_terms_yes);
		mNo = (Button)findViewById(R.id.activity_terms_no);

		// イベント設定
		mYes.setOnClickListener(this);
		mNo.setOnClickListener(this);

		LinearLayout layout = (LinearLayout)findViewById(R.id.activity_terms_layout);
		LinearLayout closeLayout = (LinearLayout)findViewById(R.id.activity_terms_close_layout);

		// Without the flag only the close layout is visible, so only Close or Up can end the
		// screen.
		boolean isButton = intent.getBooleanExtra(TargaValue.INTENT_TERMS_BUTTON, false);
		layout.setVisibility(isButton ? View.VISIBLE : View.GONE);
		closeLayout.setVisibility(isButton ? View.GONE : View.VISIBLE);

		Button closeButton = (Button)findViewById(R.id.activity_terms_close_button);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every button ends the screen: Close calls finish in its case and again after the switch.
		// Close and Up set no result, so the caller gets RESULT_CANCELED.
		Intent result = new Intent();
		switch (v.getId()) {
		case R.id.activity_terms_yes:
			AlarmUtil alarmUtil = new AlarmUtil(this);
			// The schedule is set before the true result is returned.
			alarmUtil.setSchedule();
			result.putExtra(TargaValue.INTENT_TERMS_RESULT, true);
			setResult(RESULT_OK, result);
			break;
		case R.id.activity_terms_no:
			result.putExtra(TargaValue.INTENT_TERMS_RESULT, false);
			setResult(RESULT_OK, result);
			break;
		case R.id.activity_terms_close_button:
			finish();
			break;
		}
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean r = true;
        switch (item.getItemId()) {
	    case android.R.id.home:
	        finish();
	        break;
        default:
            r = super.onOptionsItemSelected(item);
            break;
        }
		return r;
	}
}
