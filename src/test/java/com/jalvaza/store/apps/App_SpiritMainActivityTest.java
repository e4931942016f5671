package com.jalvaza.store.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import android.view.KeyEvent;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.ui.AboutActivity;
import com.jalvaza.store.ui.SettingActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import com.jalvaza.store.model.AppResource;
import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.SharedLists;
import unnamed.AppFindFragment;
import unnamed.AppPackageUtil;
import unnamed.AppHallFragment;
import unnamed.AppManageFragment;

/** The store's main screen: its three tabs, the floating menu, scan, the options menu and back. */
@RunWith(AppTestRunner.class)
public class App_SpiritMainActivityTest {

    private String nextStarted(App_SpiritMainActivity store) {
        Intent next = shadowOf(store).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void tabsMenusScanAndDoubleBack() {
        App_SpiritMainActivity store = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        Device.pass(200);
        assertTrue(store.getSupportFragmentManager().findFragmentById(R.id.centerlayout) instanceof AppHallFragment);
        store.findViewById(R.id.findapp).performClick();
        Device.pass(100);
        assertTrue(store.getSupportFragmentManager().findFragmentById(R.id.centerlayout) instanceof AppFindFragment);
        store.findViewById(R.id.manage).performClick();
        Device.pass(100);
        assertTrue(store.getSupportFragmentManager().findFragmentById(R.id.centerlayout) instanceof AppManageFragment);

        store.findViewById(R.id.floating).performClick();
        Intent menu = shadowOf(store).getNextStartedActivity();
        assertEquals(FloatingSpiritMenuActivity.class.getName(), menu.getComponent().getClassName());
        store.findViewById(R.id.scan).performClick();
        assertEquals(CaptureActivity.class.getName(), nextStarted(store));
        store.onOptionsItemSelected(new RoboMenuItem(R.id.menu_setting));
        Intent setting = shadowOf(store).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("true", setting.getStringExtra("isSecond"));
        store.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about));
        assertEquals(AboutActivity.class.getName(), nextStarted(store));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        store.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(store.isFinishing());
        store.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(store.isFinishing());
    }

    @Test
    public void hallFoldersOfInstalledAppsOpenInThePanel() {
        Phone.install("com.example.chat", "聊天", 1);
        Phone.install("com.example.unknown", "其他应用", 1);
        AppPackageUtil.loadInstalledApps(RuntimeEnvironment.getApplication());
        App_SpiritMainActivity store = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        for (int i = 0; i < 50 && !"智能整理完成，欢迎使用~".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Device.pass(100);
        }
        assertEquals("智能整理完成，欢迎使用~", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = AppDataCache.getInstance(store).getDatabase(0);
        // the classification file puts the chat app in folder 4, the unknown one in folder 12
        assertTrue(AppDataCache.getInstance(store).queryResourcesByColumn(db, 4).toString(),
                AppDataCache.getInstance(store).queryResourcesByColumn(db, 4).containsKey("com.example.chat"));
        assertTrue(AppDataCache.getInstance(store).queryResourcesByColumn(db, 12).containsKey("com.example.unknown"));
        assertNotNull(((ImageView) store.findViewById(R.id.app_column_tx)).getDrawable());

        store.findViewById(R.id.app_column_tx).performClick();
        Intent panel = shadowOf(store).getNextStartedActivity();
        assertEquals(App_CategoryNavigateActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(4, panel.getIntExtra("classId", 0));
        assertEquals(3, panel.getIntExtra("position", -1));
    }

    /** Waits for the count-th store list request of that name, and returns its body. */
    private static JSONObject waitFor(String name, int count) throws Exception {
        List<JSONObject> sent = new ArrayList<JSONObject>();
        for (int i = 0; i < 50 && sent.size() < count; i++) {
            Device.pass(100);
            sent.clear();
            for (StubServer.Request r : StubServer.start().received("/navigate/app/index/")) {
                if (name.equals(r.query.get("name"))) sent.add(new JSONObject(r.body));
            }
        }
        Device.pass(200);
        return sent.get(count - 1);
    }

    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        Device.pass(100);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static View page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void findTabListsMustHaveNewestRankingsAndCategories() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
                .edit().putInt("APPBOTTOMTAB", 1).commit();
        App_SpiritMainActivity store = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        waitFor("mustlist", 1);
        waitFor("newlist", 1);
        ViewPager pager = (ViewPager) store.findViewById(R.id.vPager);
        GridView must = (GridView) page(pager, 0).findViewById(R.id.lv_hot);
        assertEquals(12, must.getAdapter().getCount());
        ListView newest = (ListView) page(pager, 1).findViewById(R.id.lv_hot);
        assertEquals(21, newest.getCount());
        scrollToEnd(newest);
        assertEquals(2, waitFor("newlist", 2).getInt("page"));
        assertEquals(41, newest.getCount());

        pager.setCurrentItem(2);
        assertEquals("all", waitFor("bestlist", 1).getString("type"));
        assertEquals(21, ((ListView) page(pager, 2).findViewById(R.id.lv_hot)).getCount());
        page(pager, 2).findViewById(R.id.btn_week).performClick();
        assertEquals("week", waitFor("toplist", 1).getString("type"));
        ListView week = (ListView) page(pager, 2).findViewById(R.id.lv_hot);
        assertEquals(21, week.getCount());
        scrollToEnd(week);
        assertEquals(2, waitFor("toplist", 2).getInt("page"));

        pager.setCurrentItem(3);
        waitFor("appcatalog", 1);
        GridView categories = (GridView) page(pager, 3).findViewById(R.id.gv_classfy);
        assertEquals(12, categories.getAdapter().getCount());
        shadowOf(categories).performItemClick(3);
        Intent catalog = shadowOf(store).getNextStartedActivity();
        assertEquals(App_CatAppItemActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals("通讯社交", catalog.getStringExtra("name"));
    }

    @Test
    public void downloadFromTheNewestListInstallsAndCounts() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
                .edit().putInt("APPBOTTOMTAB", 1).commit();
        Phone.mountSdCard();
        App_SpiritMainActivity store = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        waitFor("newlist", 1);
        ListView newest = (ListView) page((ViewPager) store.findViewById(R.id.vPager), 1).findViewById(R.id.lv_hot);
        AppResource app = (AppResource) newest.getAdapter().getItem(0);
        newest.getChildAt(0).findViewById(R.id.down_layout).performClick();
        Intent install = null;
        for (int i = 0; i < 50 && install == null; i++) {
            Device.pass(100);
            install = shadowOf(store.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("/" + app.appPackName + ".apk"));
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
        assertEquals(5, app.appStatus);
        Device.pass(300);
        assertEquals(app.appResourceId, new JSONObject(StubServer.start().received("appdown").get(0).body).getString("resourceId"));
        NotificationManager nm = (NotificationManager) store.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(app.appPackName.hashCode()));
        assertTrue(SharedLists.itemList.isEmpty());

        // the manage tab lists it as downloaded
        store.findViewById(R.id.manage).performClick();
        Device.pass(300);
        store.findViewById(R.id.btn_downloaded).performClick();
        Device.pass(300);
        assertNotNull(App_CategoryNavigateActivityTest.findText(store.getWindow().getDecorView(), R.id.res_name, app.appName));
    }

    @Test
    public void queueRunsTwoAtOnceAndPausesResumesCancels() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
                .edit().putInt("APPBOTTOMTAB", 1).commit();
        Phone.mountSdCard();
        App_SpiritMainActivity store = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        waitFor("newlist", 1);
        ListView newest = (ListView) page((ViewPager) store.findViewById(R.id.vPager), 1).findViewById(R.id.lv_hot);
        for (int i = 0; i < 3; i++) newest.getChildAt(i).findViewById(R.id.down_layout).performClick();
        AppConstants.networkState = -1; // the connection drops before they start: they stay running
        try {
            Device.pass(300);
            AppResource first = (AppResource) newest.getAdapter().getItem(0);
            AppResource third = (AppResource) newest.getAdapter().getItem(2);
            assertEquals(2, SharedLists.nameList.size());
            assertEquals(1, third.appStatus);
            first.resourceTask.taskListener.pauseTask(first);
            Device.pass(200);
            assertEquals(4, first.appStatus);
            assertEquals(3, third.appStatus);
            first.resourceTask.taskListener.resumeTask(first);
            Device.pass(200);
            assertEquals(1, first.appStatus); // waits: two are running
            first.resourceTask.taskListener.cancelTask(first, 0);
            Device.pass(200);
            assertEquals(2, SharedLists.itemList.size());
            assertFalse(SharedLists.taskQueue.contains(first));
        } finally {
            AppConstants.networkState = 2;
            for (Object left : new ArrayList<Object>(SharedLists.itemList)) {
                ((AppResource) left).resourceTask.taskListener.cancelTask((AppResource) left, 0);
            }
        }
    }
}
