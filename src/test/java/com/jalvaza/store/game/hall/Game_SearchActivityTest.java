/*
 * Checks the game search activity through its suggestion list, filled from the stub server's
 * searchrecommend endpoint, and through the search history kept in the app database. The
 * suggestions helper waits for a new request, then gives the reply time to be shown. Clicking a
 * suggestion opens the detail page and stores the game's name in history. Each click is followed
 * by a pause and resume, as a return from the detail page would be. One test swaps the server's
 * reply through its override map and clears the map afterwards.
 */
package com.jalvaza.store.game.hall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import stub.StubServer;
import unnamed.AppDataCache;

/** The game search: suggestions while typing, the history, and a result opening the game. */
@RunWith(AppTestRunner.class)
public class Game_SearchActivityTest {

    /** Types a keyword and waits for the suggestions to come back. */
    private static ListView suggestions(Game_SearchActivity search, String keyword) {
        // Counts the suggestion requests received so far, so the loop below waits for a new one
        // rather than an earlier one.
        int before = StubServer.start().received("/client/v2/searchrecommend").size();
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        for (int i = 0; i < 50 && StubServer.start().received("/client/v2/searchrecommend").size() == before; i++) Device.pass(100);
        // Gives the reply 200 ms more to reach the list after the request is seen.
        Device.pass(200);
        return (ListView) search.findViewById(R.id.suglist);
    }

    @Test
    public void typingSuggestsGamesAndAResultOpensTheGameAndIsRemembered() {
        ActivityController<Game_SearchActivity> controller = Robolectric.buildActivity(Game_SearchActivity.class).setup();
        Game_SearchActivity search = controller.get();
        // With an empty history the hint shows the no-history text.
        assertEquals(search.getString(R.string.str_game_no_history), ((TextView) search.findViewById(R.id.tishi)).getText().toString());

        ListView list = suggestions(search, "方块");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // Clicks the first row through performItemClick with its view, position 0 and id 0, which
        // calls the list's item click listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(Game_DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the suggested game's id with the same from and search extras a
        // search result uses.
        assertEquals("102", detail.getStringExtra("id"));
        assertEquals("search", detail.getStringExtra("from"));
        assertEquals("true", detail.getStringExtra("search"));

        suggestions(search, "没有这个游戏");
        // A keyword with no match shows the no-such-game hint. History holds only the name of the
        // one game opened, not the keywords typed.
        assertEquals(search.getString(R.string.str_game_no_thiskinda_game), ((TextView) search.findViewById(R.id.tishi)).getText().toString());
        assertEquals(List.of("方块消除"), AppDataCache.getInstance(search).getGameHisData(AppDataCache.getInstance(search).getDatabase(0)));
    }

    @Test
    public void aSuggestionWithoutANameMeansNoResultAndTheNextSearchWorks() {
        // The first entry of this reply has an id but no name, and the page shows the no-result
        // hint although a named second entry follows.
        StubServer.start().overrides.put("/client/v2/searchrecommend",
                r -> "{\"data\":[{\"id\":\"102\"},{\"name\":\"方块消除\",\"id\":\"102\"}]}");
        Game_SearchActivity search = Robolectric.buildActivity(Game_SearchActivity.class).setup().get();
        suggestions(search, "方块");
        assertEquals(search.getString(R.string.str_game_no_thiskinda_game), ((TextView) search.findViewById(R.id.tishi)).getText().toString());
        // After the override is cleared the server gives its usual reply, and the next search
        // lists its one suggestion.
        StubServer.start().overrides.clear();
        assertEquals(1, suggestions(search, "星际").getAdapter().getCount());
    }

    @Test
    public void historyKeepsTenNewestFirstAndDeletesOneOrAll() {
        ActivityController<Game_SearchActivity> controller = Robolectric.buildActivity(Game_SearchActivity.class).setup();
        Game_SearchActivity search = controller.get();
        // eleven searches: the oldest drops out, a repeated one moves to the front
        String[] words = {"星际", "方块", "极速", "三国", "魔法", "钓鱼", "足球", "僵尸", "连连", "海岛", "坦克"};
        // Each of the eleven keywords opens its first suggestion, adding that game to history.
        for (String word : words) {
            ListView list = suggestions(search, word);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            controller.pause().resume();
        }
        // Opens the third game again, so it moves to the front rather than appearing twice.
        ListView list = suggestions(search, "极速");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        controller.pause().resume();
        ((EditText) search.findViewById(R.id.search_edit)).setText("");
        // With the search box emptied, the main list shows the history.
        ListView history = (ListView) search.findViewById(R.id.mainlist);
        // Eleven games plus one repeat give ten rows. The first game searched drops out, the
        // repeat is at row 0, the last new game at row 1 and the second one searched at row 9.
        assertEquals(10, history.getAdapter().getCount());
        assertEquals("极速赛车", text(history, 0));
        assertEquals("坦克大战", text(history, 1));
        assertEquals("方块消除", text(history, 9));

        search.findViewById(R.id.clean).performClick();
        assertEquals(0, history.getAdapter().getCount());
        for (String word : new String[] {"星际", "方块"}) {
            list = suggestions(search, word);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            controller.pause().resume();
        }
        ((EditText) search.findViewById(R.id.search_edit)).setText("");
        // deleting one of two leaves the other shown and stored
        history.getAdapter().getView(0, null, history).findViewById(R.id.simple_item_2).performClick();
        // Deleting row 0, the newer of the two, leaves the first one searched, both on screen and
        // in the database.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("星际战舰", text(history, 0));
        assertEquals(List.of("星际战舰"), AppDataCache.getInstance(search).getGameHisData(AppDataCache.getInstance(search).getDatabase(0)));

        search.findViewById(R.id.clean).performClick();
        assertEquals(0, history.getAdapter().getCount());
        // Clean also empties the stored history, not only the list on screen.
        assertEquals(0, AppDataCache.getInstance(search).getGameHisData(AppDataCache.getInstance(search).getDatabase(0)).size());
    }

    private static String text(ListView list, int position) {
        // Reads the first text view of the row the adapter builds at that position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.simple_item_1)).getText().toString();
    }
}
