/*
 * Drives the news main screen in one pass: the channel tabs and the pager they turn, the first-run
 * hint and update dialog that appear after time passes, the floating button and options menu, and
 * the double back to exit. Each tab's child views are found by the tags TextView and ImageView,
 * and the ImageView's visibility marks the current page. The test polls for the dialog because the
 * update check answers later.
 */
package com.jalvaza.store.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.ui.AboutActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;

/** The news main screen: channel tabs and pager, first-run hint, update check, menu, back. */
@RunWith(AppTestRunner.class)
public class SpiritTodayNewsActivity2Test {

    @Test
    public void tabsPagerHintUpdateMenuAndDoubleBack() throws Exception {
        Device.mountSdCard();
        SpiritTodayNewsActivity2 news = Robolectric.buildActivity(SpiritTodayNewsActivity2.class).setup().get();
        ViewPager pager = (ViewPager) news.findViewById(R.id.zixun_viewPager);
        ViewGroup tabs = (ViewGroup) news.findViewById(R.id.todaynews_title_bar2);
        // Eight channels, one page each.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("科技", ((TextView) tabs.getChildAt(4).findViewWithTag("TextView")).getText().toString());

        // A tab click turns the pager to that index.
        tabs.getChildAt(4).performClick();
        assertEquals(4, pager.getCurrentItem());
        // Turning the pager directly also moves the marker: tab 6's shows and tab 4's hides.
        pager.setCurrentItem(6);
        assertEquals(View.VISIBLE, tabs.getChildAt(6).findViewWithTag("ImageView").getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(4).findViewWithTag("ImageView").getVisibility());

        // the first-run hint slides the strip once, and the update check finds a newer version
        Device.pass(400);
        // Polls up to 40 times, passing 100 each time, until an alert dialog exists.
        for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) Device.pass(100);
        // The hint records that it ran as the string true in main_save_site.
        assertEquals("true", news.getSharedPreferences("main_save_site", Context.MODE_PRIVATE).getString("news_animation", null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复了一些问题，提升了稳定性。", ((TextView) dialog.findViewById(R.id.download_appname)).getText().toString());
        // Only one update request was made.
        assertEquals(1, StubServer.start().received("update").size());
        assertEquals("马上升级", ((TextView) dialog.findViewById(R.id.download_confirm)).getText().toString());
        dialog.findViewById(R.id.download_cancel).performClick();
        assertTrue(!dialog.isShowing());

        news.findViewById(R.id.floating).performClick();
        assertEquals(FloatingSpiritMenuActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        // The options menu's about item starts the about screen.
        shadowOf(news).clickMenuItem(R.id.menu_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());

        // The first back only shows the toast; a second one right after finishes the screen.
        news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!news.isFinishing());
        news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(news.isFinishing());
    }
}
