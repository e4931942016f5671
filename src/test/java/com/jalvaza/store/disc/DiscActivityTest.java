/*
 * Tests drive the quick-launch disc activity with raw touch events sent to the first child of the
 * content view. The @Before installs one launchable mail package and makes it the only recent
 * task, so both the recent and the often-used rings can show it. A tap at the top slot, 160,115,
 * launches whatever entry is there. The disc finishes after a launch and also after a tap outside.
 */
package com.jalvaza.store.disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The quick-launch disc: rings of in-app entries, often-used and recent apps. The default screen
 * (320x470 px, mdpi) puts the centre at 160,235 and the top item of a ring at 160,115.
 */
@RunWith(AppTestRunner.class)
public class DiscActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Mail, installed and used lately. */
    @Before
    public void recentMailApp() {
        // The package, its activity and a MAIN/LAUNCHER filter are all registered so that
        // getLaunchIntentForPackage resolves to org.example.mail.Main.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.mail";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Mail";
        ActivityInfo main = new ActivityInfo();
        main.packageName = info.packageName;
        main.name = "org.example.mail.Main";
        main.nonLocalizedLabel = "Mail";
        main.applicationInfo = info.applicationInfo;
        pm.installPackage(info);
        pm.addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(info.packageName, main.name), launcher);
        // The recent task's base intent is that launch intent, and setRecentTasks makes it the
        // only recent task.
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = app.getPackageManager().getLaunchIntentForPackage(info.packageName);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.singletonList(task));
    }

    /** Opened as a tap on the floating disc opens it. */
    private DiscActivity open() {
        // FLAG_ACTIVITY_NEW_TASK is set, as it is when the disc is opened from outside an
        // activity.
        return Robolectric.buildActivity(DiscActivity.class,
                new Intent(app, DiscActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The event uses metaState 0 and is recycled once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v, float x, float y) {
        // Down and up come at the same point with no time passing between them.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    private static void assertLaunched(DiscActivity disc, String className) {
        // The launch must target the class, and the disc must then be finishing.
        assertEquals(className, shadowOf(disc).getNextStartedActivity().getComponent().getClassName());
        assertTrue(disc.isFinishing());
    }

    @Test
    public void rotatingToTheRecentRingLaunchesARecentApp() {
        DiscActivity disc = open();
        View rings = disc.findViewById(android.R.id.content);
        rings = ((android.view.ViewGroup) rings).getChildAt(0);
        // a touch that the system cancels, then a drag a third of a turn anticlockwise round the centre
        touch(rings, MotionEvent.ACTION_DOWN, 258, 218);
        // The cancel ends the first gesture, so the drag is measured from the second down.
        touch(rings, MotionEvent.ACTION_CANCEL, 258, 218);
        touch(rings, MotionEvent.ACTION_DOWN, 258, 218);
        // Every point lies about 100 px from the centre 160,235. The first, 258,218, sits 10°
        // above the right-hand horizontal; the last, 96,158, sits about 130° round, so the drag
        // sweeps 120°.
        for (float[] p : new float[][] {{258, 218}, {237, 171}, {194, 141}, {143, 137}, {96, 158}}) {
            touch(rings, MotionEvent.ACTION_MOVE, p[0], p[1]);
        }
        touch(rings, MotionEvent.ACTION_UP, 96, 158);
        // After the turn, the top slot holds the recent mail app.
        tap(rings, 160, 115);
        assertLaunched(disc, "org.example.mail.Main");
    }

    @Test
    public void theCentreSwitchesRingsAndTheInAppRingOpensScreens() {
        DiscActivity disc = open();
        View rings = ((android.view.ViewGroup) disc.findViewById(android.R.id.content)).getChildAt(0);
        // Without any turn, the top slot of the in-app ring opens the multi-search screen.
        tap(rings, 160, 115);
        assertLaunched(disc, MutiSearch_MainActivity.class.getName());

        // the lower right of the centre: the often-used ring, which the recent apps fill
        disc = open();
        rings = ((android.view.ViewGroup) disc.findViewById(android.R.id.content)).getChildAt(0);
        // 186,250 is 26 px right of and 15 px below the centre 160,235.
        tap(rings, 186, 250);
        tap(rings, 160, 115);
        assertLaunched(disc, "org.example.mail.Main");

        disc = open();
        rings = ((android.view.ViewGroup) disc.findViewById(android.R.id.content)).getChildAt(0);
        // 5,5 lies far outside the rings. The disc finishes and starts nothing.
        tap(rings, 5, 5);
        assertTrue(disc.isFinishing());
        assertEquals(null, shadowOf(disc).getNextStartedActivity());
    }
}
