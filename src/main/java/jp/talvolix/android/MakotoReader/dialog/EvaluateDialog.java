/*
 * Builds a dialog that asks the user to rate the app. The checkbox writes its state to the
 * end-evaluate preference each time it is toggled. The positive button sets that preference to
 * true and opens the rating address from a string resource in whatever app handles ACTION_VIEW for
 * it. The negative button only closes the dialog.
 */
package jp.talvolix.android.MakotoReader.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;

/**
 * アプリの評価ダイアログ
 *
 */
public class EvaluateDialog extends AlertDialog.Builder {

	/**
	 * Context
	 */
	Context mContext;
	
	/**
	 * 環境設定
	 */
	TargaPreferences mTargaPreferences;
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public EvaluateDialog(Context context) {
		super(context);
		mContext = context;
		mTargaPreferences = new TargaPreferences(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_evaluate, null);


		CheckBox checkbox = (CheckBox) view.findViewById(R.id.dialog_evaluate_checkBox);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking writes false, so the preference follows the box's last state until
				// the positive button forces it to true.
				mTargaPreferences.setEndEvaluate(isChecked);
			}
		});

		this.setTitle(mContext.getString(R.string.dialog_evaluate_title));
		this.setView(view);
		this.setPositiveButton(mContext.getString(R.string.dialog_evaluate_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag is saved before the activity starts, so it stays set even if
						// the startActivity call fails.
						mTargaPreferences.setEndEvaluate(true);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.app_url_evaluate)));
						mContext.startActivity(intent);
					}
				});
		this.setNegativeButton(mContext.getString(R.string.dialog_evaluate_no), null);
		
	}

}
