/*
 * Runs the news activity under Robolectric against StubServer and checks the list fragment of one
 * channel. page finds a ViewPager page by its tag, shown polls until the list holds a given row
 * count, and title renders a row through the adapter to read its headline. The tests cover the
 * first fetch with its cache and image requests, loading more on an idle scroll, opening an
 * article from a row tap, keeping the position across a restart, keeping a channel's category
 * across a rotation, and behaviour with no network.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.news.TodayNewsContentActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;

/** The news list of one channel: refresh, cache, load more, images, no network, row tap, position. */
@RunWith(AppTestRunner.class)
public class NewsListFragmentTest {

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; the result is
     * null until that page has been created.
     */
    private static NewsListFragment page(SpiritTodayNewsActivity2 news, int position) {
        return (NewsListFragment) news.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.zixun_viewPager + ":" + position);
    }

    /** Waits until the channel's list shows rows (pull header + focus row + items + footer). */
    private static NewsListFragment shown(SpiritTodayNewsActivity2 news, int rows) {
        NewsListFragment page = page(news, 0);
        // Polls up to 50 times at 100 ms each, so a slow load fails on the row count rather than
        // on a half-built list.
        for (int i = 0; i < 50 && page.listView.getCount() < rows; i++) Device.pass(100);
        assertEquals(rows, page.listView.getCount());
        return page;
    }

    private static String title(NewsListFragment page, int position) {
        // A null convertView makes the adapter build a fresh row, so the text read is the binding
        // for that position and not a recycled view.
        View row = page.listView.getAdapter().getView(position, null, page.listView);
        return ((TextView) row.findViewById(R.id.news_listitem_title)).getText().toString();
    }

    @Test
    public void refreshLoadMoreImagesAndRowTap() throws Exception {
        SpiritTodayNewsActivity2 news = Robolectric.buildActivity(SpiritTodayNewsActivity2.class).setup().get();
        // Pull header, focus row, the 15 items of the first page and the footer make 18 rows.
        NewsListFragment page = shown(news, 1 + 1 + 15 + 1);
        // Position 2 is the first item after the header and focus row, and the list is newest
        // first.
        assertEquals("头条新闻第20条", title(page, 2));
        assertEquals("焦点：城市新地铁线路开通",
                ((TextView) page.listView.getAdapter().getView(1, null, page.listView)
                        .findViewById(R.id.news_listitem_first_text)).getText().toString());
        // The first request posts ts "0", which asks for every item newer than nothing.
        JSONObject asked = new JSONObject(StubServer.start().received("bdnewsdata").get(0).body);
        assertEquals("0", asked.getString("ts"));
        AppDataCache db = AppDataCache.getInstance(news);
        // The cache is written off the main thread, so this polls until channel 0's list stored
        // under ts "0" appears.
        for (int i = 0; i < 30 && db.loadNewsList(db.getDatabase(1), "0") == null; i++) Device.pass(100);
        assertEquals(15, db.loadNewsList(db.getDatabase(1), "0").size());
        for (int i = 0; i < 30 && StubServer.start().received("/img/n0-20.jpg").isEmpty(); i++) Device.pass(100);
        assertEquals(1, StubServer.start().received("/img/n0-20.jpg").size());

        // at the end of the list the next page is asked for with the oldest ts less one
        page.listView.setSelection(16);
        Device.pass(100);
        // Robolectric raises no scroll events by itself, so the listener is called directly.
        shadowOf(page.listView).getOnScrollListener().onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shown(news, 1 + 1 + 20 + 1);
        // bdnewsmore answers items at or below the posted ts, so posting one less than the oldest
        // shown ts keeps that item from coming back twice; five older items make 23 rows.
        assertEquals(String.valueOf(1767225600000L + 6 * 60000 - 1),
                new JSONObject(StubServer.start().received("bdnewsmore").get(0).body).getString("ts"));
        // Row 21 is the last item before the footer, the oldest one.
        assertEquals("头条新闻第1条", title(page, 21));
        assertEquals(news.getString(R.string.load_full), page.footerText.getText().toString());

        View row = page.listView.getAdapter().getView(3, null, page.listView);
        // Row 3 is the second item, so its nid is n0-19.
        page.listView.performItemClick(row, 3, 3);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(TodayNewsContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n0-19", open.getStringExtra("nid"));
        assertEquals("0", open.getStringExtra("category"));

        // 娱乐 has one short page: asking for older ones finds none and ends without a crash
        NewsListFragment fun = page(news, 1);
        // Channel 1, category 4, holds three items in all.
        for (int i = 0; i < 50 && fun.newsList.size() < 3; i++) Device.pass(100);
        shadowOf(fun.listView).getOnScrollListener().onScrollStateChanged(fun.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        for (int i = 0; i < 30 && StubServer.start().received("bdnewsmore").size() < 2; i++) Device.pass(100);
        // Only one bdnewsmore request precedes this one, so the second request belongs to this
        // channel.
        assertEquals("4", new JSONObject(StubServer.start().received("bdnewsmore").get(1).body).getString("category"));
        // An empty older page comes back as "false"; the wait lets that answer arrive before
        // checking that the list is unchanged and the spinner hidden.
        Device.pass(300);
        assertEquals(3, fun.newsList.size());
        assertEquals(View.GONE, fun.footerProgress.getVisibility());
    }

    @Test
    public void cacheFirstPositionKeptAndOfflinePullTells() throws Exception {
        ActivityController<SpiritTodayNewsActivity2> first = Robolectric.buildActivity(SpiritTodayNewsActivity2.class).setup();
        NewsListFragment page = shown(first.get(), 18);
        // Row 7 is selected and a second page loaded, so the new activity must restore both the
        // position and all 23 rows.
        page.listView.setSelection(7);
        Device.pass(100);
        shadowOf(page.listView).getOnScrollListener().onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shown(first.get(), 23);
        first.pause().stop().destroy();
        // The requests made so far are counted, so only the later ones are checked.
        int asked = StubServer.start().received("bdnewsdata").size();

        SpiritTodayNewsActivity2 again = Robolectric.buildActivity(SpiritTodayNewsActivity2.class).setup().get();
        page = shown(again, 23);
        Device.pass(200);
        assertEquals(7, page.listView.getFirstVisiblePosition());
        // channel 0 came from the cache: only the next channel's page was asked for
        List<StubServer.Request> lists = StubServer.start().received("bdnewsdata");
        for (StubServer.Request r : lists.subList(asked, lists.size())) {
            assertTrue(!"0".equals(new JSONObject(r.body).getString("category")));
        }

        // no network: a pull with the list shown only tells so
        shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.pass(100);
        // The pull listener is called directly instead of simulating a drag.
        page.listView.refreshListener.onRefresh();
        assertEquals("无法连接到网络，请检查网络！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRotationKeepsEachChannelsCategory() {
        ActivityController<SpiritTodayNewsActivity2> controller = Robolectric.buildActivity(SpiritTodayNewsActivity2.class).setup();
        shown(controller.get(), 18);
        // recreate rebuilds the activity and its fragments from saved state, and page 1 must still
        // carry category 4.
        assertEquals(4, page(controller.recreate().get(), 1).category);
    }

    @Test
    public void noNetworkAtFirstShowsNoNetworkView() {
        // With the network gone before the activity starts, the page shows its no-network view,
        // hides the settings button and makes no list request.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.pass(100);
        SpiritTodayNewsActivity2 news = Robolectric.buildActivity(SpiritTodayNewsActivity2.class).setup().get();
        NewsListFragment page = page(news, 0);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.today_nonetwork).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.setnonetbutton).getVisibility());
        assertTrue(StubServer.start().received("bdnewsdata").isEmpty());
    }
}
