/*
 * Robolectric tests drive the store's main activity through its three bottom tabs, the floating
 * menu, the scan button, the options menu and the double-back exit. They then follow flows that
 * depend on a recording stub server and on installed packages: sorting installed apps into hall
 * folders, paged store lists, downloads, the download queue, updates and uninstalls. Every wait is
 * a bounded loop of Device.pass calls, mostly 50 steps of 100 ms, so a condition that never comes
 * true fails at the following assertion. The waitFor helper picks out the app's list requests by
 * route and list name, and later assertions read those request bodies. Shared statics in
 * SharedLists and AppConstants carry queue and network state between screens, so the queue test
 * restores them in a finally block.
 */
package com.jalvaza.store.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.android.controller.ActivityController;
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
import unnamed.StorageUtil;

/** The store's main screen: its three tabs, the floating menu, scan, the options menu and back. */
@RunWith(AppTestRunner.class)
public class App_SpiritMainActivityTest {

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so successive calls
     * check successive starts in order. The assertNotNull makes the test fail when nothing was
     * started since the last call.
     */
    private String nextStarted(App_SpiritMainActivity store) {
        Intent next = shadowOf(store).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void tabsMenusScanAndDoubleBack() {
        // setup() runs create, start, post-create, resume and visible, so the default tab's
        // fragment is attached before the first check.
        App_SpiritMainActivity store = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        Device.pass(200);
        // Each tab button swaps its fragment into the same centerlayout container, so one
        // findFragmentById call tells which tab is showing.
        assertTrue(store.getSupportFragmentManager().findFragmentById(R.id.centerlayout) instanceof AppHallFragment);
        store.findViewById(R.id.findapp).performClick();
        Device.pass(100);
        assertTrue(store.getSupportFragmentManager().findFragmentById(R.id.centerlayout) instanceof AppFindFragment);
        store.findViewById(R.id.manage).performClick();
        Device.pass(100);
        assertTrue(store.getSupportFragmentManager().findFragmentById(R.id.centerlayout) instanceof AppManageFragment);

        store.findViewById(R.id.floating).performClick();
        // The floating button's intent is read here directly instead of through nextStarted, so
        // this check has no null assertion.
        Intent menu = shadowOf(store).getNextStartedActivity();
        assertEquals(FloatingSpiritMenuActivity.class.getName(), menu.getComponent().getClassName());
        store.findViewById(R.id.scan).performClick();
        assertEquals(CaptureActivity.class.getName(), nextStarted(store));
        // The options items are delivered by id through RoboMenuItem, with no inflated menu.
        store.onOptionsItemSelected(new RoboMenuItem(R.id.menu_setting));
        Intent setting = shadowOf(store).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The settings screen receives isSecond as the string "true", not as a boolean extra.
        assertEquals("true", setting.getStringExtra("isSecond"));
        store.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about));
        assertEquals(AboutActivity.class.getName(), nextStarted(store));

