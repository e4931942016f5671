/*
 * Tests cover the navigation home: bundled and server site lists, the rotating ads ticker, paging
 * dots for custom sites, the search box with its engine picker and the middle widget's hint, and
 * the 48-hour site refresh. The static helpers here render grid items through the adapter and
 * collect their texts, and the add-site and sub-class page tests import them. Time moves through
 * Device.pass. Each wait loop polls in 100 ms steps until a view or preference changes or the step
 * limit runs out, so a slow stub server fails the next assertion instead of hanging the test.
 */
package com.jalvaza.store.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.store.receiver.AutoWebsitUrlReceiver;
import com.jalvaza.store.service.AutoRefreshInfoService;
import com.jalvaza.store.view.AutoTextView;
import com.jalvaza.store.widget.NavigateWidgetMiddle;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.CustomUrlInfo;
import unnamed.NewsSources;
import unnamed.PreferenceHelper;

/** The site navigation home: its lists, the ads ticker, the search box and the site data refresh. */
@RunWith(AppTestRunner.class)
public class Url_NavigateActivityTest {

    /**
     * Builds the view for a position straight from the adapter with no convertView, so a fresh
     * view is inflated even if the grid itself was never laid out.
     */
    static View item(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Joins the texts of every adapter item in position order. A name can appear more than once if
     * a tile holds it in two TextViews.
     */
    static List<String> names(GridView grid) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.addAll(texts(item(grid, i)));
        return out;
    }

    /**
     * Walks the tree depth-first, parent before children. EditText and Button extend TextView, so
     * their text is collected too.
     */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /**
     * Builds and sets up the home, then advances 300 ms so that work posted during startup has run
     * before the caller inspects any views.
     */
    static Url_NavigateActivity start() {
        Url_NavigateActivity home = Robolectric.buildActivity(Url_NavigateActivity.class).setup().get();
        Device.pass(300);
        return home;
    }

    @Test
    public void homeShowsSitesAndAdsAndOpensThemInBrowser() {
        Url_NavigateActivity home = start();
        GridView often = home.findViewById(R.id.gridView_often);
        assertEquals("百度", ((TextView) item(often, 0).findViewById(R.id.item_text)).getText().toString());
        List<String> sorts = texts(home.findViewById(R.id.gridView_sort_layout));
        assertTrue(sorts.toString(), sorts.contains("新闻资讯") && sorts.contains("财经") && sorts.contains("和讯"));
        assertTrue(texts(home.findViewById(R.id.more_sort_layout)).containsAll(List.of("更多分类", "小说", "实用查询", "快递查询")));

        item(often, 0).findViewById(R.id.linearLayout_often_Item).performClick();
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // Site links open in the browser with the common parameters and the vt suffix appended
        // after a '?'.
        assertEquals("http://m.baidu.com/?" + AppConstants.commonParams + AppConstants.vtSuffix, site.getDataString());

        // the ads come from the server and rotate every 5 s; a tap opens the one shown
        for (int i = 0; i < 40 && home.findViewById(R.id.ad_layout).getVisibility() != View.VISIBLE; i++) Device.pass(100);
        AutoTextView ticker = home.findViewById(R.id.switcher);
        assertEquals("新浪体育：今日赛程", ((TextView) ticker.getCurrentView()).getText().toString());
        ticker.performClick();
        assertEquals("http://sports.sina.cn/?" + AppConstants.commonParams + AppConstants.vtSuffix,
                shadowOf(home).getNextStartedActivity().getDataString());
        // After 5 s the ticker has switched to the next ad. The ad list was still requested only
        // once, so the rotation does not refetch it.
        Device.pass(5000);
        assertTrue(texts(ticker).contains("京东：手机特卖"));
        assertEquals(1, StubServer.start().received("/dh3g/other/adverlist").size());
    }

