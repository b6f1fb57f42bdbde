package jp.talvolix.android.MakotoReader.ad;

import com.google.ads.AdListener;

/**
 * AdMobのAdViewに渡すリスナー.
 */
public abstract class AdMobListener implements AdListener {
}
