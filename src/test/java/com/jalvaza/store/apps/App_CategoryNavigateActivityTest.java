/*
 * Drives App_CategoryNavigateActivity, the folder panel, through its Robolectric lifecycle.
 * openFolder holds back the main looper until the background sort has filed the given packages,
 * then waits for the sort's closing toast. Tests find an app's tile by its shown name label, click
 * its icon and read the results in three places: StubServer's request log, database rows through
 * App_SpiritMainActivityTest.rows, and install intents through
 * App_SpiritMainActivityTest.installer. findText and addApp are package-visible, so other tests in
 * this package can call them.
 */
package com.jalvaza.store.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;
import java.io.File;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import com.jalvaza.store.ui.SettingActivity;
import unnamed.SharedLists;
import unnamed.AppDataCache;
import unnamed.AppPackageUtil;

/** The folder panel: a folder's apps in pages, launch, add, remove, and the folder statistics. */
@RunWith(AppTestRunner.class)
public class App_CategoryNavigateActivityTest {

    /**
     * Walks the tree depth-first in pre-order and returns the first match, or null when there is
     * none. isShown requires the view and every ancestor to be visible and attached, so hidden
     * copies of a label are skipped.
     */
    static TextView findText(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Opens a folder. On the first start the panel sorts the installed apps and shows the folder
     * when the sort's message reaches the main looper, which does not wait for the stand-in's
     * answer on the apps that the classification file does not know, and nothing shows the folder
     * again when that answer lands. So the looper runs only once the answer has put each of
     * sortedHere's packages in this folder.
     */
    private App_CategoryNavigateActivity openFolder(int classId, String... sortedHere) throws InterruptedException {
        // For example, classId 4 sends position 3. The NAVIGATE_VT extra is passed as it stands.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), App_CategoryNavigateActivity.class)
                .putExtra("position", classId - 1).putExtra("classId", classId).putExtra("NAVIGATE_VT", "&vt=6");
        // Only create() runs here. The sort starts, but the later lifecycle steps that show the
        // folder wait.
        ActivityController<App_CategoryNavigateActivity> folder =
                Robolectric.buildActivity(App_CategoryNavigateActivity.class, intent).create();
        for (String pkg : sortedHere) {
            // Thread.sleep is used rather than Device.pass, so the main looper stays unrun while
            // the sort's answer arrives. After 50 tries the loop gives up without failing, and the
            // later asserts fail instead.
            for (int i = 0; i < 50 && App_SpiritMainActivityTest.rows(RuntimeEnvironment.getApplication(), pkg, classId) == 0; i++) {
                Thread.sleep(100);
            }
        }
        App_CategoryNavigateActivity panel = folder.start().postCreate(null).resume().visible().topActivityResumed(true).get();
        // Waits at most 50 × 100 for the toast the sort shows when done. The extra 300 lets the
        // work it posted finish.
        for (int i = 0; i < 50 && !"智能整理完成，欢迎使用~".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Device.pass(100);
        }
        Device.pass(300);
        return panel;
    }

    @Test
    public void folderShowsItsAppsLaunchesAndCountsClicks() throws Exception {
        Device.install("com.example.chat", "聊天", 1);
        AppPackageUtil.loadInstalledApps(RuntimeEnvironment.getApplication());
        App_CategoryNavigateActivity panel = openFolder(4, "com.example.chat");
        assertEquals(View.GONE, panel.findViewById(R.id.yingyong_loading_dialog).getVisibility());
        // The first applog request reports the opened folder: data[0].id is the classId, "4".
        assertEquals("4", new JSONObject(StubServer.start().received("/dh3g/other/applog").get(0).body)
                .getJSONArray("data").getJSONObject(0).getString("id"));

        TextView chat = null;
        // Tiles appear only after loading, so the lookup is retried at most 30 times.
        for (int i = 0; i < 30 && (chat = findText(panel.getWindow().getDecorView(), R.id.res_name, "聊天")) == null; i++) {
            Device.pass(100);
        }
        assertNotNull(chat);
        ((View) chat.getParent()).findViewById(R.id.res_icon).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so later calls see
        // the next one.
        Intent launch = shadowOf(panel).getNextStartedActivity();
        assertEquals("com.example.chat", launch.getComponent().getPackageName());
        Device.pass(300);
        // The click is reported only after the pass; the first "appclick" request carries the
        // package name.
        assertEquals("com.example.chat", new JSONObject(StubServer.start().received("appclick").get(0).body)
                .getJSONArray("data").getJSONObject(0).getString("packagename"));
    }

    private static View tile(View root, String name) {
        // A label that is not shown gives null here, so a missing tile fails the test with a
        // NullPointerException.
        return (View) findText(root, R.id.res_name, name).getParent();
    }

    /** Adds an installed app to the folder with + and the picker; returns the picker. */
    static Dialog addApp(App_CategoryNavigateActivity panel, String name) {
        // The + button opens a chooser dialog, and its local-app button opens the picker. The pass
        // lets the picker show.
        panel.findViewById(R.id.leveltwotianjia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.localapp_btn).performClick();
        Device.pass(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        View app = tile(picker.getWindow().getDecorView(), name);
        // The tile's parent is the GridView page, and the child's index is used as the item
        // position. The two agree when the page's first item is its first child.
        GridView page = (GridView) app.getParent();
        shadowOf(page).performItemClick(page.indexOfChild(app));
        picker.findViewById(R.id.confirm).performClick();
        Device.pass(100);
        return picker;
    }

    @Test
    public void addsPickedAppsAndRemovesThemInEditMode() throws Exception {
        Device.install("com.example.chat", "聊天", 1);
        Device.install("com.example.unknown", "其他应用", 1);
        AppPackageUtil.loadInstalledApps(RuntimeEnvironment.getApplication());
        App_CategoryNavigateActivity panel = openFolder(4, "com.example.chat");
        View root = panel.getWindow().getDecorView();
        Dialog picker = addApp(panel, "其他应用");
        // the picker offers the installed apps that are not in this folder
        assertNull(findText(picker.getWindow().getDecorView(), R.id.res_name, "聊天"));
        assertNotNull(findText(root, R.id.res_name, "其他应用"));
        assertEquals(2, App_SpiritMainActivityTest.rows(panel, "com.example.unknown")); // folders 12 and 4

        // a long press starts edit mode, where a tap takes the app out of the folder
        tile(root, "聊天").findViewById(R.id.res_icon).performLongClick();
        // The first tap after the long press removes the app. Both the tile and its database row
        // must go.
        tile(root, "聊天").findViewById(R.id.res_icon).performClick();
        Device.pass(100);
        assertNull(findText(root, R.id.res_name, "聊天"));
        assertEquals(0, App_SpiritMainActivityTest.rows(panel, "com.example.chat"));
    }

    @Test
    public void moreAppsDownloadsTheAppStoreOnceAndHotAppsOpenTheCategory() throws Exception {
        // Storage must be mounted, or the app store APK has nowhere to be saved.
        Device.mountSdCard();
        App_CategoryNavigateActivity panel = openFolder(4);
        panel.findViewById(R.id.jinping_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_confirm).performClick();
        // The confirmed download ends in an installer intent for the saved file.
        assertTrue(App_SpiritMainActivityTest.installer().getData().getPath().endsWith("/app_store/应用中心.apk"));
        // The second click must open the saved file with ACTION_VIEW, and the request count must
        // stay the same, which shows it was downloaded once.
        int gets = StubServer.start().received("/portal/appstore_portal.apk").size();
        panel.findViewById(R.id.jinping_more).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(panel).getNextStartedActivity().getAction());
        assertEquals(gets, StubServer.start().received("/portal/appstore_portal.apk").size());

        panel.findViewById(R.id.leveltwotianjia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hotapp_btn).performClick();
        Intent hot = shadowOf(panel).getNextStartedActivity();
        assertEquals(App_CatAppItemActivity.class.getName(), hot.getComponent().getClassName());
        // The hot-apps intent passes the folder's classId as "id".
        assertEquals(4, hot.getIntExtra("id", 0));
    }

    @Test
    public void aPackageThatCannotBeStoredIsNotInstalled() throws Exception {
        Device.mountSdCard();
        // a file stands where the app store's folder would be made
        File folder = new File(Environment.getExternalStorageDirectory(), "jalvaza_download/3GNavigate/app_store");
        // Making the parent folder first lets createNewFile put a plain file where the app_store
        // folder would go.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        App_CategoryNavigateActivity panel = openFolder(4);
        panel.findViewById(R.id.jinping_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_confirm).performClick();
        // Waits until the APK was requested, then allows 3000 more for the failed save to take
        // effect.
        for (int i = 0; i < 50 && StubServer.start().received("/portal/appstore_portal.apk").isEmpty(); i++) Device.pass(100);
        Device.pass(3000);
        // Nothing may have been started through the application context, so no installer ran.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void onAMobileNetworkAnUpdateAsksFirstUnlessWifiOnlyIsOff() throws Exception {
        Device.mountSdCard();
        Device.install("com.example.chat", "聊天", 1);   // the store has version 2
        // The store has to check for updates before the folder opens, so the tile shows the update
        // badge.
        App_SpiritMainActivity store = App_SpiritMainActivityTest.storeOverInstalledApps();
        App_SpiritMainActivityTest.checkUpdates(store);
        App_CategoryNavigateActivity panel = openFolder(4);   // the phone is on a mobile network
        View root = panel.getWindow().getDecorView();
        assertEquals(View.VISIBLE, tile(root, "聊天").findViewById(R.id.update_tishi).getVisibility());
        tile(root, "聊天").findViewById(R.id.res_icon).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.download_confirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // On a mobile network a second dialog asks first, and nothing is queued in listItems until
        // it is confirmed.
        assertTrue(confirm != update && SharedLists.listItems.isEmpty());
        confirm.findViewById(R.id.download_confirm).performClick();
        assertTrue(App_SpiritMainActivityTest.installer().getData().getPath().endsWith("/app_update/聊天.apk"));

        // Clicking the setting's switch turns Wi-Fi-only downloading off, so the next update skips
        // the second question.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.wifi_download_switch).performClick();
        // an entry that the store lists without its size downloads all the same
        ((AppResource) tile(root, "聊天").findViewById(R.id.res_icon).getTag()).appFileSize = "";
        tile(root, "聊天").findViewById(R.id.res_icon).performClick();
        update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.download_confirm).performClick();
        // No new dialog opened, and the app's name went straight into listItems.
        assertTrue(ShadowDialog.getLatestDialog() == update && SharedLists.listItems.contains("聊天"));
        App_SpiritMainActivityTest.installer();

        // the installer replaces the app: its removal keeps the folder entry
        store.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        Device.pass(100);
        // One row remains, so the removal kept the folder entry.
        assertEquals(1, App_SpiritMainActivityTest.rows(panel, "com.example.chat"));
        // The default is true, so this passes only if the removal stored appupdate as false.
        assertFalse(store.getSharedPreferences("sys_parameter", Context.MODE_PRIVATE).getBoolean("appupdate", true));
    }
}
