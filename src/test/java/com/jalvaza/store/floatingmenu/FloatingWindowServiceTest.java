/*
 * Drives the floating disc service under Robolectric. Each test starts the service from the start
 * intent the app has already queued, and takes the disc to be the first view held by the shadow
 * window manager. Device.pass moves time forward so the service's periodic top-task check, its
 * docking animation and its long-press timer can run. Before every test a home activity is
 * registered, and onTop replaces the single running task, so visibility can be checked as the
 * foreground package changes. Touch events are built by hand and sent to the disc, and its
 * WindowManager.LayoutParams are read back to see where it moved or docked.
 */
package com.jalvaza.store.floatingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.disc.DiscActivity;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import unnamed.AppConstants;

/** The floating disc: an overlay shown on the home screen, dragged, tapped and long-pressed. */
@RunWith(AppTestRunner.class)
public class FloatingWindowServiceTest {

    /**
     * The Robolectric application under test; its shadow records started services and activities,
     * which the tests pop in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, because static fields keep their values from one test to the next in
     * the same JVM.
     */
    @Before
    public void freshProcess() {
        AppConstants.networkEnabled = true;
        // A chained assignment: all four static flags become false.
        AppConstants.editing = AppConstants.loadingShown = AppConstants.newsLoaded = AppConstants.iconsLoaded = false;
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "org.example.launcher";
        launcher.activityInfo.name = "org.example.launcher.Home";
        // Lets the HOME intent resolve to org.example.launcher, the package onTop names in the
        // tests where the disc must show.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
    }

    /**
     * Makes pkg the top activity of the only running task the shadow ActivityManager reports, with
     * the class pkg + ".Main"; each call replaces the list, so one package is on top at a time.
     */
    private void onTop(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Sends one event at (x, y) with zero meta state straight to v, with down time and event time
     * both set to now; the event is recycled after dispatch because obtain takes it from a shared
     * pool.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The disc is taken as the first view added to the window manager, so the cast only holds
     * while the disc's ImageView is that first view.
     */
    private ImageView disc() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return (ImageView) ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().get(0);
    }