        // The same ACTION_DOWN event is sent twice with no time passing between. The first only
        // shows the toast and leaves the activity running; the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        store.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(store.isFinishing());
        store.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(store.isFinishing());
    }

    private static Bitmap folderIcon(App_SpiritMainActivity store) {
        // The first folder's image must hold a BitmapDrawable, otherwise the cast throws before
        // any pixel is read.
        return ((BitmapDrawable) ((ImageView) store.findViewById(R.id.app_column_tx)).getDrawable()).getBitmap();
    }

    @Test
    public void hallFoldersOfInstalledAppsOpenInThePanel() {
        Device.install("com.example.chat", "聊天", 1);
        Device.install("com.example.unknown", "其他应用", 1);
        // Installed apps are loaded before the activity is built, so the hall sorts the two
        // packages just installed.
        AppPackageUtil.loadInstalledApps(RuntimeEnvironment.getApplication());
        ActivityController<App_SpiritMainActivity> hall = Robolectric.buildActivity(App_SpiritMainActivity.class).setup();
        App_SpiritMainActivity store = hall.get();
        // The loop ends as soon as the completion toast appears, or after 50 steps; the assertion
        // below catches the timeout.
        for (int i = 0; i < 50 && !"智能整理完成，欢迎使用~".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Device.pass(100);
        }
        assertEquals("智能整理完成，欢迎使用~", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = AppDataCache.getInstance(store).getDatabase(0);
        // the classification file puts the chat app in folder 4, the unknown one in folder 12
        assertTrue(AppDataCache.getInstance(store).queryResourcesByColumn(db, 4).toString(),
                AppDataCache.getInstance(store).queryResourcesByColumn(db, 4).containsKey("com.example.chat"));
        assertTrue(AppDataCache.getInstance(store).queryResourcesByColumn(db, 12).containsKey("com.example.unknown"));
        Bitmap icon = folderIcon(store);
        // The icon is sampled at the upper-left and upper-right quarter points. With one app in
        // the folder only the upper-left pixel is drawn and the upper-right one is 0, fully
        // transparent.
        assertTrue(icon.getPixel(icon.getWidth() / 4, icon.getHeight() / 4) != 0);
        assertEquals(0, icon.getPixel(icon.getWidth() * 3 / 4, icon.getHeight() / 4));

        store.findViewById(R.id.app_column_tx).performClick();
        Intent open = shadowOf(store).getNextStartedActivity();
        assertEquals(App_CategoryNavigateActivity.class.getName(), open.getComponent().getClassName());
        // classId 4 is the chat app's folder. The defaults 0 and -1 make a missing extra fail the
        // check.
        assertEquals(4, open.getIntExtra("classId", 0));
        assertEquals(3, open.getIntExtra("position", -1));

        // an app joins the folder in its panel; × returns to the hall, whose icon shows both apps
        hall.pause();
        // The hall stays paused while the panel runs and is resumed afterwards, and only after
        // that resume is the icon read again.
        App_CategoryNavigateActivity panel = Robolectric.buildActivity(App_CategoryNavigateActivity.class, open).setup().get();
        App_CategoryNavigateActivityTest.addApp(panel, "其他应用");
        panel.findViewById(R.id.leveltwoclose).performClick();
        assertTrue(panel.isFinishing());
        // Closing with × finishes the panel without starting anything, so control returns to the
        // paused hall.
        assertNull(shadowOf(panel).getNextStartedActivity());
        hall.resume();
        icon = folderIcon(store);
        // The upper-right sample, 0 before, now has a drawn pixel because the folder holds a
        // second app.
        assertTrue(icon.getPixel(icon.getWidth() * 3 / 4, icon.getHeight() / 4) != 0);
    }

    /** Waits for the count-th store list request of that name, and returns its body. */
    private static JSONObject waitFor(String name, int count) throws Exception {
        // The match list is rebuilt from every recorded request on each step, so requests sent
        // earlier in the same test count too. The count-th match (1-based) is returned.
        List<JSONObject> sent = new ArrayList<JSONObject>();
        for (int i = 0; i < 50 && sent.size() < count; i++) {
            Device.pass(100);
            sent.clear();
            for (StubServer.Request r : StubServer.start().received("/navigate/app/index/")) {
                if (name.equals(r.query.get("name"))) sent.add(new JSONObject(r.body));
            }
        }
        // Once the request has been seen, 200 ms more passes so the reply can reach the lists
        // before the caller checks them.
        Device.pass(200);
        // If fewer than count matching requests arrived within 50 steps, get throws
        // IndexOutOfBoundsException and the test fails.
        return sent.get(count - 1);
    }

    private static void scrollToEnd(ListView list) {
        // The last row is selected, then an idle scroll state is sent directly to the list's own
        // scroll listener, which is what asks for the next page.
        list.setSelection(list.getCount() - 1);
        Device.pass(100);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static View page(ViewPager pager, int index) {
        // The fragment for the index comes from the pager's FragmentPagerAdapter and its view is
        // returned, which is null if that fragment has no view yet.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void findTabListsMustHaveNewestRankingsAndCategories() throws Exception {
        // Storing 1 under APPBOTTOMTAB in the "first" preferences before launch opens the store on
        // the find tab instead of the hall.
        RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
                .edit().putInt("APPBOTTOMTAB", 1).commit();
        App_SpiritMainActivity store = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        waitFor("mustlist", 1);
        waitFor("newlist", 1);
        ViewPager pager = (ViewPager) store.findViewById(R.id.vPager);
        GridView must = (GridView) page(pager, 0).findViewById(R.id.lv_hot);
        assertEquals(12, must.getAdapter().getCount());
        ListView newest = (ListView) page(pager, 1).findViewById(R.id.lv_hot);
        // 21 rows means the first page of 20 apps plus one extra row, the same extra row counted
        // in 45 + 1 below.
        assertEquals(21, newest.getCount());
        scrollToEnd(newest);
        // The second newlist request asks for page 2, and the list grows by 20 to 41 rows.
        assertEquals(2, waitFor("newlist", 2).getInt("page"));
        assertEquals(41, newest.getCount());

        pager.setCurrentItem(2);
        // The ranking page's first load is a bestlist request of type "all".
        assertEquals("all", waitFor("bestlist", 1).getString("type"));
        assertEquals(21, ((ListView) page(pager, 2).findViewById(R.id.lv_hot)).getCount());
        page(pager, 2).findViewById(R.id.btn_week).performClick();
        // The week button sends a toplist request of type "week" and replaces the list with its
        // first page of 20 apps plus the extra row.
        assertEquals("week", waitFor("toplist", 1).getString("type"));
        ListView week = (ListView) page(pager, 2).findViewById(R.id.lv_hot);
        assertEquals(21, week.getCount());
        scrollToEnd(week);
        assertEquals(2, waitFor("toplist", 2).getInt("page"));
        // the month ranking's third page holds the last 5 of the 45 apps: at its end nothing more loads
        page(pager, 2).findViewById(R.id.btn_month).performClick();
        // Each scroll to the end asks for the next month page. Pages of 20, 20 and 5 apps plus the
        // extra row give 46 rows.
        waitFor("risinglist", 1);
        ListView month = (ListView) page(pager, 2).findViewById(R.id.lv_hot);
        scrollToEnd(month);
        waitFor("risinglist", 2);
        scrollToEnd(month);
        assertEquals(3, waitFor("risinglist", 3).getInt("page"));
        assertEquals(45 + 1, month.getCount());
        // Another scroll after the last page sends no fourth request, so the count is still 46
        // after 500 ms.
        scrollToEnd(month);
        Device.pass(500);
        assertEquals(45 + 1, month.getCount());

        pager.setCurrentItem(3);
        waitFor("appcatalog", 1);
        GridView categories = (GridView) page(pager, 3).findViewById(R.id.gv_classfy);
        assertEquals(12, categories.getAdapter().getCount());
        // Grid position 3 opens the category screen, with the category's name in the name extra.
        shadowOf(categories).performItemClick(3);
        Intent catalog = shadowOf(store).getNextStartedActivity();
        assertEquals(App_CatAppItemActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals("通讯社交", catalog.getStringExtra("name"));
        // the category's screen, rotated: the system rebuilds its pages, which load their lists again
        App_CatAppItemActivity category = Robolectric.buildActivity(App_CatAppItemActivity.class, catalog).setup().recreate().get();
        assertEquals(3, ((ViewPager) category.findViewById(R.id.cat_vPager)).getAdapter().getCount());
        // The hotlist requests from before and after the rebuild carry the same catalogId, so the
        // rebuilt page reloads the same category.
        assertEquals(waitFor("hotlist", 1).getString("catalogId"), waitFor("hotlist", 2).getString("catalogId"));
    }

    @Test
    public void downloadFromTheNewestListInstallsAndCounts() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
                .edit().putInt("APPBOTTOMTAB", 1).commit();
        // The SD card is mounted before launch so the download has somewhere to write.
        Device.mountSdCard();
        App_SpiritMainActivity store = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        waitFor("newlist", 1);
        ListView newest = (ListView) page((ViewPager) store.findViewById(R.id.vPager), 1).findViewById(R.id.lv_hot);
        // Adapter item 0 is the app shown in the first child row, the row whose download button is
        // clicked next.
        AppResource app = (AppResource) newest.getAdapter().getItem(0);
        newest.getChildAt(0).findViewById(R.id.down_layout).performClick();
        Intent install = null;
        // The installer intent is looked for among the application's starts, not the activity's.
        for (int i = 0; i < 50 && install == null; i++) {
            Device.pass(100);
            install = shadowOf(store.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The VIEW intent points at a non-empty file named after the package, for example
        // /com.example.keyboard.apk for that package.
        assertTrue(install.getData().getPath().endsWith("/" + app.appPackName + ".apk"));
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
        // The resource's status ends at 5, the same value the detail-page test waits for.
        assertEquals(5, app.appStatus);
        Device.pass(300);
        // After 300 ms the first appdown report carries the downloaded app's resource id.
        assertEquals(app.appResourceId, new JSONObject(StubServer.start().received("appdown").get(0).body).getString("resourceId"));
        NotificationManager nm = (NotificationManager) store.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the package name's hashCode as its id.
        assertNotNull(shadowOf(nm).getNotification(app.appPackName.hashCode()));
        // Once the download is done, the shared item list is empty again.
        assertTrue(SharedLists.itemList.isEmpty());

        // a second app of another version: the manage tab lists both as downloaded, each with its file's version
        newest.getChildAt(1).findViewById(R.id.down_layout).performClick();
        // This loop waits for the second app's installer intent, and fails only at later
        // assertions if none is started.
        for (int i = 0; i < 50 && shadowOf(store.getApplication()).getNextStartedActivity() == null; i++) Device.pass(100);
        store.findViewById(R.id.manage).performClick();
        Device.pass(300);
        store.findViewById(R.id.btn_downloaded).performClick();
        Device.pass(300);
        for (String[] row : new String[][] {{app.appName, "版本：5.3"}, {"时钟", "版本：3.1"}}) {
            // findText searches the whole window for a res_name view with that text. The version
            // is then read from the same row through that view's parent.
            View name = App_CategoryNavigateActivityTest.findText(store.getWindow().getDecorView(), R.id.res_name, row[0]);
            assertEquals(row[1], ((TextView) ((View) name.getParent()).findViewById(R.id.text_appversion)).getText().toString());
        }
    }

    @Test
    public void queueRunsTwoAtOnceAndPausesResumesCancels() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
                .edit().putInt("APPBOTTOMTAB", 1).commit();
        Device.mountSdCard();
        App_SpiritMainActivity store = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        waitFor("newlist", 1);
        ListView newest = (ListView) page((ViewPager) store.findViewById(R.id.vPager), 1).findViewById(R.id.lv_hot);
        // Three downloads are requested one after another from the first three rows.
        for (int i = 0; i < 3; i++) newest.getChildAt(i).findViewById(R.id.down_layout).performClick();
        AppConstants.networkState = -1; // the connection drops before they start: they stay running
        try {
            Device.pass(300);
            AppResource first = (AppResource) newest.getAdapter().getItem(0);
            AppResource third = (AppResource) newest.getAdapter().getItem(2);
            // Only two names are in nameList, so two downloads run at once while the third waits
            // with status 1.
            assertEquals(2, SharedLists.nameList.size());
            assertEquals(1, third.appStatus);
            // Pausing the first through its task listener sets its status to 4 and frees a slot,
            // which moves the third to status 3.
            first.resourceTask.taskListener.pauseTask(first);
            Device.pass(200);
            assertEquals(4, first.appStatus);
            assertEquals(3, third.appStatus);
            // Resuming queues the first again, but with two downloads running it stays at status
            // 1.
            first.resourceTask.taskListener.resumeTask(first);
            Device.pass(200);
            assertEquals(1, first.appStatus); // waits: two are running
            // Cancelling takes the first out of the task queue and leaves two items.
            first.resourceTask.taskListener.cancelTask(first, 0);
            Device.pass(200);
            assertEquals(2, SharedLists.itemList.size());
            assertFalse(SharedLists.taskQueue.contains(first));
        } finally {
            // The network state is set back to 2, and every item still listed is cancelled. The
            // list is copied first because each cancelTask removes its item from itemList, as the
            // count of 2 above shows.
            AppConstants.networkState = 2;
            for (Object left : new ArrayList<Object>(SharedLists.itemList)) {
                ((AppResource) left).resourceTask.taskListener.cancelTask((AppResource) left, 0);
            }
        }
    }

    /** Starts the store over the installed apps and waits for the hall to sort them into folders. */
    static App_SpiritMainActivity storeOverInstalledApps() {
        // Installed apps are loaded before the activity is built so the hall sorts them. The toast
        // is not asserted, so callers get whatever state the hall reached after at most 50 steps.
        AppPackageUtil.loadInstalledApps(RuntimeEnvironment.getApplication());
        App_SpiritMainActivity store = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        for (int i = 0; i < 50 && !"智能整理完成，欢迎使用~".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Device.pass(100);
        }
        return store;
    }

    /**
     * The update check its start thread runs 10 s after the start, done now; waits for the reply's
     * list and then its rows, which the app writes after the list.
     */
    static void checkUpdates(App_SpiritMainActivity store) {
        // The loop keeps running while resultList is empty or while app_update holds fewer rows
        // than resultList; an empty reply uses up all 50 steps.
        App_SpiritMainActivity.checkAppVersions(store);
        for (int i = 0; i < 50 && (SharedLists.resultList.isEmpty() || DatabaseUtils.queryNumEntries(
                AppDataCache.getInstance(store).getDatabase(0), "app_update") < SharedLists.resultList.size()); i++) {
            Device.pass(100);
        }
    }

    static Intent installer() {
        // Starts are read from the application in RuntimeEnvironment, so no activity is needed. If
        // no intent comes within 50 steps, install stays null and getAction throws.
        Intent install = null;
        for (int i = 0; i < 50 && install == null; i++) {
            Device.pass(100);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        return install;
    }

    private static View row(View list, String name) {
        // The parent of the matching name view is the list row that holds that app's buttons.
        return (View) App_CategoryNavigateActivityTest.findText(list, R.id.res_name, name).getParent();
    }

    @Test
    public void updatesListIgnoresUpdatesOneAndUpdatesAll() throws Exception {
        Device.mountSdCard();
        Device.install("com.example.chat", "聊天", 1);     // the store has version 2
        Device.install("com.example.shop", "购物", 1);     // 4
        Device.install("com.example.puzzle", "拼图", 1);   // 5
        // Music is installed at the version the store has, so only the other three appear as
        // updates.
        Device.install("com.example.music", "音乐", 3);    // 3: up to date
        App_SpiritMainActivity store = storeOverInstalledApps();
        checkUpdates(store);
        store.findViewById(R.id.manage).performClick();
        Device.pass(100);
        store.findViewById(R.id.updatetitle).performClick();
        Device.pass(100);
        View page = page((ViewPager) store.findViewById(R.id.vPager), 1);
        ListView list = (ListView) page.findViewById(R.id.downlistview);
        assertEquals(3, list.getCount());

        // Ignoring chat removes its row from the update list. btn_ignore then switches to the
        // ignored list, which holds chat alone.
        row(list, "聊天").findViewById(R.id.ignore_layout).performClick();
        assertEquals(2, list.getCount());
        page.findViewById(R.id.btn_ignore).performClick();
        Device.pass(100);
        assertEquals(1, list.getCount());
        row(list, "聊天").findViewById(R.id.up_layout).performClick();   // an ignored app can still be updated
        // Update files are saved under app_update and named by the app's label, not its package.
        assertTrue(installer().getData().getPath().endsWith("/app_update/聊天.apk"));
        Device.pass(100);
        // Once the file is saved, the row's button shows the install label.
        assertEquals("安装", ((TextView) row(list, "聊天").findViewById(R.id.up_text)).getText().toString());
        // Switching back to the update list shows shop and puzzle, the two that were not ignored.
        page.findViewById(R.id.btn_update).performClick();
        Device.pass(100);
        assertEquals(2, list.getCount());

        row(list, "购物").findViewById(R.id.up_layout).performClick();
        assertTrue(installer().getData().getPath().endsWith("/app_update/购物.apk"));
        Device.pass(100);
        // update all: the rest downloads, the package ready to install is not fetched again
        int shopGets = StubServer.start().received("/apk/com.example.shop.apk").size();
        page.findViewById(R.id.btn_allupdate).performClick();
        assertTrue(installer().getData().getPath().endsWith("/app_update/拼图.apk"));
        assertEquals(shopGets, StubServer.start().received("/apk/com.example.shop.apk").size());
        // After update-all the all-update bar is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.all_update_layout).getVisibility());
    }

    static int rows(Context context, String pkg) {
        // Counts every appresource row of the package, whatever folder it is in.
        return count(context, "appPackName=?", pkg);
    }

    /** The app's records that put the package in the folder. */
    static int rows(Context context, String pkg, int folder) {
        return count(context, "appPackName=? and appColumnId=?", pkg, String.valueOf(folder));
    }

    private static int count(Context context, String where, String... args) {
        // The count runs on the appresource table of database 0, with the where clause filled from
        // the arguments in order.
        return (int) DatabaseUtils.queryNumEntries(AppDataCache.getInstance(context).getDatabase(0), "appresource", where, args);
    }

    @Test
    public void uninstallingAnAppDropsItsRecordsAndPackage() throws Exception {
        Device.mountSdCard();
        Device.install("com.example.chat", "聊天", 1);
        Device.install("com.example.unknown", "其他应用", 1);
        App_SpiritMainActivity store = storeOverInstalledApps();
        store.findViewById(R.id.app_column_tx).performClick();
        // The panel is built from the intent the folder click just started.
        Robolectric.buildActivity(App_CategoryNavigateActivity.class, shadowOf(store).getNextStartedActivity()).setup();
        Device.pass(200);
        // An empty file is placed at the package's APK path in the download directory, so the test
        // can check that the uninstall deletes it.
        File apk = new File(StorageUtil.getDownloadDir(), "com.example.chat.apk");
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();

        // The package is taken out of the package manager before PACKAGE_REMOVED is sent with a
        // package: URI naming it.
        shadowOf(store.getPackageManager()).removePackage("com.example.chat");
        store.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        Device.pass(100);
        // Every chat record is gone while the other app's single record stays.
        assertEquals(0, rows(store, "com.example.chat"));
        assertEquals(1, rows(store, "com.example.unknown"));
        assertFalse(apk.exists());
    }
}
