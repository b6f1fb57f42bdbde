/*
 * Robolectric tests of the update alarm. They check which hour the next alarm lands on for each
 * set of enabled hours, and that boot reschedules it. They also check what AlarmUpdateService does
 * when it runs: one notification for a new article, none on a rerun, and only a reschedule while a
 * screen is showing. A local HTTP server supplies the feeds. scheduleAt changes the default time
 * zone, and tearDown restores it after each test.
 */
package jp.talvolix.android.MakotoReader;

import static jp.talvolix.android.MakotoReader.AppTestSupport.context;
import static jp.talvolix.android.MakotoReader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.util.Calendar;
import java.util.TimeZone;

import jp.talvolix.android.MakotoReader.alarm.AlarmInitReceiver;
import jp.talvolix.android.MakotoReader.alarm.AlarmUpdateService;
import jp.talvolix.android.MakotoReader.alarm.AlarmUtil;
import jp.talvolix.android.MakotoReader.opml.OpmlUtil;
import jp.talvolix.android.MakotoReader.provider.db.NewsDBAccess;
import jp.talvolix.android.MakotoReader.rss.RssParser;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * This is captured at construction so tearDown can restore the zone that scheduleAt
     * overwrites; without it, later tests would run in a shifted zone.
     */
    private final TimeZone mTimeZone = TimeZone.getDefault();
    private HttpServer mServer;

    @After
    public void tearDown() {
        TimeZone.setDefault(mTimeZone);
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    /** Schedules with the local clock moved to this hour; returns the alarm's day offset and hour, or null. */
    private static int[] scheduleAt(int hour, boolean nine, boolean twelve, boolean eighteen) {
        // The clock is not moved; instead a zone is picked whose local hour is the wanted one. For
        // 7 with UTC hour 22, (7 − 22 + 24) % 24 = 9 gives GMT+9. For 20 with UTC hour 3 the shift
        // is 17, which is above 14, so it becomes GMT-7.
        int shift = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (shift > 14 ? "-" + (24 - shift) : "+" + shift)));
        TargaPreferences preferences = new TargaPreferences(context());
        preferences.setAlarm(9, nine);
        preferences.setAlarm(12, twelve);
        preferences.setAlarm(18, eighteen);
        new AlarmUtil(context()).setSchedule();
        // No scheduled alarm means no enabled hour was found, and null lets the all-off case be
        // asserted.
        if (alarms().getScheduledAlarms().isEmpty()) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().getNextScheduledAlarm().triggerAtTime);
        // The alarm must fall in the first half hour, so only its hour is compared.
        assertTrue(at.get(Calendar.MINUTE) < 30);
        // The day offset is 1 when the alarm's day of year differs from today's. At 20:00 the next
        // 9:00 is tomorrow, giving [1, 9].
        return new int[] {at.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? 1 : 0, at.get(Calendar.HOUR_OF_DAY)};
    }

    @Test
    public void schedulesTheNextEnabledHour() {
        assertEquals("[0, 9]", java.util.Arrays.toString(scheduleAt(7, true, true, true)));
        // At 14 with 12 off, 18 comes next the same day. At 20 with 9 off, the next alarm is
        // tomorrow at 12.
        assertEquals("[0, 18]", java.util.Arrays.toString(scheduleAt(14, true, false, true)));
        assertEquals("[1, 9]", java.util.Arrays.toString(scheduleAt(20, true, true, true)));
        assertEquals("[1, 12]", java.util.Arrays.toString(scheduleAt(20, false, true, true)));
        assertNull(scheduleAt(7, false, false, false));
    }

    @Test
    public void bootReschedules() {
        // Boot alone should leave exactly one alarm, and its PendingIntent must target a service.
        new AlarmInitReceiver().onReceive(context(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertTrue(shadowOf(alarms().getNextScheduledAlarm().operation).isServiceIntent());
    }

    @Test
    public void serviceNotifiesOnceForANewArticle() throws Exception {
        mServer = AppTestSupport.startServer();
        // Categories come from the bundled OPML, and group 1 is seeded from news1_2.xml before the
        // service runs.
        new OpmlUtil(context()).saveCategoryList(new OpmlUtil(context()).getAssetsOpml());
        new NewsDBAccess(context()).insertNews(new RssParser(0).parseRss(new FileInputStream("stubs/server/files/news1_2.xml")), 1);
        final NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);

        // handleIntent runs the service's work directly; waitFor then idles the main looper until
        // one notification is posted.
        Robolectric.buildIntentService(AlarmUpdateService.class, new Intent(context(), AlarmUpdateService.class)).create().handleIntent();
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification must carry the new article's subject and open FirstActivity. The run
        // must also set the reload flag and leave one alarm scheduled.
        assertEquals("新しい駅ビルが開業", shadowOf(notification).getContentText().toString());
        assertEquals(FirstActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(new TargaPreferences(context()).getReLoad());
        assertEquals(1, alarms().getScheduledAlarms().size());

        // For the second run, notifications are cleared and the reload flag is reset. The flag
        // turning true again marks the run's end, and no new notification may follow.
        manager.cancelAll();
        new TargaPreferences(context()).setReLoad(false);
        Robolectric.buildIntentService(AlarmUpdateService.class, new Intent(context(), AlarmUpdateService.class)).create().handleIntent();
        waitFor(() -> new TargaPreferences(context()).getReLoad());
        // The sleep and a final looper idle give a late notification time to appear before the
        // zero count is checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void serviceOnlyReschedulesWhileAScreenShows() throws Exception {
        mServer = AppTestSupport.startServer();
        // While a screen is showing, the run must leave the update time at 0 and still schedule
        // one alarm.
        new TargaPreferences(context()).setShowActivity(true);
        new NewsDBAccess(context()).insertNews(new RssParser(0).parseRss(new FileInputStream("stubs/server/files/news1_2.xml")), 1);
        Robolectric.buildIntentService(AlarmUpdateService.class, new Intent(context(), AlarmUpdateService.class)).create().handleIntent();
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(0, new TargaPreferences(context()).getUpdateTime());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }
}
