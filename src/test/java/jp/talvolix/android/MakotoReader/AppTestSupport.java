package jp.talvolix.android.MakotoReader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import publisher.PublisherServer;

/**
 * Test helpers: the server stand-in on the port of app_url_opml, and waiting for work that the
 * app runs on background threads and hands back to the main looper.
 */
class AppTestSupport {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static HttpServer startServer() throws IOException {
        return startServer(new File("stubs/server/files"));
    }

    static HttpServer startServer(File files) throws IOException {
        // The server listens on the port of app_url_opml, so the app's own URLs reach it
        // unchanged.
        int port = URI.create(context().getString(R.string.app_url_opml)).getPort();
        return PublisherServer.start(port, files);
    }

    /** The user agent the app stored from its web view. */
    static void userAgent(String userAgent) {
        // The file name is the one getDefaultSharedPreferences uses. commit() writes
        // synchronously, so the value is there before the activity starts.
        context().getSharedPreferences(context().getPackageName() + "_preferences", 0).edit().putString("user_agent", userAgent).commit();
    }

    /** A Wi-Fi network as a device reports it (Robolectric's default one has no type name), or none. */
    static void network(boolean connected) {
        NetworkInfo info = null;
        if (connected) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        // null means no active network, which the app reads as offline.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Up to 3000 rounds: each runs the main looper 10 ms ahead, then sleeps 10 ms so background
     * threads can progress, about 30 s in all.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // Checks once more so a timeout fails with "timed out".
        assertTrue("timed out", condition.call());
    }
}
