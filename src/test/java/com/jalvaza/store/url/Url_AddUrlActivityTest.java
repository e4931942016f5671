/*
 * Tests move custom sites through the navigation home, the add screen and the edit screen. They
 * read the results from toasts, from the rendered tiles of the custom grid and from direct SQL row
 * counts. The first test chains screens by taking each next started intent and building the
 * following activity from it. It pauses and resumes the home between steps so the grid reloads.
 * The second test runs the add screen offline, where a native form is shown beside a bundled asset
 * page.
 */
package com.jalvaza.store.url;

import static com.jalvaza.store.url.Url_NavigateActivityTest.item;
import static com.jalvaza.store.url.Url_NavigateActivityTest.names;
import static com.jalvaza.store.url.Url_NavigateActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppDataCache;

/** Custom sites: added from the catalogue page's bridge or the form, edited and deleted, shown in the custom grid. */
@RunWith(AppTestRunner.class)
public class Url_AddUrlActivityTest {

    /**
     * Searches the adapter's views for the first tile that has a descendant TextView equal to the
     * name. When none match, it fails and lists every name the grid showed.
     */
    static View tile(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = item(grid, i);
            if (texts(tile).contains(name)) return tile;
        }
        throw new AssertionError(name + " not in " + names(grid));
    }

    /**
     * Counts the rows a query returns on database handle 0 of the app cache. Try-with-resources
     * closes the cursor, so repeated counts within one test don't leave cursors open.
     */
    static int rows(String sql) {
        try (Cursor c = AppDataCache.getInstance(RuntimeEnvironment.getApplication()).getDatabase(0).rawQuery(sql, null)) {
            return c.getCount();
        }
    }

    @Test
    public void addFromCatalogueThenEditAndDeleteInCustomGrid() {
        ActivityController<Url_NavigateActivity> homeController = Robolectric.buildActivity(Url_NavigateActivity.class).setup();
        Url_NavigateActivity home = homeController.get();
        // Waits until both site-data timestamps are written. The pause/resume then makes the home
        // rebuild its grid from the refreshed data before any tiles are searched.
        Url_NavigateActivityTest.waitForSiteData(home);
        homeController.pause().resume();
        // The custom grid sits in the ViewPager's first page, which is why child 0 is taken.
        GridView grid = ((ViewPager) home.findViewById(R.id.url_custom_viewpager)).getChildAt(0).findViewById(R.id.url_custom_gridview);
        tile(grid, "添加网址").findViewById(R.id.url_custom_root).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(Url_AddUrlActivity.class.getName(), add.getComponent().getClassName());

        Url_AddUrlActivity addScreen = Robolectric.buildActivity(Url_AddUrlActivity.class, add).setup().get();
        WebView page = addScreen.findViewById(R.id.addurl_webview);
        assertEquals("http://portal.example/x5", shadowOf(page).getLastLoadedUrl());
        // The bridge is the object registered under androidtojs on the WebView, so calling it
        // directly stands in for the page's script calling into Java.
        Url_AddUrlActivity.getUrlData bridge = (Url_AddUrlActivity.getUrlData) shadowOf(page).getJavascriptInterface("androidtojs");
        // add_web returns 1 when it inserts. Its last argument is the server class id, which later
        // shows up in get_add_list.
        assertEquals(1, bridge.add_web("凤凰网", "i.ifeng.com", "http://portal.example/img/ifeng.png", "201"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Wrapping the list in commas before searching for ",201," matches the whole id, so a list
        // holding only 2010 would not pass. The list itself serves as the failure message.
        assertTrue(bridge.get_add_list(), ("," + bridge.get_add_list() + ",").contains(",201,"));
        // a server site already in the grid is not added again
        assertEquals(0, bridge.add_web("淘宝购物", "http://m.taobao.com/", "http://portal.example/img/taobao.png", "103"));
        assertEquals("已经存在", ShadowToast.getTextOfLatestToast());
        bridge.go_url("http://i.ifeng.com/news");
        // The opened URL keeps its path and gets a channelId query appended, so only the prefix up
        // to "channelId=" is checked.
        assertTrue(shadowOf(addScreen).getNextStartedActivity().getDataString().startsWith("http://i.ifeng.com/news?channelId="));
        addScreen.finish();

        homeController.pause().resume();
        assertTrue(names(grid).contains("凤凰网"));
        // performLongClick returns true only when a listener consumed the click. The long click is
        // what starts the edit screen, whose intent is taken next.
        assertTrue(tile(grid, "凤凰网").findViewById(R.id.url_custom_root).performLongClick());
        Intent edit = shadowOf(home).getNextStartedActivity();
        Url_EditActivity editScreen = Robolectric.buildActivity(Url_EditActivity.class, edit).setup().get();
        GridView editGrid = editScreen.findViewById(R.id.url_custom_gridview);
        tile(editGrid, "凤凰网").findViewById(R.id.url_custom_root).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title)).setText("凤凰资讯");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Deleting server site 103 leaves exactly one row for that class id in
        // website_deleted_url. After the next resume, that site no longer appears in the home
        // grid.
        tile(editGrid, "淘宝购物").findViewById(R.id.delete).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("select * from website_deleted_url where classId='103'"));
        editScreen.findViewById(R.id.editurl_back_btn).performClick();
        assertTrue(editScreen.isFinishing());

        homeController.pause().resume();
        assertTrue(names(grid).contains("凤凰资讯"));
        assertFalse(names(grid).contains("淘宝购物"));
    }

    @Test
    public void offlineFormRefusesEmptyNameOrUrlAndDuplicates() {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null);
        // With no active network, the add screen loads its bundled asset page and shows the native
        // form layout.
        Url_AddUrlActivity addScreen = Robolectric.buildActivity(Url_AddUrlActivity.class).setup().get();
        assertEquals("file:///android_asset/addurl/index.htm", shadowOf((WebView) addScreen.findViewById(R.id.addurl_webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, addScreen.findViewById(R.id.addurl_ll).getVisibility());
        TextView title = addScreen.findViewById(R.id.title);
        TextView url = addScreen.findViewById(R.id.url);
        View ok = addScreen.findViewById(R.id.btn_ok);
        // Validation runs name first, then URL. An empty form reports the missing name, and the
        // URL message appears only once a name is set.
        ok.performClick();
        assertEquals("网站名称不能为空", ShadowToast.getTextOfLatestToast());
        title.setText("百度一下");
        ok.performClick();
        assertEquals("网站url不能为空", ShadowToast.getTextOfLatestToast());
        url.setText("www.baidu.com");
        ok.performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("select * from custom_url where name='百度一下' and url='http://www.baidu.com'"));
        // A second click with the same fields is refused and the table still holds one row, so the
        // duplicate check happens before any insert.
        ok.performClick();
        assertEquals("已经存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("select * from custom_url"));
    }
}
