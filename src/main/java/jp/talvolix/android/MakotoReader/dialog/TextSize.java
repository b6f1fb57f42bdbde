/*
 * Converts between a seek bar position and a text size with a fixed offset of 12: progress 8 gives
 * size 20, and size 20 gives progress 8.
 */
package jp.talvolix.android.MakotoReader.dialog;

/**
 * 文字の大きさ変更
 *
 */
public class TextSize {

	/**
	 * 文字の大きさの最小値
	 */
	static final int MIN_SIZE = 12;
	
	/**
	 * シークバーの値→文字の大きさ
	 * 
	 * @param progress
	 */
	public static int changeSize(int progress) {
		int size = progress + MIN_SIZE;
		return size;
	}
	
	/**
	 * 文字の大きさ→シークバーの値
	 * 
	 * @param textSize
	 */
	public static int changeProgress(int textSize) {
		int progress = textSize - MIN_SIZE;
		return progress;
	}
}
