/*
 * Checks the news content provider's URI routes end to end through a ContentResolver. It also
 * checks the SiteCatalyst tracking calls by counting the messages they log under the
 * AppMeasurement tag. The provider test builds 66 rows across groups 0, 1 and 2, then checks
 * types, listing, grouping, limits, PR lookup, read updates, unread counts per group and each
 * delete route. The tracking tests show that nothing is logged until the send flag is on, and how
 * the start-time properties report days. A last test checks which Application class Robolectric
 * creates.
 */
package jp.talvolix.android.MakotoReader;

import static jp.talvolix.android.MakotoReader.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import jp.talvolix.android.MakotoReader.provider.db.DBInit;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager.NewsDB;
import jp.talvolix.android.MakotoReader.sc.SiteCatalyst;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProviderAndTrackingTest {
    private final ContentResolver mResolver = context().getContentResolver();

    /**
     * The title column also gets the date string, and the link is unique per group and date, so
     * each call adds a distinct row.
     */
    private Uri insert(int group, String date, boolean pr) {
        ContentValues values = new ContentValues();
        values.put(NewsDB.KEY_GROUP, group);
        values.put(NewsDB.KEY_TITLE, date);
        values.put(NewsDB.KEY_LINK, "http://127.0.0.1/" + group + "/" + date);
        values.put(NewsDB.KEY_DESCRIPTION, "");
        values.put(NewsDB.KEY_DATE, date);
        values.put(NewsDB.KEY_IS_READ, false);
        values.put(NewsDB.KEY_IS_PR, pr);
        return mResolver.insert(NewsDB.CONTENT_URI_NEWS, values);
    }

    private List<String> query(String path, int column) {
        Cursor c = mResolver.query(Uri.parse(NewsDB.CONTENT_URI_NEWS + path), null, null, null, null);
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            rows.add(c.getString(column));
        }
        c.close();
        return rows;
    }

    @Test
    public void providerRoutes() {
        // The first row gets id 1, so the returned insert URI is its item URI.
        assertEquals("content://" + DBInit.DB_AUTHORITY + "/news/1", insert(1, "2026-12-01", false).toString());
        // Adds 63 more group-1 rows, 64 in all. The day is i % 28 + 1, so i = 28 and i = 56 wrap
        // back to day 01, and the T suffix keeps the values distinct.
        for (int i = 2; i <= 64; i++) {
            insert(1, String.format("2026-12-%02d", i % 28 + 1) + "T" + i, false);
        }
        insert(2, "2026-12-05", false);
        // Group 2 then holds row 65, and the PR row, in group 0, is row 66.
        insert(0, "2026-11-01", true);
        assertEquals(DBInit.DB_CONTENT_TYPE, mResolver.getType(NewsDB.CONTENT_URI_NEWS));
        assertEquals(DBInit.DB_CONTENT_ITEM_TYPE, mResolver.getType(Uri.parse(NewsDB.CONTENT_URI_NEWS + "/1")));

        // 64 + 1 + 1 = 66 rows on the plain URI; column 2 of the first row is the PR row's date,
        // the earliest stored.
        assertEquals(66, query("", 0).size());
        assertEquals("2026-11-01", query("", 2).get(0));
        assertEquals("2026-12-01", query("/1", 2).get(0));
        assertEquals(64, query("/group/1", 0).size());
        // A trailing number on the group route caps the rows returned, here 10 of 64.
        assertEquals(10, query("/group/1/10", 0).size());
        assertEquals("2026-11-01", query("/pr/0", 2).get(0));

        // Both update routes change one row each: /read/1 and the item URI /2.
        assertEquals(1, mResolver.update(Uri.parse(NewsDB.CONTENT_URI_NEWS + "/read/1"), read(), null, null));
        assertEquals(1, mResolver.update(Uri.parse(NewsDB.CONTENT_URI_NEWS + "/2"), read(), null, null));
        List<String> groups = query("/no_read", 0);
        assertEquals(2, groups.size());
        // Unread counts per group: group 1 has 64 − 2 = 62 and group 2 has 1; group 0's PR row is
        // not among the returned groups.
        assertEquals("62", query("/no_read", 1).get(groups.indexOf("1")));
        assertEquals("1", query("/no_read", 1).get(groups.indexOf("2")));

        // The group delete route removes 4 of group 1's rows, leaving 60, and the next assertion
        // expects its last remaining row to sort at or after day 02.
        assertEquals(4, mResolver.delete(Uri.parse(NewsDB.CONTENT_URI_NEWS_GROUP + "/1"), null, null));
        assertEquals(60, query("/group/1", 0).size());
        assertTrue(query("/group/1", 2).get(59).compareTo("2026-12-02") >= 0);
        assertEquals(1, mResolver.delete(Uri.parse(NewsDB.CONTENT_URI_NEWS_PR + "/5"), null, null));
        assertEquals(1, mResolver.delete(Uri.parse(NewsDB.CONTENT_URI_NEWS + "/65"), null, null));
        // After the PR row and row 65 are removed, the full delete removes the 60 group-1 rows
        // left: 66 − 4 − 1 − 1 = 60.
        assertEquals(60, mResolver.delete(NewsDB.CONTENT_URI_NEWS, null, null));
        try {
            // An unmatched path is rejected with IllegalArgumentException.
            query("/unknown", 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    private static ContentValues read() {
        ContentValues values = new ContentValues();
        values.put(NewsDB.KEY_IS_READ, true);
        return values;
    }

    private static int tracked() {
        // Each sent tracking call writes one log line under this tag, so the count equals the
        // number of calls sent.
        return ShadowLog.getLogsForTag("AppMeasurement").size();
    }

    @Test
    public void trackingIsSentOnlyWhenTheOpmlSendFlagIsOn() {
        Activity activity = Robolectric.setupActivity(SettingsActivity.class);
        SiteCatalyst siteCatalyst = new SiteCatalyst(activity);
        siteCatalyst.trackStartTime();
        siteCatalyst.startTrackIndex("top", "総合", "http://127.0.0.1/news1.xml");
        siteCatalyst.startTrackArticle("top", "http://127.0.0.1/a.html");
        // With the send flag off, none of the three calls logs anything.
        assertEquals(0, tracked());

        new TargaPreferences(context()).setScTransfer(true);
        siteCatalyst.trackStartTime();
        // The start-time call now reports 0 and 0 rather than first, after the earlier call made
        // while the flag was off.
        assertTrue(ShadowLog.getLogsForTag("AppMeasurement").get(0).msg.contains("prop18=0 prop19=0"));
        siteCatalyst.startTrackIndex("top", "総合", "http://127.0.0.1/news1.xml");
        assertTrue(ShadowLog.getLogsForTag("AppMeasurement").get(1).msg.contains("pageName=MakotoReader:総合 http://127.0.0.1/news1.xml"));
        siteCatalyst.startTrackArticle("top", "http://127.0.0.1/a.html");
        // Three sent calls, one log line each.
        assertEquals(3, tracked());
    }

    @Test
    public void firstLaunchIsTrackedAsFirstThenByDays() {
        new TargaPreferences(context()).setScTransfer(true);
        SiteCatalyst siteCatalyst = new SiteCatalyst(Robolectric.setupActivity(SettingsActivity.class));
        siteCatalyst.trackStartTime();
        // With no dates stored, both properties report first.
        assertTrue(ShadowLog.getLogsForTag("AppMeasurement").get(0).msg.contains("prop18=first prop19=first"));
        TargaPreferences preferences = new TargaPreferences(context());
        // Three days and one second ago, and one day and one second ago; the extra 1000 ms keeps
        // each span past a whole day, so the report is 3 and 1.
        preferences.setSUDate(System.currentTimeMillis() - 3 * 86400000L - 1000);
        preferences.setPrevDate(System.currentTimeMillis() - 86400000L - 1000);
        siteCatalyst.trackStartTime();
        assertTrue(ShadowLog.getLogsForTag("AppMeasurement").get(1).msg.contains("prop18=3 prop19=1"));
    }

    @Test
    public void theManifestsApplicationRuns() {
        // The context Robolectric provides is an instance of OutputRedirectApplication.
        assertEquals(OutputRedirectApplication.class, context().getClass());
    }
}
