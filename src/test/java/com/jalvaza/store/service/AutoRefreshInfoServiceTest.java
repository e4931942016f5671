/*
 * Runs the background service's tasks against the stub server. alarmed() marks the app as started
 * before and launches MainActivity so it schedules its alarms. It then fires each alarm and
 * returns the started service intent with the wanted taskId. Each test starts
 * AutoRefreshInfoService with such an intent and polls the stub for the route it should call. Task
 * 1007 uploads file clicks, 10 asks for site lists, 1014 downloads the update and opens the
 * installer, and 1005 may offer an install.
 */
package com.jalvaza.store.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.ui.MainActivity;
import java.io.File;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import unnamed.AppDataCache;
import unnamed.PreferenceHelper;

/** The background tasks: the hourly statistics, the navigation refresh, the update download and install. */
@RunWith(AppTestRunner.class)
public class AutoRefreshInfoServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as later starts do, fires its alarms, and returns the service intent with this taskId. */
    private Intent alarmed(int taskId) throws Exception {
        // commit() writes synchronously, so MainActivity sees the later-start flag and skips the
        // first-run intro.
        app.getSharedPreferences("first", Context.MODE_PRIVATE).edit().putBoolean("isfirstStart", false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Device.pass(300);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Sending each PendingIntent starts its service intent now instead of waiting for the
            // alarm time.
            alarm.operation.send();
        }
        Device.pass(100);
        Intent started;
        // Drains the started services; intents of other tasks are discarded, and if none matches
        // the test fails.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getIntExtra("taskId", 0) == taskId) return started;
        }
        throw new AssertionError("no alarm for task " + taskId);
    }

    private static void waitFor(String route) {
        // Polls up to 50 × 100 ms = 5 s for the first request on the route.
        for (int i = 0; i < 50 && StubServer.start().received(route).isEmpty(); i++) Device.pass(100);
    }

    @Test
    public void hourlyTaskUploadsClicksAndClearsOldRecords() throws Exception {
        AppDataCache db = AppDataCache.getInstance(app);
        // One file click with suffix "&vt=3" and one app click with suffix "&vt=2", both written
        // through database 0.
        db.recordFileClick(db.getDatabase(0), "tab7", "&vt=3");
        db.addAppClick(db.getDatabase(0), "地图", "com.example.map", "&vt=2");
        Intent hourly = alarmed(1007);
        // the app's start has sent the alive-user count of the day
        for (int i = 0; i < 50 && (Long) PreferenceHelper.getPreference(app, "send_record", "send_alive_user_time", -1L) == -1L; i++) {
            Device.pass(100);
        }
        StubServer.start().received.clear();

        Robolectric.buildService(AutoRefreshInfoService.class, hourly).create().startCommand(0, 1);
        waitFor("/dh3g/other/applog");
        StubServer.Request files = StubServer.start().received("/dh3g/other/applog").get(0);
        // The vt value comes from the recorded "&vt=3" suffix and travels in the query, while the
        // click id goes in the JSON body.
        assertEquals("3", files.query.get("vt"));
        assertEquals("tab7", new JSONObject(files.body).getJSONArray("data").getJSONObject(0).getString("id"));
        // not again within the day; app clicks are cleared, not sent (nothing sets AppConstants.startTime)
        assertTrue(StubServer.start().received("recappstatistics").isEmpty());
        assertTrue(StubServer.start().received("appclick").isEmpty());
        // The app click is gone when read back through database 1 with the same suffix.
        assertTrue(db.getAppClicks(db.getDatabase(1), "&vt=2").isEmpty());
    }

    @Test
    public void navigationRefreshAsksForTheSiteLists() throws Exception {
        Intent refresh = alarmed(10);
        StubServer.start().received.clear();
        Robolectric.buildService(AutoRefreshInfoService.class, refresh).create().startCommand(0, 1);
        waitFor("newhomelinks");
        assertEquals(1, StubServer.start().received("newhomelinks").size());
    }

    @Test
    public void updateDownloadTaskDownloadsAndOffersInstall() throws Exception {
        // The update download writes to external storage, so the card must be mounted first.
        Device.mountSdCard();
        // The URL the 1014 task downloads from.
        PreferenceHelper.putPreference(app, "sys_parameter", "newversion_downloadurl", "http://d2.cdn.example/portal/appstore_portal.apk");
        Robolectric.buildService(AutoRefreshInfoService.class, new Intent(app, AutoRefreshInfoService.class).putExtra("taskId", 1014))
                .create().startCommand(0, 1);
        assertEquals("正在为您下载，请稍后。。。", ShadowToast.getTextOfLatestToast());
        File apk = new File(Environment.getExternalStorageDirectory(), "jalvaza_download/3GNavigate/apk_updage/3G精灵.apk");
        Intent install = null;
        // Polls up to 5 s for the installer activity to be started.
        for (int i = 0; i < 50 && (install = shadowOf(app).getNextStartedActivity()) == null; i++) Device.pass(100);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's data is the file URI of the apk saved under the external storage
        // directory.
        assertEquals(Uri.fromFile(apk), install.getData());
        assertTrue(apk.length() > 0);

        // the install task offers only a newer package signed as the app: the stand-in's is not
        Robolectric.buildService(AutoRefreshInfoService.class, new Intent(app, AutoRefreshInfoService.class).putExtra("taskId", 1005))
                .create().startCommand(0, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
