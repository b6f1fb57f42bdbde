package jp.talvolix.android.MakotoReader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import publisher.PublisherServer;

/**
 * Starts the app as Android does: the server stand-in comes up, the manifest's launcher activity
 * is built, the main looper idles, each activity it starts is followed, and the screen reached is
 * printed. Run by the README's start command; its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = context.getString(R.string.app_url_opml);
        // The port comes from the app's own OPML URL, so the server answers where the app looks.
        // The folder path is relative, so this must run from the project root.
        PublisherServer.start(java.net.URI.create(url).getPort(), new File("stubs/server/files"));

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(intent);
        Intent next;
        // Follows each started activity until one starts nothing more, so activities that hand on
        // to others are passed through.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(next);
        }
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Title: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private Activity start(Intent intent) throws Exception {
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, so the
        // caller would fail before this.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Sleeps and idles for about two seconds, so work off the main thread can post its results
        // before the next activity is read.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private void print(View view) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // Button is tested first because it extends TextView. Empty texts are not printed.
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
