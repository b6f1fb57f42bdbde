/*
 * Re-registers the next update alarm whenever this receiver gets a broadcast, handing all the work
 * to AlarmUtil.setSchedule so that onReceive returns quickly.
 */
package jp.talvolix.android.MakotoReader.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmInitReceiver extends BroadcastReceiver {
    /**
     * アラーム初期化用 Broadcast Receiver
     * ブロードキャストを受信すると onReceive() が（メインスレッドで）呼ばれる。
     * Receiver内では非同期処理を起動して、この関数はすぐにリターンしなければならない。
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // アラームをセット
        AlarmUtil alarmUtil = new AlarmUtil(context);
        alarmUtil.setSchedule();
    }
}
