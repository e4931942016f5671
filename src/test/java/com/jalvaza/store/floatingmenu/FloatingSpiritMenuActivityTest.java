/*
 * Tests cover the floating fan menu activity. Its five tiles open five screens; dragging the
 * floating window service's disc onto a tile opens the same screens; back, the disc and a tap
 * outside close it; and its opens are counted and posted to the stub server. A @Before sets the
 * shared static flags in AppConstants so every test starts from the same values. The menu is
 * opened the way the disc opens it, with position, task id and an islongaction string. Offline
 * opens are stored in the database and sent with the next online open.
 */
package com.jalvaza.store.floatingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.url.Url_NavigateActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import stub.StubServer;
import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.ScreenInfo;

/** The fan menu over the home screen: five tiles, drag-to-select, closing, click statistics. */
@RunWith(AppTestRunner.class)
public class FloatingSpiritMenuActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The screens of the fan's five tiles, in their order. */
    private static final Class<?>[] SCREENS = {MutiSearch_MainActivity.class, App_SpiritMainActivity.class,
            Url_NavigateActivity.class, Game_MainActivity.class, SpiritTodayNewsActivity2.class};

    @Before
    public void freshProcess() {
        // Every test starts with networkEnabled true and the other four flags false.
        AppConstants.networkEnabled = true;
        AppConstants.editing = AppConstants.loadingShown = AppConstants.newsLoaded = AppConstants.iconsLoaded = false;
    }

    /** The menu as a long press on the disc docked at the right edge opens it. */
    private FloatingSpiritMenuActivity openFromDisc(String longAction) {
        // x = 320 is the right edge of the default 320 px wide screen. islongaction is a string:
        // "true" here, and null in the last test, which then sends updateapplist instead of
        // recommendapplist.
        Intent intent = new Intent(app, FloatingSpiritMenuActivity.class).putExtra("x", 320).putExtra("y", 150)
                .putExtra("taskId", "floating").putExtra("islongaction", longAction);
        return Robolectric.buildActivity(FloatingSpiritMenuActivity.class, intent).setup().get();
    }

    private static List<StubServer.Request> await(String route) {
        // Polls in 50 ms steps, 50 times at most, and returns the route's requests, which may
        // still be empty.
        for (int i = 0; i < 50 && StubServer.start().received(route).isEmpty(); i++) Device.pass(50);
        return StubServer.start().received(route);
    }

    @Test
    public void fanOpensTheFiveScreens() {
        FloatingSpiritMenuActivity menu = openFromDisc("true");
        // The fan container has view id 1.
        ViewGroup fan = (ViewGroup) menu.findViewById(1);
        // see-through over the home screen
        assertTrue(Color.alpha(((ColorDrawable) fan.getBackground()).getColor()) < 255);
        TypedArray theme = menu.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        assertTrue(theme.getBoolean(0, false));
        assertEquals(5, fan.getChildCount());
        for (int i = 0; i < 5; i++) {
            // Each click is checked in turn on the same menu instance. Its NAVIGATE_VT extra is
            // "&vt=5", and finishing is checked only once the loop is done.
            fan.getChildAt(i).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(SCREENS[i].getName(), next.getComponent().getClassName());
            assertEquals("&vt=5", next.getStringExtra("NAVIGATE_VT"));
        }
        assertTrue(menu.isFinishing());
    }

    @Test
    public void draggingTheDiscOntoEachTileOpensItsScreen() {
        // Creating the service adds the disc to the window manager, and the disc is the first view
        // it holds.
        Robolectric.buildService(FloatingWindowService.class).create();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View disc = ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().get(0);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) disc.getLayoutParams();
        // Both dock positions are tried, x = 0 and the screen's width, for each of the five tiles.
        for (int dockX : new int[] {0, ScreenInfo.screenWidth}) {
            for (int i = 0; i < 5; i++) {
                // The disc's layout position and newsLoaded are set again each round, so every
                // press starts from the dock point with the same flag.
                lp.x = dockX;
                lp.y = 150;
                AppConstants.newsLoaded = false;
                long t = SystemClock.uptimeMillis();
                // A press 20 px inside the disc, held for 300 ms without moving, starts the menu
                // through the application.
                disc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, lp.x + 20, lp.y + 20, 0));
                Device.pass(300);
                Intent opened = shadowOf(app).getNextStartedActivity();
                ActivityController<FloatingSpiritMenuActivity> menu = Robolectric.buildActivity(FloatingSpiritMenuActivity.class, opened).setup();
                View tile = ((ViewGroup) menu.get().findViewById(1)).getChildAt(i);
                int[] at = new int[2];
                tile.getLocationOnScreen(at);
                // The move goes to the centre of tile i as the tile sits on screen, with the same
                // down time t.
                disc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, at[0] + tile.getWidth() / 2, at[1] + tile.getHeight() / 2, 0));
                Device.pass(100);
                assertEquals(SCREENS[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
                assertTrue(menu.get().isFinishing());
                // The menu is torn down so the next round builds a new one.
                menu.pause().stop().destroy();
            }
        }
    }

    @Test
    public void closingByBackOrDiscReturnsHomeAndTapOutsideJustCloses() {
        FloatingSpiritMenuActivity menu = openFromDisc("true");
        // Clicking the fan's own background closes the menu without starting anything.
        menu.findViewById(1).performClick();
        assertTrue(menu.isFinishing());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        menu.onDestroy();

        menu = openFromDisc("true");
        // After back and 600 ms, exactly one intent is started, the home category intent, and the
        // menu finishes.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.pass(600);
        assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.isFinishing());
        menu.onDestroy();

        // a tap on the disc while the menu is up
        menu = openFromDisc("true");
        // This broadcast with activity "finish" closes the menu the way the back key does: home,
        // then finish.
        app.sendBroadcast(new Intent("com.jalvaza.store.receiver.startactivity").putExtra("activity", "finish"));
        Device.pass(600);
        assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void longPressPostsTheMenuClickCount() throws Exception {
        openFromDisc("true");
        // A long press posts recommendapplist with appID "1" and count "1", and also sends a
        // recappstatistics request.
        JSONObject posted = new JSONObject(await("recommendapplist").get(0).body);
        assertEquals("1", posted.getString("appID"));
        assertEquals("1", posted.getString("count"));
        assertFalse(await("recappstatistics").isEmpty());
    }

    @Test
    public void offlineOpensAreCountedAndSentWithTheNextOnlineOpen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network and broadcasting the change puts the app offline before the
        // two opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.pass(50);
        openFromDisc("true");
        openFromDisc("true");
        // The two offline opens are stored as the count "2" and nothing is posted for them.
        assertEquals("2", AppDataCache.getInstance(app).getSpiritClickCount(AppDataCache.getInstance(app).getDatabase(0)));
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.pass(50);
        openFromDisc(null);
        JSONObject posted = new JSONObject(await("updateapplist").get(0).body);
        assertEquals("1", posted.getString("appID"));
        // Count 3 is the 2 stored offline opens plus this one. Because islongaction is null, no
        // recommendapplist is sent in this test.
        assertEquals("3", posted.getString("count"));
        assertTrue(StubServer.start().received("recommendapplist").isEmpty());
    }
}
