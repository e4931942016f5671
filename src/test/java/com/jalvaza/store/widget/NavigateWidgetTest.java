/*
 * Tests host the big, middle and small home-screen widgets in Robolectric's AppWidgetManager
 * shadow, tap their views and check which screen or service each tap starts. The field
 * initialisers fetch the application and the widget-manager shadow for each test instance. click
 * takes the next started activity after a single tap. startedService drains started services until
 * it reaches WidgetUrlNavigateService. The big-widget test also runs that service by hand, then
 * sends the provider an update so the composed icon reaches the widget.
 */
package com.jalvaza.store.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_CategoryNavigateActivity;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.service.WidgetUrlNavigateService;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.url.Url_NavigateActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.ImageCache;

/** The three home-screen widgets, hosted by Robolectric's AppWidgetManager, and the service that keeps the big one current. */
@RunWith(AppTestRunner.class)
public class NavigateWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Taps a view in the widget's hosted view and returns the next started activity, or null if
     * the tap started none.
     */
    private Intent click(int widget, int id) {
        widgets.getViewFor(widget).findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Drains the started-service queue in order and returns the first intent for the refresh
     * service. Any other services before it are discarded, and null is returned if the queue
     * empties first.
     */
    private Intent startedService() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(WidgetUrlNavigateService.class.getName())) return i;
        }
        return null;
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void bigWidgetOpensScreensAndItsServiceDrawsCategoryIcons() {
        // Creating the big widget is expected to start the refresh service with taskId 100, and
        // that intent is kept for later.
        int big = widgets.createWidget(NavigateWidgetBig.class, R.layout.widget_big_new);
        Intent refresh = startedService();
        assertEquals(100, refresh.getIntExtra("taskId", 0));
        assertOpens(Url_NavigateActivity.class, click(big, R.id.widget_btnwebsite));
        assertOpens(Game_MainActivity.class, click(big, R.id.widget_ambitus));
        assertOpens(SpiritTodayNewsActivity2.class, click(big, R.id.widget_btntoday));
        assertOpens(MutiSearch_MainActivity.class, click(big, R.id.widgetbig_search_edit));
        assertOpens(CaptureActivity.class, click(big, R.id.bigwidget_scaning_btn));
        assertOpens(SettingActivity.class, click(big, R.id.setting));
        // The category button is expected to open its screen with classId 3.
        Intent category = click(big, R.id.big_widget_sj);
        assertOpens(App_CategoryNavigateActivity.class, category);
        assertEquals(3, category.getIntExtra("classId", 0));
        // The app button is expected to start the refresh service again, with the same taskId 100.
        widgets.getViewFor(big).findViewById(R.id.widget_btnapp).performClick();
        assertEquals(100, startedService().getIntExtra("taskId", 0));

        // the service composes one icon a category; the widget shows them on its next update
        Robolectric.buildService(WidgetUrlNavigateService.class, refresh).create().startCommand(0, 1);
        Bitmap icon = ImageCache.getInstance(app).getBitmapFromMemory("2");
        assertNotNull(icon);
        new NavigateWidgetBig().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {big}));
        // assertSame shows the widget draws the very bitmap held in the cache, the same object
        // rather than an equal one.
        assertSame(icon, ((BitmapDrawable) ((ImageView) widgets.getViewFor(big).findViewById(R.id.big_widget_sj)).getDrawable()).getBitmap());
    }

    @Test
    public void middleAndSmallWidgetsOpenScreens() {
        int middle = widgets.createWidget(NavigateWidgetMiddle.class, R.layout.widget_middle);
        Intent store = click(middle, R.id.widgetmiddle_open_main);
        assertOpens(App_SpiritMainActivity.class, store);
        // The middle widget tags the store screen with "&vt=4", while the small widget tags its
        // site link with "&vt=3".
        assertEquals("&vt=4", store.getStringExtra("NAVIGATE_VT"));
        assertOpens(Url_NavigateActivity.class, click(middle, R.id.widgetmiddle_open_url));
        assertOpens(SpiritTodayNewsActivity2.class, click(middle, R.id.widgetmiddle_open_information));
        assertOpens(Game_MainActivity.class, click(middle, R.id.widgetmiddle_open_location));
        assertOpens(MutiSearch_MainActivity.class, click(middle, R.id.widgetmiddle_search_edit_m));
        assertOpens(CaptureActivity.class, click(middle, R.id.widgetmiddle_scaning_btn));

        int small = widgets.createWidget(NavigateWidgetSmall.class, R.layout.widget_small);
        assertEquals("&vt=3", click(small, R.id.open_url).getStringExtra("NAVIGATE_VT"));
        assertOpens(App_SpiritMainActivity.class, click(small, R.id.open_main));
        assertOpens(SpiritTodayNewsActivity2.class, click(small, R.id.open_information));
        assertOpens(Game_MainActivity.class, click(small, R.id.open_location));
        assertOpens(MutiSearch_MainActivity.class, click(small, R.id.open_search));
    }
}
