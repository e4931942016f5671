/*
 * Drives SettingActivity against the stub server and Robolectric shadows. Helpers open the screen,
 * mount the SD card, poll for a toast or an AlertDialog, and register a launchable package, then
 * broadcast its install. A further helper reads a package's category column from the app database.
 * Tests cover switches and links, classification from the bundled file plus the server's autoclass
 * answer, and update-check answers chosen by ScreenInfo.versionCode. They also cover the
 * self-update download to the installer and the statistics sent once per day.
 */
package com.jalvaza.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.floatingmenu.FloatingWindowService;
import java.io.File;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import unnamed.AppDataCache;
import unnamed.ScreenInfo;

/** Settings: switches, dialogs, smart classify, the update check and the self-update. */
@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The SD card as the phone reports it: the state, and the broadcast the app listens for. */
    private void mountSdCard() {
        Device.mountSdCard();
    }

    private void waitForToast(String text) {
        // Polls up to 5 s, then asserts, so a failure reports the last toast seen.
        for (int i = 0; i < 50 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Device.pass(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog updateDialog() {
        // Waits up to 5 s for the latest dialog to be an AlertDialog; other dialogs shown earlier
        // do not count.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Device.pass(100);
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void install(String pkg) {
        // PackageInfo and its applicationInfo share the package name, so the package manager lists
        // the app under it.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        // Registers a MAIN/LAUNCHER activity, so a launcher-intent query returns the new package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);
        // Broadcast so the app's registered receivers learn of the install.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    private String column(String pkg) {
        // Reads the category from database 1; returns null when the package has no row, and the
        // finally block closes the cursor on every path.
        Cursor c = AppDataCache.getInstance(app).getDatabase(1)
                .rawQuery("select appColumnId from appresource where appPackName = ?", new String[] {pkg});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void switchesDialogsAndLinks() {
        SettingActivity settings = open();
        settings.findViewById(R.id.wifi_download_switch).performClick();
        // The default of true in the read means false can only come from the click writing it.
        assertFalse(app.getSharedPreferences("sys_parameter", Context.MODE_PRIVATE).getBoolean("isonly_wifidown", true));

        settings.findViewById(R.id.floating_switch).performClick();
        // The first click turns the floating window off and stops its service.
        assertEquals(FloatingWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("已关闭", ShadowToast.getTextOfLatestToast());
        // Earlier started services are cleared so the next check sees only the restart.
        shadowOf(app).clearStartedServices();
        settings.findViewById(R.id.floating_switch).performClick();
        assertEquals(FloatingWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("已开启", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.floating_use_TV).performClick();
        Dialog direction = ShadowDialog.getLatestDialog();
        assertTrue(direction.isShowing());
        // The confirm button dismisses the direction dialog.
        direction.findViewById(R.id.download_confirm).performClick();
        assertFalse(direction.isShowing());

        settings.findViewById(R.id.widget_useguide).performClick();
        assertEquals(WidgetGuideActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.feedback).performClick();
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        // The feedback URL ends with imei=, followed by the device id.
        assertTrue(feedback.getDataString().startsWith("http://portal.example/suggest?type=iphone&imei="));
        settings.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.setting_back_btn).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void recoverClassifiesFromFileAndAsksServerForTheRest() throws Exception {
        install("com.tencent.mm");     // in the classification file: category 3
        install("com.example.chat");   // unknown to the file; the server knows it: category 4
        SettingActivity settings = open();
        settings.findViewById(R.id.recover_auto_classified).performClick();
        // A progress dialog shows while classifying and is dismissed by the time the toast
        // appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForToast("智能整理完成，欢迎使用~");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The file's category is stored by toast time, but the server's answer arrives later and
        // needs polling.
        assertEquals("3", column("com.tencent.mm"));
        for (int i = 0; i < 50 && !"4".equals(column("com.example.chat")); i++) {
            Device.pass(100);
        }
        assertEquals("4", column("com.example.chat"));
        JSONObject asked = new JSONObject(StubServer.start().received("autoclass").get(0).body);
        // The first entry in the autoclass request's data array names the package the file does
        // not know.
        assertEquals("com.example.chat", asked.getJSONArray("data").getJSONObject(0).getString("p"));
    }

    @Test
    public void upgradeDownloadsTheNewVersionAndOpensTheInstaller() {
        // Without the card the check stops at a toast, as updateCheckAnswers shows.
        mountSdCard();
        SettingActivity settings = open();
        settings.findViewById(R.id.check_newversion).performClick();
        // The checking toast shows at once; the dialog appears only after the server replies.
        assertEquals("正在检测新版本", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = updateDialog();
        TextView upgrade = dialog.getWindow().findViewById(R.id.download_confirm);
        assertEquals("马上升级", upgrade.getText().toString());
        assertEquals("下次再说", ((TextView) dialog.getWindow().findViewById(R.id.download_cancel)).getText().toString());
        upgrade.performClick();
        // The download progress is posted as notification 11 as soon as the upgrade is confirmed.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(11));

        Intent installer = null;
        for (int i = 0; i < 50 && installer == null; i++) {
            Device.pass(100);
            installer = shadowOf(settings).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "/jalvaza_download/3GNavigate/apk_updage/3G精灵.apk");
        // File joins the leading-slash child path under the storage directory, so the paths match.
        assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void updateCheckAnswers() {
        SettingActivity settings = open();
        settings.findViewById(R.id.check_newversion).performClick();
        // No card mounted yet, so the check stops at the SD-card toast.
        assertEquals("sd卡不可用请检查", ShadowToast.getTextOfLatestToast());

        mountSdCard();
        ScreenInfo.versionCode = 2;   // the installed app is the newest release
        settings.findViewById(R.id.check_newversion).performClick();
        waitForToast("未检测到新版本");

        ScreenInfo.versionCode = 1;   // optional update: "later" closes the dialog only
        settings.findViewById(R.id.check_newversion).performClick();
        AlertDialog dialog = updateDialog();
        dialog.getWindow().findViewById(R.id.download_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());

        ScreenInfo.versionCode = 0;   // below the oldest supported release: a forced update
        settings.findViewById(R.id.check_newversion).performClick();
        // Polls on the earlier dialog object, so this passes only when the screen shows that same
        // AlertDialog again.
        for (int i = 0; i < 50 && !dialog.isShowing(); i++) {
            Device.pass(100);
        }
        TextView exit = dialog.getWindow().findViewById(R.id.download_cancel);
        assertEquals("退出应用", exit.getText().toString());
        // In the forced case the cancel button exits the app, finishing the activity.
        exit.performClick();
        assertTrue(settings.isFinishing());

        // With no active network, the broadcast updates the app's network state; a fresh screen is
        // opened because the old one is finishing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.pass(50);
        open().findViewById(R.id.check_newversion).performClick();
        assertEquals("当前无网络请检查", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userStatisticsAreSentOncePerDay() {
        // Two opens 300 ms apart; each statistics route must still be hit exactly once.
        open();
        Device.pass(300);
        open();
        Device.pass(300);
        for (String route : new String[] {"active", "storeapp", "recappstatistics"}) {
            List<StubServer.Request> sent = StubServer.start().received(route);
            assertEquals(route, 1, sent.size());
        }
    }
}
