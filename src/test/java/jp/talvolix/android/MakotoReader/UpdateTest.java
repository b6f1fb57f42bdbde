package jp.talvolix.android.MakotoReader;

import static jp.talvolix.android.MakotoReader.AppTestSupport.context;
import static jp.talvolix.android.MakotoReader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import jp.talvolix.android.MakotoReader.ad.MessagePlus;
import jp.talvolix.android.MakotoReader.ad.MessagePlusUtil;
import jp.talvolix.android.MakotoReader.api.GetChannelTask;
import jp.talvolix.android.MakotoReader.model.DrawerItem;
import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.provider.db.NewsDBAccess;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager;
import jp.talvolix.android.MakotoReader.rss.RssParser;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Stays null in tests that start no server, which stopServer then skips.
     */
    private HttpServer mServer;

    @After
    public void stopServer() {
        if (mServer != null) {
            // A delay of 0 stops the server at once, without waiting for exchanges in progress.
            mServer.stop(0);
        }
    }

    /**
     * Counts every row the provider gives for the URI, with no projection or selection, and closes
     * the cursor before returning.
     */
    private static int count(String uri) {
        Cursor c = context().getContentResolver().query(Uri.parse(uri), null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void updateButtonFetchesEveryFeedAndRefreshesPages() throws Exception {
        mServer = AppTestSupport.startServer();
        final ChannelActivity activity = ChannelActivityTest.startOnline();
        // With the stored update time at 0, the later check that it is above 0 shows that the
        // update wrote a fresh time.
        new TargaPreferences(context()).setUpdateTime(0);

        final ListView drawer = (ListView) activity.findViewById(R.id.layout_drawer_listview);
        // The click starts the update at once, so isUpdate is already true when the next line
        // runs.
        drawer.findViewById(R.id.layout_drawer_header_button).performClick();
        assertTrue(activity.isUpdate());
        final ProgressBar progress = (ProgressBar) activity.findViewById(R.id.fragment_update_progress);
        waitFor(() -> !activity.isUpdate() && progress.getProgress() == 100);
        waitFor(() -> activity.findViewById(R.id.activity_channel_update_layout).getVisibility() == View.GONE);

        // Rows per news group after the update, taken from the served sample feeds: 5 in group 1
        // and 3 in group 2.
        assertEquals(5, count(NewsManager.NewsDB.CONTENT_URI_NEWS_GROUP + "/1"));
        assertEquals(3, count(NewsManager.NewsDB.CONTENT_URI_NEWS_GROUP + "/2"));
        assertEquals("秋の新作キャンペーン", new NewsDBAccess(context()).getPr().subject);
        assertTrue(new TargaPreferences(context()).getUpdateTime() > 0);
        assertEquals("最終更新：1分前", ((TextView) activity.findViewById(R.id.layout_drawer_header_title)).getText().toString());
        ListView list = ChannelActivityTest.loadedList(activity);
        // The page list and the drawer's third entry are refreshed after the update ends, so both
        // are polled rather than asserted.
        waitFor(() -> list.getAdapter().getCount() == 9);
        waitFor(() -> ((DrawerItem) drawer.getAdapter().getItem(2)).count == 3);
    }

    @Test
    public void failedFeedShowsErrorPanelAndTapRetries() throws Exception {
        // No server runs yet, so every fetch fails and the error panel is expected.
        ChannelActivityTest.storeFeeds();
        final ChannelActivity activity = ChannelActivityTest.startOnline();
        ChannelActivityTest.loadedList(activity);
        // The pull-to-refresh view is the grandparent of the first fragment's list.
        final View pullToRefresh = (View) ChannelActivityTest.fragment(activity, 0).getListView().getParent().getParent();
        // Pairs of action and y coordinate: down at y 10, then moves to 30, 50 and 400, then up at
        // 400, a pull of 390 pixels.
        int[] pull = {MotionEvent.ACTION_DOWN, 10, MotionEvent.ACTION_MOVE, 30, MotionEvent.ACTION_MOVE, 50,
                MotionEvent.ACTION_MOVE, 400, MotionEvent.ACTION_UP, 400};
        for (int i = 0; i < pull.length; i += 2) {
            // Down time 0, event time i, x fixed at 100, no meta state.
            pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(0, i, pull[i], 100, pull[i + 1], 0));
        }
        final ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.fragment_update_message_flipper);
        // Child 1 of the message flipper is the error panel, and the failed update has already
        // cleared isUpdate.
        waitFor(() -> flipper.getDisplayedChild() == 1);
        assertFalse(activity.isUpdate());

        // The table is emptied before the server starts, so the count of 5 afterwards can only
        // come from the retry.
        new NewsDBAccess(context()).clear();
        mServer = AppTestSupport.startServer();
        // A tap on the error panel retries: isUpdate turns true and the flipper is back on child 0
        // at once.
        flipper.getCurrentView().performClick();
        assertTrue(activity.isUpdate());
        assertEquals(0, flipper.getDisplayedChild());
        waitFor(() -> !activity.isUpdate());
        assertEquals(5, count(NewsManager.NewsDB.CONTENT_URI_NEWS_GROUP + "/1"));
    }

    @Test
    public void retryIsNotEndedByTheFailedTrysTask() throws Exception {
        // news2.xml is missing, news1.xml answers once the retry is tapped, and the retry's message
        // request once the test lets it.
        final CountDownLatch retried = new CountDownLatch(1);
        // Holds the retry's message-plus request, which is the second one counted by messages.
        final CountDownLatch answer = new CountDownLatch(1);
        final AtomicInteger messages = new AtomicInteger();
        // A cached thread pool lets the other requests be answered while one handler waits on a
        // latch.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                if (path.equals("/news1.xml")) {
                    retried.await();
                } else if (path.equals("/messageplus.json") && messages.incrementAndGet() == 2) {
                    answer.await();
                }
            } catch (InterruptedException e) {
            }
            // Only news1.xml gets a body. Every other path gets 404 with length -1, meaning no
            // body, so writing the empty array sends nothing.
            byte[] body = path.equals("/news1.xml") ? Files.readAllBytes(Paths.get("stubs/server/files/news1.xml")) : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
        final ChannelActivity activity = ChannelActivityTest.startOnline();
        // showUpdate starts the update directly, without the drawer.
        activity.showUpdate();
        final ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.fragment_update_message_flipper);
        waitFor(() -> flipper.getDisplayedChild() == 1);

        flipper.getCurrentView().performClick();
        // The first try's news1.xml answer is released only after the retry has begun, so its task
        // ends while the retry runs.
        retried.countDown();
        // The failed try's task ends meanwhile; the retry still waits for its first answer.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The retry's message-plus request is still held, so the first try's end must not have
        // cleared the flag.
        assertTrue(activity.isUpdate());
        // Released, the retry meets the missing news2.xml and shows the error panel again.
        answer.countDown();
        waitFor(() -> flipper.getDisplayedChild() == 1);
    }

    @Test
    public void pageOlderThanThreeHoursUpdatesByItself() {
        ChannelActivity activity = ChannelActivityTest.startOnline();
        // 2 × 3600 × 1000 = 7,200,000 ms, two hours ago; 4 hours later gives 14,400,000 ms.
        new TargaPreferences(context()).setUpdateTime(System.currentTimeMillis() - 2 * 3600 * 1000L);
        activity.updateChannelCheck(1);
        assertFalse(activity.isUpdate());
        activity.updateChannelCheck(2);
        new TargaPreferences(context()).setUpdateTime(System.currentTimeMillis() - 4 * 3600 * 1000L);
        // Storing an older time starts nothing by itself; only the next updateChannelCheck call
        // does.
        assertFalse(activity.isUpdate());
        activity.updateChannelCheck(1);
        assertTrue(activity.isUpdate());
    }

    @Test
    public void cancelStopsTheRemainingFeeds() throws Exception {
        mServer = AppTestSupport.startServer();
        final ChannelActivity activity = ChannelActivityTest.startOnline();
        activity.showUpdate();
        activity.findViewById(R.id.fragment_update_cancel).performClick();
        // Child 1 of the text flipper is what the cancel click shows.
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.fragment_update_text_flipper)).getDisplayedChild());
        waitFor(() -> !activity.isUpdate());

        // The task then runs without the activity. Its listener records each callback, and
        // onCancel returns true.
        final List<String> fetched = new ArrayList<String>();
        // A one-element array lets the anonymous listener set a flag the lambda below reads.
        final boolean[] finished = new boolean[1];
        new GetChannelTask(context()).setMessagePlusUrl("http://127.0.0.1:18080/messageplus.json").setTaskListener(new GetChannelTask.TaskListener() {
            public void onMessagePlus(MessagePlus mp) {
                fetched.add("messageplus");
            }

            public void onNews(InputStream is, int index, String fileName, int progress) {
                fetched.add(fileName);
            }

            public void onError() {
            }

            public void onFinish() {
                finished[0] = true;
            }

            public boolean onCancel() {
                return true;
            }
        }).execute(Arrays.asList("http://127.0.0.1:18080/news1.xml", "http://127.0.0.1:18080/news2.xml"));
        waitFor(() -> finished[0]);
        // Only the message-plus callback was made, so with onCancel true no feed is fetched, yet
        // onFinish still runs.
        assertEquals(Arrays.asList("messageplus"), fetched);
    }

    private static NewsItem item(String link, String date) {
        NewsItem item = new NewsItem();
        item.link = link;
        // Subject equals link, so each stored row can be told apart.
        item.subject = link;
        item.date = date;
        return item;
    }

    @Test
    public void storeInsertsNewUpdatesChangedKeepsReadAndTrimsTo60() {
        NewsDBAccess dba = new NewsDBAccess(context());
        ArrayList<NewsItem> items = new ArrayList<NewsItem>();
        for (int i = 0; i < 62; i++) {
            // Time part from i / 60 hours and i % 60 minutes; i = 61 gives 01:01, the newest item.
            items.add(item("http://127.0.0.1/" + i, String.format("2026-12-01T%02d:%02d", i / 60, i % 60)));
        }
        dba.insertNews(items, 3);
        // 62 items go in and the group is cut to 60 rows.
        assertEquals(60, count(NewsManager.NewsDB.CONTENT_URI_NEWS_GROUP + "/3"));
        NewsItem newest = dba.getPr();
        // No item is marked PR, so there is none to return.
        assertNull(newest);

        // insertNews writes the stored id back into each item passed to it.
        String id = items.get(61).id;
        dba.readNews(id);
        ArrayList<NewsItem> again = new ArrayList<NewsItem>();
        // Same link, newer time and a new subject: the row is matched by link and updated in
        // place, not added.
        again.add(item("http://127.0.0.1/61", "2026-12-02T00:00"));
        again.get(0).subject = "changed";
        dba.insertNews(again, 3);
        assertEquals(id, again.get(0).id);
        // The read flag of the stored row is copied back into the passed item.
        assertTrue(again.get(0).is_readed);
        Cursor c = context().getContentResolver().query(Uri.parse(NewsManager.NewsDB.CONTENT_URI_NEWS_GROUP + "/3/1"), null, null, null, null);
        c.moveToFirst();
        NewsItem stored = new NewsItem().setCursor(c);
        c.close();
        assertEquals("changed", stored.subject);
        assertEquals(id, stored.id);
        assertTrue(stored.is_readed);
        assertEquals(60, count(NewsManager.NewsDB.CONTENT_URI_NEWS_GROUP + "/3"));
    }

    @Test
    public void rssParserReadsRss10Items() throws Exception {
        String rss = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">"
                + "<channel rdf:about=\"http://127.0.0.1/\"><title>channel</title></channel>"
                + "<item rdf:about=\"http://127.0.0.1/a\"><title>A</title><link>http://127.0.0.1/other</link>"
                + "<description>desc</description><thumbnail>http://127.0.0.1/t.png</thumbnail><dc:subject>subject A</dc:subject>"
                + "<dc:creator>creator</dc:creator><content:encoded><![CDATA[<p>body</p>]]></content:encoded>"
                + "<dc:date>2026-12-12T09:00+09:00</dc:date></item>"
                + "<item rdf:about=\"http://127.0.0.1/pr\"><title>B</title><category>PR</category></item>"
                + "<item><title>C</title><link>http://127.0.0.1/c</link></item>"
                + "</rdf:RDF>";
        ArrayList<NewsItem> items = new RssParser(0).parseRss(new ByteArrayInputStream(rss.getBytes("UTF-8")));

        assertEquals(3, items.size());
        // Item C has no rdf:about, so its link comes from its link element.
        assertEquals("http://127.0.0.1/c", items.get(2).link);
        NewsItem a = items.get(0);
        // Item A's link is its rdf:about, not its link element.
        assertEquals("http://127.0.0.1/a", a.link);
        assertEquals("A", a.title);
        assertEquals("subject A", a.subject);
        assertEquals("creator", a.creator);
        assertEquals("<p>body</p>", a.encoded);
        assertEquals("2026-12-12T09:00+09:00", a.date);
        assertEquals("http://127.0.0.1/t.png", a.thumbnail);
        assertFalse(a.is_pr);
        // The PR category marks item B as PR.
        assertTrue(items.get(1).is_pr);
        assertEquals("PR", items.get(1).category);
    }

    @Test
    public void messagePlusIsAnAdUnlessItsNoadCommentIsThere() {
        MessagePlus ad = MessagePlusUtil.messagePlusParser("{\"result\":{\"MSGPLUS\":\"<p id='ad_title'>T</p><p id='ad_link'>http://127.0.0.1/x</p>"
                + "<div id='ad_body'><b>body</b></div>\"}}");
        assertTrue(ad.isMessagePlus);
        assertEquals("T", ad.adTitle);
        assertEquals("http://127.0.0.1/x", ad.adLink);
        // adAbstract is the ad_body HTML with its tags removed, and adBody keeps the tags.
        assertEquals("body", ad.adAbstract);
        assertEquals("<b>body</b>", ad.adBody);

        // An MSGPLUS value that is only a noad comment gives no ad and an empty title.
        MessagePlus noad = MessagePlusUtil.messagePlusParser("{\"result\":{\"MSGPLUS\":\"<!-- st=noad : id=12 : pos=MSGPLUS -->\"}}");
        assertFalse(noad.isMessagePlus);
        assertEquals("", noad.adTitle);
        // A result with no MSGPLUS key also gives an empty title.
        assertEquals("", MessagePlusUtil.messagePlusParser("{\"status\":\"ok\",\"result\":{}}").adTitle);
    }
}
