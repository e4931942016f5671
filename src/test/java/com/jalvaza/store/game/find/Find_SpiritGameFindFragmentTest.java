/*
 * Tests the find tab of Game_MainActivity and the screens it opens: the subject grid and banner, a
 * topic's pager, hot games by kind, and the category list with its per-category screen. The tabs
 * are chosen by clicking text1, text3 and text4. Each test waits on StubServer routes with
 * Games.await before reading lists it finds on screen with Games.find. Several lists share an id,
 * so the list helper picks one by its order in the view tree, and footer reads the last adapter
 * position to see whether more can be loaded. StubServer overrides change a server answer for a
 * single test, and the from extras and down requests show which screen started an action.
 */
package com.jalvaza.store.game.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.game.Games;
import com.jalvaza.store.game.hall.Game_DetailActivity;
import com.jalvaza.store.game.hall.Game_DownLoadActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stub.StubServer;

/** The find tab's subjects, hot games and categories, with the subject and category screens they open. */
@RunWith(AppTestRunner.class)
public class Find_SpiritGameFindFragmentTest {

    /** The shown lists with this id, in tree order. */
    private static ListView list(View root, int id, int nth) {
        // k counts only the lists whose id matches and is increased after the comparison, so nth 0
        // returns the first match; the method returns null when fewer than nth + 1 such lists are
        // shown.
        int k = 0;
        for (ListView l : Games.find(root, ListView.class)) if (l.getId() == id && k++ == nth) return l;
        return null;
    }

