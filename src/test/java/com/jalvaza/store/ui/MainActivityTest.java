/*
 * Exercises the launcher activity through its first-run and later-start paths, advancing
 * Robolectric's scheduler with Device.pass. On first start the intro pager shows, and the bottom
 * buttons appear on page 1. The pass button opens the store and clears isfirstStart, and
 * background work classifies apps, schedules two alarms and reports the launch. Other tests cover
 * rotation, a restart after an unfinished classification, adding shortcuts once, and the two
 * alarms dispatching task ids 10 and 1007.
 */
package com.jalvaza.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.appli.BSApplication;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.service.AutoRefreshInfoService;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import unnamed.AppConstants;
import unnamed.LoadState;

/** The launcher screen: splash, the first-run intro, and later starts. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartShowsIntroAndPassOpensStore() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1500 ms lets the splash delay run out so the intro frame is shown.
        Device.pass(1500);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frame).getVisibility());
        View buttons = splash.findViewById(R.id.layout_bottombtn);
        // The bottom buttons stay hidden on the first intro page.
        assertEquals(View.GONE, buttons.getVisibility());

        ((ViewPager) splash.findViewById(R.id.pager)).setCurrentItem(1);
        Device.pass(200);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        splash.findViewById(R.id.pass_btn).performClick();
        // 600 ms covers the hand-over before the store activity is started.
        Device.pass(600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(App_SpiritMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(splash.getSharedPreferences("first", Context.MODE_PRIVATE).getBoolean("isfirstStart", true));

        // the first start also classifies the installed apps, sets the alarms and counts the launch
        for (int i = 0; i < 40 && !"智能整理完成，欢迎使用~".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Device.pass(100);
        }
        assertEquals("智能整理完成，欢迎使用~", ShadowToast.getTextOfLatestToast());
        AlarmManager alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
        // Exactly two alarms: the 48-hour one for task 10 and the hourly one for task 1007.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        List<StubServer.Request> launches = StubServer.start().received("updateapplist");
        // The launch report's JSON body carries appID "3".
        assertEquals("3", new JSONObject(launches.get(0).body).getString("appID"));
    }

    @Test
    public void theIntroSurvivesARotation() {
        // The controller is kept so the same activity can be recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Device.pass(1500);
        // the system rebuilds the screen and its intro pages from the saved state
        MainActivity splash = controller.recreate().get();
        Device.pass(1500);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frame).getVisibility());
        // The recreated pager still has both intro pages.
        assertEquals(2, ((ViewPager) splash.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void laterStartGoesStraightToStore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
                .edit().putBoolean("isfirstStart", false).commit();
        // With isfirstStart false the activity starts the store at once, without the intro frame.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.pass(300);
        assertEquals(View.GONE, splash.findViewById(R.id.frame).getVisibility());
        assertEquals(App_SpiritMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startAfterTheCopyStillClassifies() {
        BSApplication app = (BSApplication) RuntimeEnvironment.getApplication();
        // a first process copied the classification file, then ended before it classified
        for (int i = 0; i < 30 && !(LoadState.ready && AppConstants.downloadPaused); i++) Device.pass(50);
        LoadState.ready = false;   // the next process: its flags start anew
        // Calling onCreate again stands for a new process, which must set LoadState.ready by
        // itself.
        app.onCreate();
        assertTrue(LoadState.ready);   // else the splash spins on the UI thread for ever
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 40 && !"智能整理完成，欢迎使用~".equals(ShadowToast.getTextOfLatestToast()); i++) Device.pass(100);
        assertEquals("智能整理完成，欢迎使用~", ShadowToast.getTextOfLatestToast());
        // After the toast, isShowAutoClassified is stored as false, so the classification is not
        // run again.
        assertFalse(app.getSharedPreferences("sys_parameter", Context.MODE_PRIVATE).getBoolean("isShowAutoClassified", true));
    }

    @Test
    public void shortcutsAreAddedOnce() {
        // Two launches yet only two INSTALL_SHORTCUT broadcasts in all; the second points at
        // WidgetGuideActivity.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        List<Intent> shortcuts = new ArrayList<Intent>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) shortcuts.add(sent);
        }
        assertEquals(2, shortcuts.size());
        Intent widgetGuide = shortcuts.get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(WidgetGuideActivity.class.getName(), widgetGuide.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.widget_shortcut_name),
                shortcuts.get(1).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void refreshAlarmsRunTheirTasks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Device.pass(300);
        // a day later: the alive-user statistics of the hourly task are due again
        app.getSharedPreferences("send_record", Context.MODE_PRIVATE).edit()
                .putLong("send_alive_user_time", System.currentTimeMillis() - 86400000L).commit();
        StubServer.start().received.clear();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Cleared before each send, so getNextStartedService returns this alarm's intent.
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            alarm.operation.send();
            Device.pass(50);
            Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // 48 × 3600000 = 172800000 ms marks the navigation alarm (task 10); the other alarm
            // carries 1007.
            assertEquals(alarm.interval == 48 * 3600000L ? 10 : 1007, task.getIntExtra("taskId", 0));
            Robolectric.buildService(AutoRefreshInfoService.class, task).create().startCommand(0, 1);
        }
        // Polls up to 3 s until both routes have been hit once.
        for (int i = 0; i < 30 && (StubServer.start().received("recappstatistics").isEmpty() || StubServer.start().received("newhomelinks").isEmpty()); i++) {
            Device.pass(100);
        }
        assertEquals(1, StubServer.start().received("newhomelinks").size());
        assertEquals(1, StubServer.start().received("recappstatistics").size());
    }
}
