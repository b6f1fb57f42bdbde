/*
 * Reports the device's active network as one of three int codes for callers to branch on.
 */
package jp.talvolix.android.MakotoReader.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * ネットワーク接続を確認.
 */
public class CheckEthernet  {
	public static final int NO_NETWORK = 0;
	public static final int NO_WIFI = 1;
	public static final int NO_3G = 2;

    /**
     * 接続タイプの確認.
     */
    public static int isEth(Activity activity) {
    	int isResult = NO_NETWORK;
    	ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo nInfo = cm.getActiveNetworkInfo();
    	// No active network, or one that is not connected, gives NO_NETWORK. A type name of WIFI
    	// gives NO_WIFI, and any other connected type gives NO_3G.
    	if (nInfo != null && nInfo.isConnected()) {
            if (nInfo.getTypeName().equals("WIFI")) isResult = NO_WIFI;//wlan接続
            else isResult = NO_3G;//3G接続
        }
		return isResult;
    }
}
