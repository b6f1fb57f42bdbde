/*
 * Robolectric tests of the ad area on the channel screen. They check whether the in-house HTML ad
 * or the AdMob view becomes visible, and how noad marker comments in the ad HTML decide that.
 * showAd stores the ad files and opens the channel screen. It then sends the loaded HTML back
 * through the JavaScript bridge, as the page's script would.
 */
package jp.talvolix.android.MakotoReader;

import static jp.talvolix.android.MakotoReader.AppTestSupport.context;
import static jp.talvolix.android.MakotoReader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Paths;

import jp.talvolix.android.MakotoReader.ad.AdPlusWebViewClient;
import jp.talvolix.android.MakotoReader.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * These are two spellings of the noad marker. KTB_NOAD has no spaces around "=" and says
     * pos=KTB; N_BEACON has spaces and says pos=N.
     */
    private static final String KTB_NOAD = "<!-- st=noad : id=7 : pos=KTB -->";
    private static final String N_BEACON = "<!-- st = noad : id=7 : pos=N -->";

    private static String file(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/files/" + name)), "UTF-8");
    }

    /** The channel screen on a mobile agent with these ad files saved, and the ad page's HTML sent over the bridge. */
    private ChannelActivity showAd(String ktb) throws Exception {
        AppTestSupport.userAgent("Mozilla/5.0 (Linux; Android 15) Mobile");
        FileUtil.saveFileData(context(), "ktb.html", ktb);
        FileUtil.saveFileData(context(), "beacon.html", file("beacon.html"));
        ChannelActivity activity = ChannelActivityTest.startOnline();

        WebView adPage = (WebView) activity.findViewById(R.id.fragment_ad_webview1);
        String html = shadowOf(adPage).getLastLoadDataWithBaseURL().data;
        // The HTML comes from the web view's last loadDataWithBaseURL call, and it must include
        // pos=N before it is passed on.
        assertTrue(html.contains("pos=N"));
        ((AdPlusWebViewClient) shadowOf(adPage).getJavascriptInterface("Android")).getInnerHtml(html);
        return activity;
    }

    @Test
    public void inHouseAdFadesInAndItsClickOpensTheBrowser() throws Exception {
        final ChannelActivity activity = showAd(file("ktb.html"));
        final WebView adPage = (WebView) activity.findViewById(R.id.fragment_ad_webview1);
        // waitFor idles the main looper, so the fade-in can end before visibility is read.
        waitFor(() -> adPage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_ad_adview).getVisibility());

        // true means the client handled the link itself. The next started intent shows it went to
        // ACTION_VIEW with the same URL.
        assertTrue(shadowOf(adPage).getWebViewClient().shouldOverrideUrlLoading(adPage, "http://127.0.0.1:18080/pr.html"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18080/pr.html", browser.getDataString());
    }

    @Test
    public void noadKtbShowsTheAdMobAd() throws Exception {
        final ChannelActivity activity = showAd(KTB_NOAD);
        waitFor(() -> activity.findViewById(R.id.fragment_ad_adview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_ad_webview1).getVisibility());
    }

    /**
     * The one-element array lets the anonymous subclass store what onItmAds reports, so this
     * method can return it.
     */
    private static boolean isNoad(String html) {
        final boolean[] result = new boolean[1];
        new AdPlusWebViewClient(new WebView(context())) {
            @Override
            public void onItmAds(boolean is_noad, WebView wv) {
                result[0] = is_noad;
            }
        }.getInnerHtml(html);
        return result[0];
    }

    @Test
    public void noadCommentsDecideTheAd() {
        // Expected results: an ad with the N beacon is not noad, and a KTB noad comment is noad
        // even with the beacon. An ad without the beacon, or empty HTML, also counts as noad.
        assertFalse(isNoad("<a href='x'>ad</a>" + N_BEACON));
        assertTrue(isNoad(KTB_NOAD + N_BEACON));
        assertTrue(isNoad("<a href='x'>ad</a>"));
        assertTrue(isNoad(""));
    }
}
