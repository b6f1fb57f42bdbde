/*
 * Drives the app's start-up through FirstActivity under Robolectric. A launch intent starts the
 * activity, and the started-activity queue shows where it went next. Results from the terms screen
 * are handed back by hand with receiveResult. The tests cover a first start with terms and an
 * update dialog, a decline, a missing server, a finished setup, an older stored app version and an
 * OPML missing a required attribute. Preferences written before launch choose the path start-up
 * takes; tests that need network content start a local server, which the @After hook stops.
 */
package jp.talvolix.android.MakotoReader;

import static jp.talvolix.android.MakotoReader.AppTestSupport.context;
import static jp.talvolix.android.MakotoReader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import jp.talvolix.android.MakotoReader.opml.Category;
import jp.talvolix.android.MakotoReader.opml.OpmlUtil;
import jp.talvolix.android.MakotoReader.util.FileUtil;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    /**
     * Null unless a test starts the local server; tests that leave it null exercise the path where
     * loading from the network fails.
     */
    private HttpServer mServer;
    /**
     * Held as a field because the waitFor lambda can only capture effectively final locals, yet it
     * must store the intent it polls for.
     */
    private Intent mNext;

    @After
    public void stopServer() {
        // Guards the tests that never started a server.
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    /** Terms accepted at this app version. */
    private static TargaPreferences acceptedTerms(int version) {
        TargaPreferences preferences = new TargaPreferences(context());
        preferences.setAppTerms(true);
        preferences.setAppVersion(version);
        return preferences;
    }

    private Activity launch() {
        // Uses the package's own launch intent, so FirstActivity starts as the launcher would
        // start it; setup() then runs it through create, start and resume.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
    }

    private Intent waitForChannel(final Activity first) throws Exception {
        // Start-up reaches ChannelActivity asynchronously, so this polls the started-activity
        // queue until something appears; the next line then requires it to be ChannelActivity.
        waitFor(() -> (mNext = shadowOf(first).getNextStartedActivity()) != null);
        assertEquals(ChannelActivity.class.getName(), mNext.getComponent().getClassName());
        return mNext;
    }

    @Test
    public void firstStartShowsTermsAndAgreeLoadsFromServer() throws Exception {
        mServer = AppTestSupport.startServer();
        Activity first = launch();

        // On a first start with no stored acceptance, the terms screen is the first thing started.
        // INTENT_TERMS_BUTTON is true, so it shows the agree and decline buttons rather than only
        // a close button.
        Intent termsIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), termsIntent.getComponent().getClassName());
        assertTrue(termsIntent.getBooleanExtra("INTENT_TERMS_BUTTON", false));
        Activity terms = Robolectric.buildActivity(TermsActivity.class, termsIntent).setup().get();
        terms.findViewById(R.id.activity_terms_yes).performClick();
        assertTrue(terms.isFinishing());
        // Agreeing has already scheduled an alarm before the result reaches FirstActivity.
        assertNotNull(shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        // Robolectric does not deliver activity results on its own, so the terms screen's result
        // code and data are passed back to FirstActivity here.
        shadowOf(first).receiveResult(termsIntent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        TargaPreferences preferences = new TargaPreferences(context());
        assertTrue(preferences.isAppTerms());
        // Acceptance records the current app version, 18; the other tests store 18 to skip the
        // update dialog or 16 to trigger it.
        assertEquals(18, preferences.getAppVersion());
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog lets start-up go on to load from the local server.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent channel = waitForChannel(first);
        // The channel screen receives the parsed category list and the category head as
        // serializable extras.
        List<Category> categories = (ArrayList<Category>) channel.getSerializableExtra("INTENT_FIRST_CATEGORY");
        assertEquals(2, categories.size());
        assertEquals("総合", categories.get(0).getTitle());
        assertNotNull(channel.getSerializableExtra("INTENT_FIRST_CATEGORY_HEAD"));
        assertTrue(first.isFinishing());
        // A successful network load marks setup complete, turns the tracking send flag on, and
        // saves the fetched pages and OPML to local storage.
        assertTrue(preferences.isAllSettings());
        assertTrue(preferences.isScTransfer());
        assertTrue(FileUtil.loadFileData(context(), "ktb.html", true).contains("MakotoReader PR"));
        assertTrue(FileUtil.loadFileData(context(), "beacon.html", true).contains("pos=N"));
        assertTrue(new OpmlUtil(context()).getOpml().contains("news1.xml"));
    }

    @Test
    public void declineEndsTheApp() {
        Activity first = launch();
        Intent termsIntent = shadowOf(first).getNextStartedActivity();
        Activity terms = Robolectric.buildActivity(TermsActivity.class, termsIntent).setup().get();
        terms.findViewById(R.id.activity_terms_no).performClick();

        // After a decline the result alone ends start-up: FirstActivity finishes and acceptance
        // stays false.
        shadowOf(first).receiveResult(termsIntent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        assertTrue(first.isFinishing());
        assertFalse(new TargaPreferences(context()).isAppTerms());
    }

    @Test
    public void serverDownFallsBackToBundledOpmlAndStaysIncomplete() throws Exception {
        // Terms are already accepted at the current version, so no terms screen is shown and
        // start-up goes straight to loading, here with no server running.
        TargaPreferences preferences = acceptedTerms(18);
        Activity first = launch();

        Intent channel = waitForChannel(first);
        // The two categories come from the OPML bundled in assets, and the all-settings flag stays
        // false after the failed load.
        assertEquals(2, ((ArrayList<?>) channel.getSerializableExtra("INTENT_FIRST_CATEGORY")).size());
        assertFalse(preferences.isAllSettings());
    }

    @Test
    public void settingsCompleteGoesStraightToChannel() {
        TargaPreferences preferences = acceptedTerms(18);
        // With setup marked complete and an OPML already stored, launch needs no network.
        preferences.setAllSettings(true);
        // Stored with each attribute on a line of its own.
        new OpmlUtil(context()).saveCategoryList(new OpmlUtil(context()).getAssetsOpml().replace("\" ", "\"\n"));

        Activity first = launch();
        // No waitFor is needed: ChannelActivity has already been started by the time setup()
        // returns, and no dialog is shown.
        Intent channel = shadowOf(first).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) channel.getSerializableExtra("INTENT_FIRST_CATEGORY")).size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void oldVersionShowsUpdateDialogAndResetsSettings() {
        // Version 16 is older than the current 18, which triggers the update dialog at launch.
        TargaPreferences preferences = acceptedTerms(16);
        preferences.setAllSettings(true);
        preferences.setPreview(true);

        launch();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Launch resets the all-settings and preview flags and stores the new version before the
        // dialog is answered.
        assertFalse(preferences.isAllSettings());
        assertFalse(preferences.isPreview());
        assertEquals(18, preferences.getAppVersion());
    }

    @Test
    public void missingRequiredAttributeEmptiesCategoriesAndNullsHead() {
        OpmlUtil opmlUtil = new OpmlUtil(context());
        // Removing one category's sc_category_id attribute from the bundled OPML fails the whole
        // parse, not just that category: the list comes back empty and the head null.
        opmlUtil.saveCategoryList(opmlUtil.getAssetsOpml().replace(" sc_category_id=\"tech\"", ""));

        assertTrue(opmlUtil.getCategoryList().isEmpty());
        assertNull(opmlUtil.getCategoryHead());
    }
}
