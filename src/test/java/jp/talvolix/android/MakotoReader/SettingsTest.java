/*
 * Covers three settings-screen actions and what each changes elsewhere. The preview check box
 * alters the channel list's rows once the channel screen resumes. The notification-hours dialog
 * stores per-hour flags and reschedules the alarm. The terms button opens the terms screen with
 * only a close button, and feeds for the channel list come from ChannelActivityTest's helpers.
 */
package jp.talvolix.android.MakotoReader;

import static jp.talvolix.android.MakotoReader.AppTestSupport.context;
import static jp.talvolix.android.MakotoReader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import jp.talvolix.android.MakotoReader.util.TargaPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void previewToggleSwitchesTheChannelList() throws Exception {
        ChannelActivityTest.storeFeeds();
        ActivityController<ChannelActivity> channel = Robolectric.buildActivity(ChannelActivity.class,
                ChannelActivityTest.startOnline().getIntent()).setup();
        ListView list = ChannelActivityTest.loadedList(channel.get());
        // With preview off, row 1's title view is hidden.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.fragment_news_row_title_textview).getVisibility());

        // The channel screen is paused while settings changes the flag and resumed after; the next
        // assertions expect the change to show once it resumes.
        channel.pause();
        Activity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.activity_setting_preview_check).performClick();
        assertTrue(new TargaPreferences(context()).isPreview());
        channel.resume();

        // A fresh row view for position 1 now shows both the title and the description text.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("新しい駅ビルが開業", ((TextView) row.findViewById(R.id.fragment_news_row_title_textview)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.fragment_news_row_title_textview).getVisibility());
        assertEquals("新しい駅ビルが開業についてのニュースです。",
                ((TextView) row.findViewById(R.id.fragment_news_row_description_textview)).getText().toString());
    }

    @Test
    public void hourToggleStoresTheHourAndReschedules() throws Exception {
        Activity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.activity_setting_notification_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        final ListView hours = dialog.getListView();
        // Waits until the list shows its stored checked state before items 1 and 2 are toggled.
        waitFor(() -> hours.isItemChecked(2));
        hours.performItemClick(null, 1, 1);
        hours.performItemClick(null, 2, 2);

        TargaPreferences preferences = new TargaPreferences(context());
        // After the two toggles only hour 9 stays on.
        assertTrue(preferences.getAlarm(9));
        assertFalse(preferences.getAlarm(12));
        assertFalse(preferences.getAlarm(18));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm remains, and its trigger time falls at 9 o'clock local time.
        assertEquals(1, alarms.getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void termsOpenWithASingleCloseButton() {
        Activity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.activity_setting_terms_button).performClick();
        // From settings, the terms button opens TermsActivity.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), intent.getComponent().getClassName());

        Activity terms = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        assertEquals("利用規約", terms.getTitle().toString());
        // Opened this way, the agree-and-decline layout is hidden and only the close layout shows;
        // the page loads the terms file bundled in assets.
        assertEquals(View.GONE, terms.findViewById(R.id.activity_terms_layout).getVisibility());
        assertEquals(View.VISIBLE, terms.findViewById(R.id.activity_terms_close_layout).getVisibility());
        assertEquals("file:///android_asset/terms.html", shadowOf((android.webkit.WebView) terms.findViewById(R.id.activity_terms_web)).getLastLoadedUrl());
        terms.findViewById(R.id.activity_terms_close_button).performClick();
        assertTrue(terms.isFinishing());
        // Closing finishes with RESULT_CANCELED, not an acceptance.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(terms).getResultCode());
    }
}
