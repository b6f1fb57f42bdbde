/*
 * Exercises NewsDetailActivity, a pager that shows one article per page in a NewsWebView. The open
 * helper stores three articles, marks the last as PR only in the list it hands over, and launches
 * the activity at a chosen position with a set user agent. The html helper then finds a page's
 * rendered markup among the pager's children by its title paragraph. Tests check read marking,
 * page content, the next-article bar, drag and swipe gestures, the share and text-size menus, and
 * the ad and impression behaviour for a non-mobile agent.
 */
package jp.talvolix.android.MakotoReader;

import static jp.talvolix.android.MakotoReader.AppTestSupport.context;
import static jp.talvolix.android.MakotoReader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import jp.talvolix.android.MakotoReader.layout.NewsWebView;
import jp.talvolix.android.MakotoReader.layout.verticalviewpager.VerticalViewPager;
import jp.talvolix.android.MakotoReader.model.ChannelPageItem;
import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.provider.db.NewsDBAccess;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    /**
     * Started only by the impression test; null otherwise.
     */
    private HttpServer mServer;

    @After
    public void stopServer() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    /** NewsDetailActivity as a list row opens it, on three stored articles (the last a PR row). */
    private NewsDetailActivity open(int position, String userAgent) {
        // A known base size, so rendered pages can be checked for 16pt and the text-size test can
        // see the saved size change.
        new TargaPreferences(context()).setTextSizeNews(16);
        // Every test passes a mobile agent except the one that checks the ad is hidden for a
        // non-mobile agent.
        AppTestSupport.userAgent(userAgent);
        ArrayList<NewsItem> items = new ArrayList<NewsItem>();
        for (int i = 0; i < 3; i++) {
            NewsItem item = new NewsItem();
            item.link = "http://127.0.0.1:18080/articles/" + i + ".html";
            item.subject = "記事" + i;
            item.creator = "マコト通信";
            // Each body holds a creator paragraph, a text paragraph and an external script; the
            // first test expects the rendered page to move, keep and drop these in turn.
            item.encoded = "<p>（マコト通信）</p><p>本文" + i + "</p><script src='http://127.0.0.1:18080/widget.js'></script>";
            item.date = "2026-12-1" + i + "T09:30+09:00";
            items.add(item);
        }
        // The rows are stored before the PR fields are set, so the stored rows are not marked PR;
        // only the list placed in the intent carries that flag.
        new NewsDBAccess(context()).insertNews(items, 1);
        items.get(2).category = "PR";
        items.get(2).is_pr = true;
        ChannelPageItem page = new ChannelPageItem();
        page.id = 1;
        page.title = "総合";
        // The impression address the activity requests; the last test answers it on the local
        // server.
        page.messagePlus = "http://127.0.0.1:18080/impression";
        // The activity takes the channel page, the starting position and the full article list
        // from these extras.
        Intent intent = new Intent(context(), NewsDetailActivity.class);
        intent.putExtra("INTENT_NEWS_DATA", page);
        intent.putExtra("INTENT_NEWS_POSITON", position);
        intent.putExtra("INTENT_NEWS_DETAIl", items);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    private static boolean isRead(String id) {
        // Reads one stored row through the provider's item URI and turns it into a NewsItem to get
        // its read flag; the id must name a stored row.
        Cursor c = context().getContentResolver().query(Uri.parse(NewsManager.NewsDB.CONTENT_URI_NEWS + "/" + id), null, null, null, null);
        c.moveToFirst();
        boolean read = new NewsItem().setCursor(c).is_readed;
        c.close();
        return read;
    }

    private static String html(VerticalViewPager pager, String subject) {
        // Matches on the title paragraph rather than on child index, and returns null when no
        // built page shows that title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            String html = shadowOf((NewsWebView) pager.getChildAt(i)).getLastLoadDataWithBaseURL().data;
            if (html.contains("<p id='title'>" + subject + "</p>")) {
                return html;
            }
        }
        return null;
    }

    @Test
    public void opensTheArticleMarksItReadAndPagesOnWithTheNextBar() throws Exception {
        final NewsDetailActivity activity = open(1, "Mozilla/5.0 (Linux; Android 15) Mobile");
        final VerticalViewPager pager = (VerticalViewPager) activity.findViewById(R.id.activity_news_detail_pull_refresh_viewpager);
        // Position 1 from the intent becomes the current page, and the activity title comes from
        // the channel page's title.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("総合", activity.getTitle().toString());
        NewsItem item = (NewsItem) ((ArrayList<?>) activity.getIntent().getSerializableExtra("INTENT_NEWS_DETAIl")).get(1);
        // Opening an article has marked its stored row read by the time setup returns.
        assertTrue(isRead(item.id));

        String html = html(pager, "記事1");
        // The ISO timestamp from open is shown reformatted as year, month, day, hours and minutes.
        assertTrue(html.contains("2026年12月11日 09時30分"));
        // The creator paragraph is moved into a name div, the body paragraph is kept and the
        // script element is removed.
        assertTrue(html.contains("<div class='name'><p>（マコト通信）</p></div>"));
        assertTrue(html.contains("<p>本文1</p>"));
        assertFalse(html.contains("widget.js"));
        // The size comes from the stored 16, and normal articles get the button element.
        assertTrue(html.contains("font-size:16pt"));
        assertTrue(html.contains("class='button'"));
        // The neighbouring page for the PR article is already built; it shows a PR label and no
        // button.
        assertTrue(html(pager, "記事2").contains(">PR<"));
        assertFalse(html(pager, "記事2").contains("class='button'"));

        // From page 1 the bar offers the next article, page 2.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_news_detail_next_layout).getVisibility());
        assertEquals("記事2", ((TextView) activity.findViewById(R.id.activity_news_detail_next_title)).getText().toString());
        activity.findViewById(R.id.activity_news_detail_next_button).performClick();
        waitFor(() -> pager.getCurrentItem() == 2);
        // Page 2 holds the last article, so after paging the bar is hidden.
        waitFor(() -> activity.findViewById(R.id.activity_news_detail_next_layout).getVisibility() == View.GONE);

        NewsWebView page = (NewsWebView) pager.getChildAt(0);
        // A horizontal swipe on a page closes the activity: 390 pixels to the right at the same
        // height, from x 10 to x 400 at y 100.
        page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        page.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400, 100, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upwardDragPagesToTheNextArticle() throws Exception {
        NewsDetailActivity activity = open(0, "Mozilla/5.0 (Linux; Android 15) Mobile");
        final VerticalViewPager pager = (VerticalViewPager) activity.findViewById(R.id.activity_news_detail_pull_refresh_viewpager);
        // Waits for layout, because the drag acts on a pager that must have a real height.
        waitFor(() -> pager.getHeight() > 0);
        // Pairs of action and y: a press at y 300, moves to 280, 200 and 50, then a release, 250
        // pixels upward in all, at x 100.
        int[] drag = {MotionEvent.ACTION_DOWN, 300, MotionEvent.ACTION_MOVE, 280, MotionEvent.ACTION_MOVE, 200,
                MotionEvent.ACTION_MOVE, 50, MotionEvent.ACTION_UP, 50};
        for (int i = 0; i < drag.length; i += 2) {
            // Event times step by 20 ms as i runs 0, 2, 4, 6, 8, giving 0 to 80 ms.
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, drag[i], 100, drag[i + 1], 0));
        }
        // The upward drag pages forward from article 0 to article 1.
        waitFor(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void shareMenuSendsTheArticleAndToastsWithoutEvernote() {
        NewsDetailActivity activity = open(0, "Mozilla/5.0 (Linux; Android 15) Mobile");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share_provider_browser));
        // The browser item starts ACTION_VIEW on the article's link.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18080/articles/0.html", browser.getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share_provider_mail));
        // Mail is started wrapped, so the SENDTO intent is read from the started intent's
        // EXTRA_INTENT. Its subject is the title, and its text is the title, a newline, then the
        // link.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("記事0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("記事0\nhttp://127.0.0.1:18080/articles/0.html", mail.getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share_provider_evernote));
        // This item starts nothing here; it shows the error string as a toast instead.
        assertEquals(context().getString(R.string.activity_news_detail_menu_evernote_error), ShadowToast.getTextOfLatestToast());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share_provider_share));
        // The general share item starts ACTION_SEND directly, with the same title-and-link text.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("記事0\nhttp://127.0.0.1:18080/articles/0.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void textSizePopupResizesPagesAndSavesTheSize() {
        NewsDetailActivity activity = open(0, "Mozilla/5.0 (Linux; Android 15) Mobile");
        // Menu item id 0 opens the text-size popup window, whose seek bar is set next.
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        ((SeekBar) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_window_textsize_seekbar)).setProgress(8);
        // Seek bar progress 8 is saved as size 20, and the built pages are reloaded with the title
        // at 20pt.
        assertEquals(20, new TargaPreferences(context()).getTextSizeNews());
        VerticalViewPager pager = (VerticalViewPager) activity.findViewById(R.id.activity_news_detail_pull_refresh_viewpager);
        assertTrue(html(pager, "記事0").contains("#title{font-size:20pt"));
    }

    @Test
    public void nonMobileAgentHidesTheAdAndSendsTheImpression() throws Exception {
        final List<String> agents = new ArrayList<String>();
        mServer = AppTestSupport.startServer();
        // Records the User-Agent header of each impression request and answers 200 with no body,
        // length -1.
        mServer.createContext("/impression", exchange -> {
            agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        NewsDetailActivity activity = open(0, "Mozilla/5.0 (X11; Linux x86_64)");
        // With a non-mobile agent the ad fragment is hidden.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_news_detail_fragment_admob).isHidden());
        // The request arrives on the server's thread, so poll until the handler has recorded it.
        waitFor(() -> !agents.isEmpty());
        // The impression is sent with the app's own impression agent string, not the agent set for
        // the test.
        assertEquals(context().getString(R.string.user_agent_messageplus_impresstion), agents.get(0));
    }
}