    @Test
    public void customPageDotsStayOnThePageShownAfterResume() {
        AppDataCache data = AppDataCache.getInstance(RuntimeEnvironment.getApplication());
        // Ten custom sites are inserted before the home starts. The test expects them to fill two
        // pages, which gives two dots.
        for (int i = 0; i < 10; i++) {
            CustomUrlInfo site = new CustomUrlInfo();
            site.name = "site" + i;
            site.url = "http://nav.example/" + i;
            site.img = "";
            site.isCustom = true;
            data.insertCustomUrl(data.getDatabase(0), site);
        }
        ActivityController<Url_NavigateActivity> controller = Robolectric.buildActivity(Url_NavigateActivity.class).setup();
        Url_NavigateActivity home = controller.get();
        Device.pass(300);
        ViewGroup dots = home.findViewById(R.id.dots1);
        assertEquals(2, dots.getChildCount());
        ((ViewPager) home.findViewById(R.id.url_custom_viewpager)).setCurrentItem(1);
        controller.pause().resume();
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.pagecontrol_active, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchBoxEngineChoiceAndSearch() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The middle widget is created before the home starts, so the engine change made later in
        // the test can be checked on it.
        int middle = widgets.createWidget(NavigateWidgetMiddle.class, R.layout.widget_middle);
        Url_NavigateActivity home = start();
        EditText edit = home.findViewById(R.id.search_edit);
        assertEquals(home.getString(R.string.baidu_search_hint), edit.getHint().toString());

        home.findViewById(R.id.search_icon).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ((View) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).findViewById(R.id.google_TV).performClick();
        // Choosing Google stores the engine under sys_parameter/search_engine, updates the hint
        // and opens the multi-search input screen.
        assertEquals(NewsSources.GOOGLE, PreferenceHelper.getPreference(home, "sys_parameter", "search_engine", ""));
        assertEquals(home.getString(R.string.google_search_hint), edit.getHint().toString());
        assertEquals(MutiSearch_SubInput_Main.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the widget shows the engine on its next update
        new NavigateWidgetMiddle().onReceive(RuntimeEnvironment.getApplication(), new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {middle}));
        TextView widgetHint = widgets.getViewFor(middle).findViewById(R.id.widgetmiddle_search_edit_m);
        assertEquals(home.getString(R.string.google_search_hint), widgetHint.getHint().toString());
        widgets.getViewFor(middle).findViewById(R.id.widgetmiddle_open_url).performClick();
        assertEquals(Url_NavigateActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // empty input is refused; words go to the engine, site names open as sites
        View go = home.findViewById(R.id.search_btn);
        // Text made only of whitespace counts as empty.
        edit.setText("  ");
        go.performClick();
        assertEquals("输入文字不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText("天气");
        // Once text is present, the go button shows and the scan button is hidden.
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.widget_scaning_btn).getVisibility());
        go.performClick();
        // The input is percent-encoded as UTF-8 and placed after the engine code gg and "&k=".
        assertEquals(AppConstants.searchApiUrl + "gg&k=%E5%A4%A9%E6%B0%94", shadowOf(home).getNextStartedActivity().getDataString());
        edit.setText("sina.cn");
        go.performClick();
        assertEquals("http://sina.cn", shadowOf(home).getNextStartedActivity().getDataString());
    }

    static void waitForSiteData(Url_NavigateActivity home) {
        // Polls each site-data timestamp up to 50 × 100 ms while it still equals 1, the default
        // passed to getPreference. The custom-url time is awaited first, then the main url time.
        // The cast through Long requires the preference to be stored as a long.
        for (int i = 0; i < 50 && (long) (Long) PreferenceHelper.getPreference(home, "sys_parameter", "lastupdatecustomurltime", 1L) == 1L; i++) Device.pass(100);
        for (int i = 0; i < 50 && (long) (Long) PreferenceHelper.getPreference(home, "sys_parameter", "lastUpdateUrlTime", 1L) == 1L; i++) Device.pass(100);
    }

    @Test
    public void siteDataComesFromServerOnLaterStartsAndEvery48Hours() {
        // the first start, offline, shows the bundled data
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real active network is saved so it can be restored after the offline start.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Url_NavigateActivity first = start();
        // Offline, the often grid shows the 8 bundled sites and the ad bar stays hidden.
        assertEquals(8, ((GridView) first.findViewById(R.id.gridView_often)).getAdapter().getCount());
        assertEquals(View.GONE, first.findViewById(R.id.ad_layout).getVisibility());
        // a start online (a new process) fetches the server's data; the start after shows it
        shadowOf(net).setActiveNetworkInfo(online);
        // Cleared before the online start, which is then expected to fetch the server's site data.
        AppConstants.silentModeEnabled = false;
        // The start that fetches only stores the data. A later start reads it and shows 9 often
        // sites from the server.
        waitForSiteData(start());
        Url_NavigateActivity later = start();
        assertEquals(9, ((GridView) later.findViewById(R.id.gridView_often)).getAdapter().getCount());
        List<String> sorts = texts(later.findViewById(R.id.gridView_sort_layout));
        assertTrue(sorts.toString(), sorts.contains("游戏") && sorts.contains("游民星空"));
        assertTrue(texts(later.findViewById(R.id.more_sort_layout)).contains("军事"));
        assertTrue(texts(later.findViewById(R.id.url_custom_viewpager)).contains("新浪体育"));

        // every 48 h the alarm's receiver starts the refresh service, which fetches the site data
        StubServer.start().received.clear();
        // Resetting lastUpdateUrlTime to 1 makes waitForSiteData wait again, until the refresh
        // writes a new time.
        PreferenceHelper.putPreference(later, "sys_parameter", "lastUpdateUrlTime", 1L);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // The receiver is called directly with an empty intent and is expected to start a service
        // whose taskId is 10.
        new AutoWebsitUrlReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(10, task.getIntExtra("taskId", 0));
        // The service is built from that intent and started by hand, since Robolectric only
        // records started services and does not run them.
        Robolectric.buildService(AutoRefreshInfoService.class, task).create().startCommand(0, 1);
        waitForSiteData(later);
        // Only the refresh's request is counted, because the server log was cleared just before
        // it.
        assertEquals(1, StubServer.start().received("newhomelinks").size());
    }
}