    /**
     * Pops the next started-service intent, checks that it targets FloatingWindowService, and
     * builds the service from that same intent with create and one start command (flags 0, start
     * id 1).
     */
    private ServiceController<FloatingWindowService> startFromApp() {
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FloatingWindowService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(FloatingWindowService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void discShowsOnHomeDocksAndOpensScreens() {
        // The launcher is on top before the service starts, so its first check already sees home.
        onTop("org.example.launcher");
        startFromApp();
        ImageView disc = disc();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) disc.getLayoutParams();
        // TYPE_PHONE makes the disc an overlay window drawn above other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, lp.type);
        // Just over four seconds passes before the first check, so the service's first top-task
        // check must come within that time.
        Device.pass(4100);
        assertEquals(View.VISIBLE, disc.getVisibility());
        onTop("org.example.other");
        Device.pass(1000);
        // Another app on top must hide the disc as INVISIBLE within one more second.
        assertEquals(View.INVISIBLE, disc.getVisibility());
        onTop("org.example.launcher");
        Device.pass(1000);
        assertEquals(View.VISIBLE, disc.getVisibility());

        // dragged left and let go, the disc flies to the left edge
        touch(disc, MotionEvent.ACTION_DOWN, 300, 200);
        touch(disc, MotionEvent.ACTION_MOVE, 200, 220);
        touch(disc, MotionEvent.ACTION_UP, 150, 230);
        // 500 ms lets the docking movement finish before the params are read.
        Device.pass(500);
        assertEquals(0, lp.x);
        // y only has to exceed the last touch y of 230, so the test leaves the exact vertical
        // offset open.
        assertTrue(lp.y > 230);

        // a long press opens the fan menu at the dock; the release that follows opens nothing
        touch(disc, MotionEvent.ACTION_DOWN, 20, 250);
        // Holding still for 300 ms counts as a long press, so the long-press delay must be shorter
        // than that.
        Device.pass(300);
        touch(disc, MotionEvent.ACTION_UP, 20, 250);
        // The 100 ms after release lets any posted start run before the started-activity queue is
        // read.
        Device.pass(100);
        Intent menu = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatingSpiritMenuActivity.class.getName(), menu.getComponent().getClassName());
        // The menu gets the docked position as int extras: x is 0 and y equals the params' y.
        assertEquals(0, menu.getIntExtra("x", -1));
        assertEquals(lp.y, menu.getIntExtra("y", -1));
        // The flag is sent as the string "true"; getStringExtra would return null if a boolean
        // extra had been put.
        assertEquals("true", menu.getStringExtra("islongaction"));
        // The release that ends a long press must not also start the disc screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // a tap opens the disc screen
        touch(disc, MotionEvent.ACTION_DOWN, 20, 250);
        // Down and up with no time between them count as a tap.
        touch(disc, MotionEvent.ACTION_UP, 20, 250);
        Device.pass(100);
        assertEquals(DiscActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenOffStopsThePollAndAStickyRestartRunsIt() {
        onTop("org.example.launcher");
        ServiceController<FloatingWindowService> service = startFromApp();
        ImageView disc = disc();
        Device.pass(4100);
        assertEquals(View.VISIBLE, disc.getVisibility());
        // The screen-off broadcast causes a new service start to be queued; withIntent feeds that
        // intent back as start id 2, the way the system would deliver it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Device.pass(50);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        onTop("org.example.other");
        Device.pass(1100);
        // With the check stopped, another app on top leaves the disc visible even after 1100 ms.
        assertEquals(View.VISIBLE, disc.getVisibility());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Device.pass(50);
        // Screen on queues one more start, delivered here as start id 3; after it the check runs
        // again and hides the disc.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        Device.pass(100);
        assertEquals(View.INVISIBLE, disc.getVisibility());

        // killed and restarted by the system: no intent
        FloatingWindowService restarted = Robolectric.buildService(FloatingWindowService.class).create().get();
        // A null intent is what a sticky service receives when the system restarts it, and the
        // check must still start.
        restarted.onStartCommand(null, 0, 1);
        Device.pass(100);
        // getFloatingView reads this new instance's own disc; disc() would return the first view
        // in the window manager instead.
        assertEquals(View.INVISIBLE, FloatingWindowService.getFloatingView(restarted).getVisibility());
    }

    @Test
    public void settingOffRemovesTheDiscForGood() {
        ServiceController<FloatingWindowService> service = startFromApp();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        service.destroy();
        // Destroying the service removes the overlay from the window manager.
        assertEquals(0, ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().size());
        // destroyed while the setting is on, it is started again
        assertEquals(FloatingWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        onTop("org.example.launcher");
        // Built without an intent and given no start command, so only create runs for this
        // instance.
        service = Robolectric.buildService(FloatingWindowService.class).create();
        // The switch is isshow_deskfloating in the sys_parameter preferences; commit writes it at
        // once.
        app.getSharedPreferences("sys_parameter", Context.MODE_PRIVATE).edit().putBoolean("isshow_deskfloating", false).commit();
        Device.pass(4100);
        // The launcher is on top and 4100 ms has passed, so the disc being INVISIBLE comes from
        // the switched-off setting.
        assertEquals(View.INVISIBLE, disc().getVisibility());
        service.destroy();
        assertEquals(0, ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().size());
        // With the setting off, destroy must not queue a restart.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void dragWhileAnInAppMenuIsUpSnapsBack() {
        startFromApp();
        // The menu activity is set up at x 0, y 300, so the menu is already open when the drag
        // begins.
        Robolectric.buildActivity(FloatingSpiritMenuActivity.class,
                new Intent(app, FloatingSpiritMenuActivity.class).putExtra("x", 0).putExtra("y", 300)).setup();
        ImageView disc = disc();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) disc.getLayoutParams();
        touch(disc, MotionEvent.ACTION_DOWN, 300, 100);
        touch(disc, MotionEvent.ACTION_MOVE, 200, 150);
        // While dragging, the left edge follows the finger minus the disc's width: at x 200 the
        // params hold 200 minus the width.
        assertEquals(200 - disc.getWidth(), lp.x);
        touch(disc, MotionEvent.ACTION_UP, 200, 150);
        // With the menu up, the release puts x back at 0 at once, with no time passed, unlike the
        // home-screen docking.
        assertEquals(0, lp.x);
    }
}