    /** The footer's text as shown, "" when hidden. */
    private static String footer(ListView l) {
        // Builds a fresh view for the adapter's last position, which is the footer in these lists.
        TextView t = (TextView) l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l).findViewById(R.id.listview_foot_more);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void subjectsOpenATopicWhoseGamesDownloadAndOpen() {
        Device.mountSdCard();
        // A mounted card lets downloads start, and com.game.racer is installed so the topic's
        // second game counts as installed.
        Device.install("com.game.racer", "极速赛车", 10);
        Game_MainActivity game = Robolectric.buildActivity(Game_MainActivity.class).setup().get();
        // text1 is the subjects tab.
        game.findViewById(R.id.text1).performClick();
        Games.await("/client/v2/topiclistsingle");
        Device.pass(300);
        ViewPager banner = (ViewPager) game.findViewById(R.id.childviewpager);
        assertEquals(2, banner.getAdapter().getCount());
        // three subjects, two a row, under the banner header; the full list says nothing is missing
        ListView grid = list(game.getWindow().getDecorView(), R.id.listview, 0);
        // One banner header, ceil(3 / 2) = 2 rows and one footer make 4.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("", footer(grid));
        // Position 1 is the first row after the banner header.
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("动作大作", text(row, R.id.tv_name_left));
        row.findViewById(R.id.rel_left).performClick();
        Intent cell = shadowOf(game).getNextStartedActivity();
        assertEquals(Game_DetailActivity.class.getName(), cell.getComponent().getClassName());
        // A subject in the grid opens the detail screen with from set to topicsingle.
        assertEquals("topicsingle", cell.getStringExtra("from"));

        banner.setCurrentItem(0);
        // The banner's first page is clicked through its child view, and the started intent
        // carries the topic's name.
        banner.getChildAt(0).performClick();
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals("暑期必玩", open.getStringExtra("name"));
        // The topic screen is built from the intent the banner started, and it requests topicapps
        // with t=1.
        Find_SpecialDetailActivity topic = Robolectric.buildActivity(Find_SpecialDetailActivity.class, open).setup().get();
        assertEquals("1", Games.await("/client/v2/topicapps").get(0).query.get("t"));
        Device.pass(300);
        ViewPager pager = (ViewPager) topic.findViewById(R.id.detailViewPager);
        // Three games, one pager page each.
        assertEquals(3, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        assertEquals("星际战舰", text(first, R.id.tv_gamename));
        // The first game is not installed, so ln_1 starts a download with from set to topicapps,
        // and its label changes to the downloading text.
        first.findViewById(R.id.ln_1).performClick();
        List<StubServer.Request> down = Games.await("/client/v2/down");
        assertEquals("101", down.get(0).query.get("id"));
        assertEquals("topicapps", down.get(0).query.get("from"));
        assertEquals("下载中...", text(first, R.id.install));
        // A second click on a game that is already downloading opens the download screen instead.
        first.findViewById(R.id.ln_1).performClick();
        assertEquals(Game_DownLoadActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        // the second game is installed: its page opens it
        View second = pager.getChildAt(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ln_2).getVisibility());
        second.findViewById(R.id.ln_2).performClick();
        assertEquals("com.game.racer.Main", shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        // the grid's subject opens the detail of the game it presents, which downloads
        Game_DetailActivity detail = Robolectric.buildActivity(Game_DetailActivity.class, cell).setup().get();
        assertEquals("108", Games.await("/client/v2/infoblock").get(0).query.get("id"));
        Device.pass(300);
        detail.findViewById(R.id.game_detail_down).performClick();
        // The detail's download button switches game_detail_image2 to the downloading string.
        assertEquals(detail.getString(R.string.str_game_downloading), text(detail.getWindow().getDecorView(), R.id.game_detail_image2));
    }

    @Test
    public void noBannerFromTheServerLeavesTheSubjects() {
        // The override makes topiclist answer with an empty data array, so the banner has no
        // pages.
        StubServer.start().overrides.put("/client/v2/topiclist", r -> "{\"data\":[]}");
        Game_MainActivity game = Robolectric.buildActivity(Game_MainActivity.class).setup().get();
        game.findViewById(R.id.text1).performClick();
        Games.await("/client/v2/topiclist");
        Games.await("/client/v2/topiclistsingle");
        Device.pass(300);
        assertEquals(0, ((ViewPager) game.findViewById(R.id.childviewpager)).getAdapter().getCount());
        // The grid still has the header, two rows and the footer: 4.
        assertEquals(4, list(game.getWindow().getDecorView(), R.id.listview, 0).getAdapter().getCount());
    }

    @Test
    public void aTopicWithoutGamesShowsNoPage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Find_SpecialDetailActivity.class)
                .putExtra("id", "9").putExtra("name", "已下线专题");
        // Built directly from an intent carrying an id and a name, the same extras the banner
        // passes.
        Find_SpecialDetailActivity topic = Robolectric.buildActivity(Find_SpecialDetailActivity.class, open).setup().get();
        assertEquals("9", Games.await("/client/v2/topicapps").get(0).query.get("t"));
        Device.pass(300);
        // A topic with no games hides today_refresh and leaves the pager with zero pages.
        assertEquals(View.GONE, topic.findViewById(R.id.today_refresh).getVisibility());
        assertEquals(0, ((ViewPager) topic.findViewById(R.id.detailViewPager)).getAdapter().getCount());
    }

    /** A rotation restores the hot pages before the tab is built anew: each asks for its own kind, none for kind -1. */
    @Test
    public void hotGamesKeepTheirKindThroughARotation() {
        ActivityController<Game_MainActivity> controller = Robolectric.buildActivity(Game_MainActivity.class).setup();
        controller.get().findViewById(R.id.text3).performClick();
        Device.pass(300);
        // Counts the hot requests made before recreate, so only those sent after it are checked.
        int asked = StubServer.start().received("/client/v2/hot").size();
        // recreate destroys and rebuilds the activity with its saved state, as a rotation does.
        controller.recreate();
        Device.pass(300);
        List<StubServer.Request> hot = StubServer.start().received("/client/v2/hot");
        assertTrue(hot.size() > asked);
        for (StubServer.Request r : hot.subList(asked, hot.size())) assertTrue(List.of("0", "1", "2").contains(r.query.get("t")));
    }

