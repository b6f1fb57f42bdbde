/*
 * Robolectric tests of the channel screen and its helpers. They cover category pages, list and PR
 * rows, drawer unread counts, opening articles and text size. They also cover paging in more rows
 * from the feed server, the offline toast, and the OPML-change and rating dialogs. The rest check
 * where SelectDBTask places PR rows and how TargaUtil formats dates. Static helpers store sample
 * feeds, start the activity as FirstActivity would, and wait for loaded lists; AdTest reuses
 * startOnline. stopServer drains queued AsyncTasks before stopping any server a test started.
 */
package jp.talvolix.android.MakotoReader;

import static jp.talvolix.android.MakotoReader.AppTestSupport.context;
import static jp.talvolix.android.MakotoReader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import jp.talvolix.android.MakotoReader.ad.MessagePlusUtil;
import jp.talvolix.android.MakotoReader.adapter.ChannelFragmentPagerAdapter;
import jp.talvolix.android.MakotoReader.adapter.DrawerListAdapter;
import jp.talvolix.android.MakotoReader.fragment.ChannelFragment;
import jp.talvolix.android.MakotoReader.model.DrawerItem;
import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.opml.OpmlUtil;
import jp.talvolix.android.MakotoReader.provider.db.NewsDBAccess;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager;
import jp.talvolix.android.MakotoReader.provider.db.SelectDBTask;
import jp.talvolix.android.MakotoReader.rss.RssParser;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;
import jp.talvolix.android.MakotoReader.util.TargaUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    /**
     * Only tests that need the feed server set this, and stopServer stops it if present.
     */
    private HttpServer mServer;

    @After
    public void stopServer() throws Exception {
        // A task still fetching feeds would write into the next test's database.
        waitForQueuedTasks();
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    /** Waits until the AsyncTasks queued so far have run; they run one after another. */
    private static void waitForQueuedTasks() throws InterruptedException {
        // SERIAL_EXECUTOR runs tasks in the order they were submitted, so this countdown runs only
        // after every earlier task has ended. The 30-second cap keeps a stuck task from blocking
        // the suite forever.
        final CountDownLatch tasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        tasksDone.await(30, TimeUnit.SECONDS);
    }

    static void storeFeeds() throws Exception {
        NewsDBAccess dba = new NewsDBAccess(context());
        // news1.xml goes to group 1 and news2.xml to group 2, and the MessagePlus JSON supplies
        // the PR item through prUpdate.
        dba.insertNews(new RssParser(0).parseRss(new FileInputStream("stubs/server/files/news1.xml")), 1);
        dba.insertNews(new RssParser(0).parseRss(new FileInputStream("stubs/server/files/news2.xml")), 2);
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/files/messageplus.json")), "UTF-8");
        dba.prUpdate(new NewsItem().setMessagePlus(MessagePlusUtil.messagePlusParser(json)));
    }

    static String bundledOpml() {
        return new OpmlUtil(context()).getAssetsOpml();
    }

    /** The channel screen as FirstActivity opens it, with this OPML stored and the feeds updated just now. */
    static ChannelActivity startChannel(String opml) {
        OpmlUtil opmlUtil = new OpmlUtil(context());
        opmlUtil.saveCategoryList(opml);
        TargaPreferences preferences = new TargaPreferences(context());
        // changedOpmlLeadsBackToStart expects this all-settings flag to turn false once an OPML
        // change is found.
        preferences.setAllSettings(true);
        preferences.setUpdateTime(System.currentTimeMillis());
        Intent intent = new Intent(context(), ChannelActivity.class);
        // The list is cast to ArrayList so putExtra takes it as Serializable. The keys are the
        // literal strings under which the activity reads them.
        intent.putExtra("INTENT_FIRST_CATEGORY", (ArrayList) opmlUtil.getCategoryList());
        intent.putExtra("INTENT_FIRST_CATEGORY_HEAD", opmlUtil.getCategoryHead());
        // setup drives the activity through create, start, resume and visible, so resume-time work
        // has run when this returns.
        return Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
    }

    /** The channel screen on a network, after today's OPML check. */
    static ChannelActivity startOnline() {
        AppTestSupport.network(true);
        // The return value is unused; the call matters for the stored check.
        // changedOpmlLeadsBackToStart shows that clearing opml_check to 0 makes the next start
        // check again.
        new TargaPreferences(context()).isOpmlCheck();
        return startChannel(bundledOpml());
    }

    static ChannelFragment fragment(ChannelActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_channel_pager);
        // The cast assumes the pager's adapter is a ChannelFragmentPagerAdapter, whose getItem
        // returns the page's fragment.
        return (ChannelFragment) ((ChannelFragmentPagerAdapter) pager.getAdapter()).getItem(page);
    }

    /** Page 0's list once its rows are loaded (position 0 is the pull-to-refresh header). */
    static ListView loadedList(final ChannelActivity activity) throws Exception {
        // A null list adapter means the rows have not yet come from the database.
        waitFor(() -> fragment(activity, 0).getListAdapter() != null);
        return fragment(activity, 0).getListView();
    }

    private static View row(ListView list, int position) {
        // No recycled view is passed, so each check reads a freshly built row for that position.
        return list.getAdapter().getView(position, null, list);
    }

    private ChannelActivity startWithStoredRows() throws Exception {
        storeFeeds();
        // The PR item is marked read first, and the first test expects that row in grey.
        new NewsDBAccess(context()).readNews(new NewsDBAccess(context()).getPr().id);
        return startOnline();
    }

    @Test
    public void pagesListStoredArticlesAndDrawerCountsUnread() throws Exception {
        final ChannelActivity activity = startWithStoredRows();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_channel_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("テクノロジー", pager.getAdapter().getPageTitle(1));

        ListView list = loadedList(activity);
        ListAdapter adapter = list.getAdapter();
        // Header and footer are removed from the count. The pull-to-refresh header holds position
        // 0, so adapter items 1 to 6 are the rows.
        assertEquals(6, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("新しい駅ビルが開業", ((NewsItem) adapter.getItem(1)).subject);
        // Position 3 is result index 2, where SelectDBTask places the PR row.
        assertTrue(((NewsItem) adapter.getItem(3)).is_pr);
        TextView subject = (TextView) row(list, 1).findViewById(R.id.fragment_news_row_description_textview);
        assertEquals("新しい駅ビルが開業", subject.getText().toString());
        assertEquals(Color.BLACK, subject.getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) row(list, 3).findViewById(R.id.fragment_news_row_description_textview)).getCurrentTextColor());
        assertEquals("PR", ((TextView) row(list, 3).findViewById(R.id.fragment_news_row_date_textview)).getText().toString());

        final ListView drawer = (ListView) activity.findViewById(R.id.layout_drawer_listview);
        // The drawer has four entries with settings last. Entries 1 and 2 get their unread counts,
        // 5 and 3, asynchronously, hence the waitFor.
        assertEquals(4, drawer.getAdapter().getCount());
        assertEquals("設定", ((DrawerItem) drawer.getAdapter().getItem(3)).title);
        waitFor(() -> ((DrawerItem) drawer.getAdapter().getItem(1)).count == 5);
        assertEquals(3, ((DrawerItem) drawer.getAdapter().getItem(2)).count);

        // Drawer entry 2 moves the pager to page 1, one less than its position, and entry 3 opens
        // SettingsActivity.
        drawer.performItemClick(null, 2, 0);
        assertEquals(1, pager.getCurrentItem());
        drawer.performItemClick(null, 3, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowOpensArticleAndTextSizeResizesLists() throws Exception {
        ChannelActivity activity = startWithStoredRows();
        ListView list = loadedList(activity);
        // Position 1, the first row after the header, opens the detail at list index 0 and passes
        // all six items.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("INTENT_NEWS_POSITON", -1));
        assertEquals(6, ((ArrayList<?>) detail.getSerializableExtra("INTENT_NEWS_DETAIl")).size());

        // A RoboMenuItem with id 0 opens the text-size popup whose seek bar is read below.
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        SeekBar seekBar = (SeekBar) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_window_textsize_seekbar);
        // Progress 8 is expected to store a channel text size of 20, which a freshly built row
        // then uses.
        seekBar.setProgress(8);
        assertEquals(20, new TargaPreferences(context()).getTextSizeChannel());
        assertEquals(20f, ((TextView) row(list, 1).findViewById(R.id.fragment_news_row_description_textview)).getTextSize(), 0.1f);
    }

    private static void showLastRow(ListView list) {
        // The list sits two levels below the PullToRefreshListView that owns it.
        PullToRefreshListView pullToRefresh = (PullToRefreshListView) list.getParent().getParent();
        // A scroll where the visible rows reach the total count, followed by idle, tells the list
        // its last row is shown.
        pullToRefresh.onScroll(list, 0, list.getCount(), list.getCount());
        pullToRefresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void lastRowLoadsNextPageFromFeed() throws Exception {
        // The server lacks the third page's file.
        File files = Files.createTempDirectory("files").toFile();
        // Every stub file except news1_3.xml is copied into the temp directory, and that directory
        // is what the server then serves.
        for (File file : new File("stubs/server/files").listFiles()) {
            if (!file.getName().equals("news1_3.xml")) {
                Files.copy(file.toPath(), new File(files, file.getName()).toPath());
            }
        }
        mServer = AppTestSupport.startServer(files);
        final ListView list = loadedList(startWithStoredRows());
        // The first row's image must have loaded before the scroll to the end.
        waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.fragment_news_row_left_image)).getDrawable() != null);
        showLastRow(list);

        // One more page grows the list from 6 to 10 rows, with a new article at position 7 and a
        // PR row at position 9.
        waitFor(() -> rows(list) == 10);
        assertEquals("高校生が地域の歴史を調査", ((NewsItem) list.getAdapter().getItem(7)).subject);
        assertTrue(((NewsItem) list.getAdapter().getItem(9)).is_pr);

        // On the second scroll a footer appears, and the row count stays at 10.
        showLastRow(list);
        waitFor(() -> list.getFooterViewsCount() == 1);
        assertEquals(10, rows(list));
    }

    @Test
    public void nextPageAddsNoPrRowWhenNoneIsStored() throws Exception {
        mServer = AppTestSupport.startServer();
        storeFeeds();
        // With the PR data deleted, the first page shows 5 rows instead of 6. The next page brings
        // the total to 8, with no PR row at position 8.
        new NewsDBAccess(context()).delPrData();
        final ListView list = loadedList(startOnline());
        assertEquals(5, rows(list));
        showLastRow(list);

        waitFor(() -> rows(list) > 5);
        assertEquals(8, rows(list));
        assertFalse(((NewsItem) list.getAdapter().getItem(8)).is_pr);
    }

    @Test
    public void offlineShowsToast() {
        // When there is no active network at start, the network-error toast must appear.
        AppTestSupport.network(false);
        startChannel(bundledOpml());
        assertEquals(context().getString(R.string.activity_channel_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedOpmlLeadsBackToStart() throws Exception {
        mServer = AppTestSupport.startServer();
        AppTestSupport.network(true);
        // The server's own OPML, stored line by line, counts as unchanged.
        startChannel(bundledOpml());
        // The OPML check task and the main looper are drained, so a dialog would be visible by now
        // if one had been raised.
        waitForQueuedTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Clearing opml_check forces the next start to check again. The changed date makes the
        // stored OPML differ from the server's copy.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putLong("opml_check", 0).commit();
        ChannelActivity activity = startChannel(bundledOpml().replace("2026-12-10", "2026-12-01"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Finding the change clears the all-settings flag before the user answers. The positive
        // button then finishes the activity and starts FirstActivity.
        assertFalse(new TargaPreferences(context()).isAllSettings());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingDialogShowsOnEleventhResumeUntilAnswered() throws Exception {
        TargaPreferences preferences = new TargaPreferences(context());
        // With ten isMarketCheck calls before the start, the activity's own resume is the
        // eleventh, and that is when the rating dialog appears.
        for (int i = 0; i < 10; i++) {
            preferences.isMarketCheck();
        }
        ChannelActivity activity = startOnline();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context().getString(R.string.dialog_evaluate_title), shadowOf(dialog).getTitle().toString());
        // Accepting sets the evaluation as done and starts an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> preferences.isEndEvaluate());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void selectPutsThePrRowAtTwoThenEveryTwenty() throws Exception {
        ArrayList<NewsItem> items = new ArrayList<NewsItem>();
        for (int i = 0; i < 25; i++) {
            NewsItem item = new NewsItem();
            item.link = "http://127.0.0.1/" + i;
            // The dates run from 00:00 to 24:00 on one day, and newest first, link 24 leads the
            // result.
            item.date = String.format("2026-12-01T%02d:00", i);
            items.add(item);
        }
        NewsDBAccess dba = new NewsDBAccess(context());
        dba.insertNews(items, 1);
        // Group 2 gets only the first item.
        dba.insertNews(new ArrayList<NewsItem>(items.subList(0, 1)), 2);
        dba.prUpdate(new NewsItem().setMessagePlus(MessagePlusUtil.messagePlusParser("{\"result\":{\"MSGPLUS\":\"<p id='ad_title'>PR</p>\"}}")));

        // A limit of 40 returns all 25 items of group 1 plus PR rows at indexes 2 and 22, so 25 +
        // 2 = 27.
        ArrayList<NewsItem> result = select("/1/40");
        assertEquals(27, result.size());
        assertEquals("http://127.0.0.1/24", result.get(0).link);
        assertTrue(result.get(2).is_pr);
        assertTrue(result.get(22).is_pr);
        assertFalse(result.get(3).is_pr);
        // The list ends before index 42 and, in group 2, before index 2: no PR row there.
        assertEquals(27, select("/1/60").size());
        assertEquals(1, select("/2/20").size());
    }

    private static ArrayList<NewsItem> select(String groupAndLimit) throws Exception {
        // The reference carries the result from the listener back to the test thread; null means
        // the task has not finished.
        final AtomicReference<ArrayList<NewsItem>> result = new AtomicReference<ArrayList<NewsItem>>();
        // The URI is the group content URI with "/group/limit" appended, such as "/1/40".
        new SelectDBTask(context()).setTaskListener(new SelectDBTask.TaskListener() {
            @Override
            public void onResponse(ArrayList<NewsItem> values, int length) {
                result.set(values);
            }

            @Override
            public void onFinish() {
                // If onFinish arrives without a response, an empty list marks completion.
                // compareAndSet keeps any list onResponse stored earlier.
                result.compareAndSet(null, new ArrayList<NewsItem>());
            }
        }).execute(android.net.Uri.parse(NewsManager.NewsDB.CONTENT_URI_NEWS_GROUP + groupAndLimit));
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void drawerShowsCountsOfCategoriesOnlyAndBoldsUnread() {
        DrawerListAdapter adapter = new DrawerListAdapter(context(), new ArrayList<DrawerItem>(Arrays.asList(
                new DrawerItem(1, "総合", 0), new DrawerItem(2, "テクノロジー", 4), new DrawerItem(-1, "設定", 0))));
        // Expected: category 1's count becomes 3 in place of 0, category 2 keeps its 4, and the -1
        // settings entry stays at 0 despite the 9.
        adapter.setRead(Arrays.asList(new DrawerItem(1, null, 3), new DrawerItem(-1, null, 9)));

        assertEquals(3, adapter.getItem(0).count);
        assertEquals(4, adapter.getItem(1).count);
        assertEquals(0, adapter.getItem(2).count);
        View row = adapter.getView(0, null, null);
        TextView count = (TextView) row.findViewById(R.id.layout_drawer_row_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        // A count shows as " (n)" and makes the title bold. A zero count is hidden, and the title
        // stays normal.
        assertEquals(" (3)", count.getText().toString());
        assertTrue(isBold((TextView) row.findViewById(R.id.layout_drawer_row_title)));
        adapter.getItem(1).count = 0;
        row = adapter.getView(1, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.layout_drawer_row_count).getVisibility());
        assertFalse(isBold((TextView) row.findViewById(R.id.layout_drawer_row_title)));
    }

    private static boolean isBold(TextView view) {
        // Boldness can come from fake bold on the paint or from a bold typeface, and either one
        // counts.
        return view.getPaint().isFakeBoldText() || (view.getTypeface() != null && view.getTypeface().getStyle() == Typeface.BOLD);
    }

    @Test
    public void datesReadAsElapsedTimeTodayAndMonthDayOtherwise() {
        long now = System.currentTimeMillis();
        // 330 seconds reads as 5分前, so minutes round down. Three hours plus a minute reads 3時間前,
        // and 40 days reads 1ヶ月以上前.
        assertEquals("5分前", TargaUtil.formatCourseTime(now - 330 * 1000L));
        assertEquals("3時間前", TargaUtil.formatCourseTime(now - 3 * 3600 * 1000L - 60000));
        assertEquals("2日前", TargaUtil.formatCourseTime(now - 2 * 86400 * 1000L - 60000));
        assertEquals("1ヶ月以上前", TargaUtil.formatCourseTime(now - 40 * 86400 * 1000L));
        // Feed dates show as month and day, and the test expects a date from today to show the
        // same way.
        assertEquals("01月02日", TargaUtil.getDateString("2025-01-02T10:30+09:00"));
        String today = String.format("%tF", now);
        assertEquals(String.format("%tm月%td日", now, now), TargaUtil.getDateString(today + "T00:00"));
        // The string "null" passes through unchanged, and a bare year gives 01月01日.
        assertEquals("null", TargaUtil.getDateString("null"));
        assertEquals("2025年01月02日 10時30分", TargaUtil.getDateFullString("2025-01-02T10:30+09:00"));
        assertEquals("01月01日", TargaUtil.getDateString("2025"));
    }
}
