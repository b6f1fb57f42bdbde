/*
 * Decides on each creation which subclass hook runs: onTerms if terms were never accepted,
 * onUpdate after a version change, or onNormal otherwise. onCreate reads the stored settings and
 * the installed version code, then verCheck compares them. setTerms and setUpdate store the
 * acceptance and the current version code, so the next launch takes the normal path.
 */
package jp.talvolix.android.MakotoReader.layout;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import jp.talvolix.android.MakotoReader.util.TargaPreferences;

public abstract class StartUpActivity extends BaseFragmentActivity {
	// 利用規約フラグ
	protected boolean isTerms = false;
	// 設定
	private TargaPreferences mPreference = null;
	private PackageInfo mPackageInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 設定の取得
		mPreference = new TargaPreferences(this);
		mPackageInfo = getPackageInfo();
		verCheck();
	}
	
	/**
	 * バージョンチェック.
	 */
	private void verCheck() {
		boolean terms = mPreference.isAppTerms();

		if (!terms) {
			// 利用規約.
			isTerms = true;
			onTerms();
		} else {
			// A stored version below 17 also clears several settings. For example, an update from
			// 16 to 20 resets them, while 17 to 20 resets only the evaluation flag.
			if (mPreference.getAppVersion() != mPackageInfo.versionCode) {

				// アップデート時に実行.
				// バージョン17未満からの更新時は設定を初期化する.
				if (mPreference.getAppVersion() < 17) {
					mPreference.setAllSettings(false);
					mPreference.setPreview(false);
					mPreference.setUpdateTime(0);
				}
				
				// 評価は毎バージョンごとに.
				mPreference.setEndEvaluate(false);
				
				if (!isTerms)
					onUpdate(mPreference.getAppVersion(), mPackageInfo.versionCode);
				
				// バージョンの更新.
				setUpdate();
			} else {
				if (onNormal()) {
					// A true result from onNormal closes this activity.
					finish();
				}
			}
		}
	}

	// 利用規約
	protected void setTerms(boolean isTerms) {
		
		mPreference.setAppTerms(isTerms);
		setUpdate();
	}

	// アプリバージョン
	protected void setUpdate() {
		mPreference.setAppVersion(mPackageInfo.versionCode);
	}
	
	private PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;

		try {
			packageInfo = this.getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// This is null when the package lookup fails.
		return packageInfo;
	}

	@Override
	protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	protected abstract void onUpdate(int OldVer, int NewVer);
	protected abstract void onTerms();
	protected abstract boolean onNormal();
}