    @Test
    public void hotGamesByKindAndACategoryByYearMonthWeek() {
        Device.mountSdCard();
        // com.game.blocks is installed so its row in the category screen launches the game instead
        // of downloading it.
        Device.install("com.game.blocks", "方块消除", 10);
        Game_MainActivity game = Robolectric.buildActivity(Game_MainActivity.class).setup().get();
        View root = game.getWindow().getDecorView();
        game.findViewById(R.id.text3).performClick();
        Device.pass(300);
        // free games first (8), then the official ones (4); all games page by ten with more to load
        assertEquals(9, list(root, R.id.lv_hot, 1).getAdapter().getCount());
        assertEquals(5, list(root, R.id.lv_hot, 2).getAdapter().getCount());
        game.findViewById(R.id.btn_all).performClick();
        // btn_all shows the all-games list, the lv_hot list at index 3 in tree order; the loop
        // waits until it holds more than its lone footer.
        for (int i = 0; i < 30 && (list(root, R.id.lv_hot, 3) == null || list(root, R.id.lv_hot, 3).getAdapter().getCount() == 1); i++) Device.pass(100);
        ListView all = list(root, R.id.lv_hot, 3);
        assertEquals(11, all.getAdapter().getCount());
        // Ten games plus the footer, which reads load_more because more pages exist.
        assertEquals(game.getString(R.string.load_more), footer(all));
        all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
        // Clicking position 0 of the all-games list starts a detail with from set to hot-0.
        assertEquals("hot-0", shadowOf(game).getNextStartedActivity().getStringExtra("from"));

        game.findViewById(R.id.text4).performClick();
        Games.await("/client/v2/catlist");
        Device.pass(300);
        ListView cats = list(root, R.id.lv_classfy, 0);
        // text4 is the categories tab; after catlist, the list holds eight rows.
        assertEquals(8, cats.getAdapter().getCount());
        cats.performItemClick(cats.getAdapter().getView(1, null, cats), 1, 1);
        // Clicking category position 1 starts Find_CatItemActivity, which is built here from that
        // intent.
        Find_CatItemActivity cat = Robolectric.buildActivity(Find_CatItemActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        Games.await("/client/v2/catapps");
        Device.pass(300);
        assertEquals("益智", text(cat.getWindow().getDecorView(), R.id.txt_game_leibie));
        ListView games = list(cat.getWindow().getDecorView(), R.id.lv_hot, 0);
        // Two games plus the footer.
        assertEquals(3, games.getAdapter().getCount());
        View installed = games.getAdapter().getView(0, null, games);
        assertEquals("方块消除", text(installed, R.id.tv_game_name));
        installed.findViewById(R.id.xiazai_root).performClick();
        // The installed game's button launches its Main activity.
        assertEquals("com.game.blocks.Main", shadowOf(cat).getNextStartedActivity().getComponent().getClassName());
        // released this week: none; this month: both
        cat.findViewById(R.id.btn_week).performClick();
        Device.pass(500);
        // Only the footer row is left.
        assertEquals(1, games.getAdapter().getCount());
        cat.findViewById(R.id.btn_month).performClick();
        Device.pass(500);
        // Both games and the footer again.
        assertEquals(3, games.getAdapter().getCount());
        View linkup = games.getAdapter().getView(1, null, games);
        games.performItemClick(linkup, 1, 1);
        // from is catapps-1: the category list and position 1.
        assertEquals("catapps-1", shadowOf(cat).getNextStartedActivity().getStringExtra("from"));
        linkup.findViewById(R.id.xiazai_root).performClick();
        List<StubServer.Request> down = Games.await("/client/v2/down");
        // The download for the second game carries its id, 109, and the same from value.
        assertEquals("109", down.get(0).query.get("id"));
        assertEquals("catapps-1", down.get(0).query.get("from"));
    }
}
