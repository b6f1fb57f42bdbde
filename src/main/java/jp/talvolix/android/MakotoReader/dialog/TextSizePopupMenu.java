/*
 * Shows a popup with a seek bar for choosing text size, and shows the current size next to it.
 * setSaveSize picks whether changes go to the news or the channel preference and loads that stored
 * size into the bar. Each bar change is converted through TextSize, displayed, passed to the
 * optional OnSeekChangeListener and saved under the current mode. Dismissing the popup is
 * forwarded to the same listener.
 */
package jp.talvolix.android.MakotoReader.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;

/**
 * 文字の大きさ変更用のPopup
 *
 */
public class TextSizePopupMenu {

	/**
	 * Memberdata
	 */
	private Activity mActivity;
	private TargaPreferences mTargaPreferences;
	private PopupWindow mPopupWindow;
	private SeekBar mSeekBar;
	private TextView mSizeTextView;
	/**
	 * The default of 0 equals PREFERENCES_SAVE_NEWS, so without a call to setSaveSize, changes are
	 * saved as the news size.
	 */
	private int mMode = 0;
	public static final int PREFERENCES_SAVE_NEWS = 0; 
	public static final int PREFERENCES_SAVE_CHANNEL = 1;
	
	/**
	 * コンストラクタ
	 * @param activity
	 */
	public TextSizePopupMenu(Activity activity) {
		mActivity = activity;
		mTargaPreferences = new TargaPreferences(mActivity);
		LinearLayout layout = (LinearLayout)
				mActivity.getLayoutInflater().inflate(R.layout.popup_window_textsize, null);
		
		
		mSeekBar = (SeekBar) layout.findViewById(R.id.popup_window_textsize_seekbar);
		mSeekBar.setOnSeekBarChangeListener(mChangeListener);
		mSizeTextView = (TextView) layout.findViewById(R.id.popup_window_textsize_textview);
		
		mPopupWindow = new PopupWindow(activity);
		// An outside-touchable popup closes on a tap outside it, and that close fires the dismiss
		// listener below.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setContentView(layout);
		mPopupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menu_dropdown_panel));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// The listener is optional, so a popup with no listener dismisses silently.
				if (mSeekChangeListener != null) {
					mSeekChangeListener.onDismiss();
				}
			}
		});
	}
	
	/**
	 * 変数
	 */
	private OnSeekChangeListener mSeekChangeListener;
	private SeekBar.OnSeekBarChangeListener mChangeListener  = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, 
				boolean fromUser) {
			
			// The size is read from the bar's current progress; progress and fromUser are unused.
			int size = TextSize.changeSize(seekBar.getProgress());
			mSizeTextView.setText(String.valueOf(size));
			
			if (mSeekChangeListener != null) {
				mSeekChangeListener.onSeekChange(size);
			}
			
			// A mode other than the two constants still shows the size and notifies the listener,
			// but saves nothing.
			switch (mMode) {
			case PREFERENCES_SAVE_NEWS:
				mTargaPreferences.setTextSizeNews(size);
				break;
			case PREFERENCES_SAVE_CHANNEL:
				mTargaPreferences.setTextSizeChannel(size);
				break;
			}
		}
	};

	/**
	 * 表示する
	 * @param view
	 */
	public void show(View view) { 
		int distance = (int) mActivity.getResources().getDimension(R.dimen.text_size_popup_menu_margin);
		int margin = 0 - distance; 
		// The popup drops below the anchor, shifted left by the margin dimension and up by 10
		// pixels.
		mPopupWindow.showAsDropDown(view, margin, -10);
	}
	
	/**
	 * 非表示にする
	 */
	public void dismiss() {
		mPopupWindow.dismiss();
	}
	
	/**
	 * シークバーのリスナーをセットする
	 * @param listener
	 */
	public TextSizePopupMenu setSeekBarListener(OnSeekChangeListener listener) {
		mSeekChangeListener = listener;
		return this;
	}
	
	/**
	 * 表示する文字の大きさをセットする
	 */
	public TextSizePopupMenu setSaveSize(int mode) {
		mMode = mode;
		// The listener is detached while the stored value is loaded, so setProgress does not save
		// the size back or notify the caller.
		mSeekBar.setOnSeekBarChangeListener(null);
		// An unknown mode leaves size 12 and progress 0; for the news mode with a stored size of
		// 18, progress becomes 6.
		int size = TextSize.MIN_SIZE;
		int progress = 0;
		switch (mMode) {
		case PREFERENCES_SAVE_NEWS:
			size = mTargaPreferences.getTextSizeNews();
			progress = TextSize.changeProgress(size);
			break;
		case PREFERENCES_SAVE_CHANNEL:
			size = mTargaPreferences.getTextSizeChannel();
			progress = TextSize.changeProgress(size);
			break;
		}
		mSizeTextView.setText(String.valueOf(size));
		mSeekBar.setProgress(progress);
		mSeekBar.setOnSeekBarChangeListener(mChangeListener);
		return this;
	}
	
	/**
	 * シークバーの変更時呼び出されるリスナー
	 */
	public interface OnSeekChangeListener {
		public void onSeekChange(int size);
		public void onDismiss();
	}
}
