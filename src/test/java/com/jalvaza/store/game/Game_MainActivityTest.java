/*
 * Runs the game screen, Game_MainActivity, end to end. Each test builds the activity with
 * Robolectric, lets its requests reach StubServer, and steps time with Device.pass until the
 * routes it needs have been hit. A tab is chosen either by writing the game_save_site preference
 * before setup or by clicking the tab views, and the chosen tabs are written back when the
 * activity is destroyed. Dialogs, toasts, downloads and files appear only after background work,
 * so several tests poll in bounded loops of 100 ms steps, and each loop's limit caps the wait
 * before the assertion runs.
 */
package com.jalvaza.store.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.game.hall.Game_DetailActivity;
import com.jalvaza.store.game.website.Game_WebsiteEditUrlActivity;
import com.jalvaza.store.ui.SettingActivity;
import java.io.File;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import unnamed.AppDataCache;
import unnamed.GameListAdapter;
import unnamed.HallFragment;
import unnamed.PageCountListener;
import unnamed.ScreenInfo;
import unnamed.SharedLists;

/** The game screen: its tabs (hall, find, website), the floating button, the menu, the update dialog and the first-run site import. */
@RunWith(AppTestRunner.class)
public class Game_MainActivityTest {

    /**
     * Writes one value into the named preferences file before an activity is built, so the
     * activity reads it at startup; only Boolean and String values are handled, and any other type
     * fails the String cast.
     */
    private static void prefs(String file, String key, Object value) {
        android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value); else e.putString(key, (String) value);
        e.commit();
    }

    @Test
    public void startsOnFindImportsSitesSwitchesTabsAndKeepsTheTab() {
        // setup runs create, start, resume and visible, so the first requests are already sent
        // before await is called.
        ActivityController<Game_MainActivity> controller = Robolectric.buildActivity(Game_MainActivity.class).setup();
        Game_MainActivity game = controller.get();
        // The new-games route is the find tab's first request; waiting for it shows the screen
        // opened on find.
        Games.await("/client/v2/new");
        Device.pass(300);
        // the first run imports the bundled game sites
        Cursor sites = AppDataCache.getInstance(game).getDatabase(0).rawQuery("select * from game_server_url", null);
        assertTrue(sites.getCount() > 0);
        sites.close();
        // The default passed here is true, so reading false proves the import ran and recorded
        // that it had.
        assertFalse(game.getSharedPreferences("sys_parameter", Context.MODE_PRIVATE).getBoolean("isInitGameWebsite", true));

        game.findViewById(R.id.game_hall).performClick();
        Device.pass(200);
        // Clicking the hall tab puts a HallFragment in game_replace_root once the transaction has
        // run.
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.game_replace_root) instanceof HallFragment);

        game.findViewById(R.id.floating).performClick();
        assertEquals(FloatingSpiritMenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // The click goes through the shadow, which calls the activity's options-item handler.
        shadowOf(game).clickMenuItem(R.id.menu_setting);
        Intent setting = shadowOf(game).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The setting screen receives the suffix &vt=2 as NAVIGATE_VT.
        assertEquals("&vt=2", setting.getStringExtra("NAVIGATE_VT"));

        // The saved tabs are read only after teardown: hall for this screen and game for the main
        // screen.
        controller.pause().stop().destroy();
        assertEquals("hall", RuntimeEnvironment.getApplication().getSharedPreferences("game_save_site", Context.MODE_PRIVATE).getString("game_save_site", null));
        assertEquals("game", RuntimeEnvironment.getApplication().getSharedPreferences("main_save_site", Context.MODE_PRIVATE).getString("main_save_site", null));
    }

    @Test
    public void hallListsAnInstalledGameWithBannerAndGuidesAndLaunchCountsAPlay() throws Exception {
        prefs("game_save_site", "game_save_site", "hall");
        // The hall opens straight away, and the first-run sorting prompt is turned off so it
        // cannot cover the hall.
        prefs("sys_parameter", "isShowAutoClassified", false);
        ActivityController<Game_MainActivity> controller = Robolectric.buildActivity(Game_MainActivity.class).setup();
        Game_MainActivity game = controller.get();
        // Nothing is installed yet, so the hall shows its empty view.
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_hall_listview_nodata).getVisibility());
        // the system installs a game; the hall shows it when it comes back
        Device.install("com.game.racer", "极速赛车", 10);
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.racer")));
        Device.pass(100);
        // A pause followed by a resume is the return that makes the hall reload, and it triggers
        // the mygame request awaited next.
        controller.pause().resume();
        Games.await("/client/v2/mygame");
        Device.pass(300);
        // The banner request is sent with type=in in its query.
        assertEquals("in", StubServer.start().received("/client/v2/homebanner").get(0).query.get("type"));
        // five ads, two a page: the last page shows the fifth ad alone
        ViewPager ads = (ViewPager) game.findViewById(R.id.game_ad_viewPager);
        // Five ads at two a page need ceil(5 / 2) = 3 pages.
        assertEquals(3, ads.getAdapter().getCount());
        ads.setCurrentItem(2);
        Device.pass(100);
        HallFragment hall = (HallFragment) game.getSupportFragmentManager().findFragmentById(R.id.game_replace_root);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 2 is the last page.
        View last = hall.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.game_ad_viewPager + ":2").getView();
        last.findViewById(R.id.game_ad_image1).performClick();
        // The fifth ad's id reaches the started activity as the id extra.
        assertEquals("105", shadowOf(game).getNextStartedActivity().getStringExtra("id"));
        // performClick returns false because the second slot has no click listener on a page with
        // only one ad.
        assertFalse(last.findViewById(R.id.game_ad_image2).performClick());
        // The mygame body lists installed packages in its package_name array, with the new game
        // first.
        assertEquals("com.game.racer", new JSONObject(StubServer.start().received("/client/v2/mygame").get(0).body).getJSONArray("package_name").getString(0));

        ListView list = (ListView) game.findViewById(R.id.game_hall_listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("极速赛车", ((TextView) row.findViewById(R.id.game_name)).getText().toString());
        // The enter button launches the game's Main activity and reports the play as a playgame
        // request that names the package.
        row.findViewById(R.id.game_jinru).performClick();
        Intent launch = shadowOf(game).getNextStartedActivity();
        assertEquals("com.game.racer.Main", launch.getComponent().getClassName());
        assertEquals("com.game.racer", new JSONObject(Games.await("/client/v2/playgame").get(0).body).getString("package_name"));
        // A row built again from the adapter shows the updated play count, which now contains 1.
        View again = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) again.findViewById(R.id.game_cishu)).getText().toString().contains("1"));
    }

    @Test
    public void hallFirstStartSortsTheInstalledAppsAndListsTheGames() throws Exception {
        prefs("game_save_site", "game_save_site", "hall");
        // apps the classification file does not know; the server calls them games
        for (String pkg : new String[] {"com.example.puzzle", "com.game.blocks"}) {
            // Each package's label is its name without the first four characters, for example
            // "example.puzzle"; each install is announced by broadcast.
            Device.install(pkg, pkg.substring(4), 10);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        }
        // 100 ms lets both broadcasts be handled before the activity starts.
        Device.pass(100);
        Game_MainActivity game = Robolectric.buildActivity(Game_MainActivity.class).setup().get();
        // isShowAutoClassified has not been set to false, so the first start opens the classify
        // prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.str_game_classify), shadowOf(prompt).getTitle().toString());
        // Waits up to 50 steps of 100 ms, five seconds in all, for the server round trip and the
        // sorting to close the prompt.
        for (int i = 0; i < 50 && prompt.isShowing(); i++) Device.pass(100);
        assertFalse(prompt.isShowing());
        assertEquals(game.getString(R.string.str_game_hall_arrange_finish), ShadowToast.getTextOfLatestToast());
        // Once sorting succeeds, the flag is set to false so the prompt does not come back.
        assertFalse(game.getSharedPreferences("sys_parameter", Context.MODE_PRIVATE).getBoolean("isShowAutoClassified", true));
        // The autoclass body sends each unknown app as an object in the data array whose p field
        // is its package; com.example.puzzle comes first.
        assertEquals("com.example.puzzle", new JSONObject(Games.await("autoclass").get(0).body).getJSONArray("data").getJSONObject(0).getString("p"));
        ListView list = (ListView) game.findViewById(R.id.game_hall_listview);
        // The list fills later than the toast, so the test waits up to three seconds for both
        // games.
        for (int i = 0; i < 30 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) Device.pass(100);
        assertEquals(2, list.getAdapter().getCount());
        // the prompt comes once; the next start adds the server's newer classify records to test.txt
        Robolectric.buildActivity(Game_MainActivity.class).setup();
        // The latest dialog is still the first prompt, which proves the second start showed no new
        // one.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        assertEquals("307113", Games.await("/dh3g/app/categoryauto").get(0).query.get("vid"));
        File file = new File(game.getFilesDir(), "test.txt");
        // test.txt grows after the server answers, so the loop waits until it reaches the expected
        // length; the assertion then checks that length exactly.
        for (int i = 0; i < 30 && file.length() < 60 + 5 * 16; i++) Device.pass(100);
        assertEquals(60 + 5 * 16, file.length());
    }

    @Test
    public void updateDialogFromTheStartCheckAndTheMenu() {
        // The card is mounted before the activity starts, so this test's update download can be
        // saved.
        Device.mountSdCard();
        Game_MainActivity game = Robolectric.buildActivity(Game_MainActivity.class).setup().get();
        // The start check runs in the background, so the test waits up to four seconds for the
        // alert.
        for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) Device.pass(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The release notes are shown in the download_appname view.
        assertEquals("修复了一些问题，提升了稳定性。", ((TextView) dialog.findViewById(R.id.download_appname)).getText().toString());
        TextView confirm = (TextView) dialog.findViewById(R.id.download_confirm);
        assertEquals(game.getString(R.string.str_game_update_immediately), confirm.getText().toString());
        confirm.performClick();
        // Confirming closes the dialog and posts the download notification under id 11.
        assertFalse(dialog.isShowing());
        NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getNotification(11) != null);
        Intent install = null;
        // install stays null until the download finishes and an install activity is started, or
        // until five seconds have passed.
        for (int i = 0; i < 50 && install == null; i++) {
            Device.pass(100);
            install = shadowOf(game).getNextStartedActivity();
        }
        // The installer receives the saved apk file as its data.
        assertTrue(install.getData().getPath().endsWith("/apk_updage/3G精灵.apk"));

        // asked from the menu by a release the server no longer supports: the update is forced
        ScreenInfo.versionCode = 0;
        // Setting the static versionCode to 0 is what makes the check started from this menu item
        // a forced one.
        shadowOf(game).clickMenuItem(R.id.menu_refreshversion);
        // The same dialog object is shown again, so the test waits on isShowing rather than on a
        // new dialog.
        for (int i = 0; i < 40 && !dialog.isShowing(); i++) Device.pass(100);
        // Two update requests were made: one at start and one from the menu.
        assertEquals(2, StubServer.start().received("update").size());
        TextView close = (TextView) dialog.findViewById(R.id.download_cancel);
        // In the forced case the cancel button reads close-app, and clicking it finishes the
        // activity.
        assertEquals(game.getString(R.string.str_game_close_app), close.getText().toString());
        close.performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void findListsNewGamesAndADownloadLightsTheRedPoint() {
        Device.mountSdCard();
        Game_MainActivity game = Robolectric.buildActivity(Game_MainActivity.class).setup().get();
        Games.await("/client/v2/new");
        Device.pass(500);
        ListView newGames = null;
        // Several lists are shown at once; the new-games list is the one whose header-wrapped
        // adapter holds a GameListAdapter, and the last match wins.
        for (ListView l : Games.find(game.getWindow().getDecorView(), ListView.class)) {
            if (l.getAdapter() instanceof HeaderViewListAdapter
                    && ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter() instanceof GameListAdapter) newGames = l;
        }
        // ten games a page, best rated first, plus the footer
        assertEquals(11, newGames.getAdapter().getCount());
        // a finger on the row opens the game's detail, one on the download icon downloads
        View row = newGames.getChildAt(((HeaderViewListAdapter) newGames.getAdapter()).getHeadersCount() - newGames.getFirstVisiblePosition());
        assertEquals("连连看", ((TextView) row.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.small_ratingbar)).getRating(), 0f);
        // Games.tap sends real touches to the root view, so the row's own touch handling decides
        // which target was hit.
        Games.tap(row.findViewById(R.id.tv_game_name));
        Intent detail = shadowOf(game).getNextStartedActivity();
        assertEquals(Game_DetailActivity.class.getName(), detail.getComponent().getClassName());
        // from is new-0; the catapps-1 value below comes from position 1, so the number is the
        // row's position.
        assertEquals("new-0", detail.getStringExtra("from"));

        Games.tap(row.findViewById(R.id.btn_xiazai));
        List<StubServer.Request> down = Games.await("/client/v2/down");
        // The download request carries the game id and the same from value the detail screen got.
        assertEquals("109", down.get(0).query.get("id"));
        assertEquals("new-0", down.get(0).query.get("from"));
        Device.pass(200);
        // A started download makes the red point visible on the screen.
        assertEquals(View.VISIBLE, game.findViewById(R.id.red_point).getVisibility());
        // SharedLists.pendingSet is static and would carry this download into later tests, so it
        // is cleared.
        SharedLists.pendingSet.clear();
    }

    @Test
    public void websiteTabShowsTheSitesOpensOneAndEditsOnLongPress() {
        prefs("game_save_site", "game_save_site", "website");
        Game_MainActivity game = Robolectric.buildActivity(Game_MainActivity.class).setup().get();
        Device.pass(500);
        // The website fragment is recognised by the PageCountListener type it implements.
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.game_replace_root) instanceof PageCountListener);
        ViewPager famous = (ViewPager) game.findViewById(R.id.game_website_famous_pager);
        assertTrue(famous.getAdapter().getCount() > 0);
        assertTrue(((android.view.ViewGroup) game.findViewById(R.id.game_website_famous_dots)).getChildCount() > 0);
        // The grid is searched inside the famous pager, so it is one of that pager's pages.
        AdapterView<?> grid = (AdapterView<?>) famous.findViewById(R.id.game_website_gridview);
        View tile = grid.getAdapter().getView(0, null, grid);
        // A click opens the site with ACTION_VIEW, and from=gamewebsite& is added to its address.
        tile.findViewById(R.id.url_custom_root).performClick();
        Intent site = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.getDataString().contains("from=gamewebsite&"));
        // A long press opens the edit screen, and the className extra tells it the site is in the
        // famous group.
        tile.findViewById(R.id.url_custom_root).performLongClick();
        Intent edit = shadowOf(game).getNextStartedActivity();
        assertEquals(Game_WebsiteEditUrlActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("famous", edit.getStringExtra("className"));
    }
}
