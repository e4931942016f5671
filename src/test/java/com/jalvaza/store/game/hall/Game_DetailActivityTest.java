/*
 * Drives the game detail activity against a stub server. Each test builds the activity from an
 * intent, waits for the info request the page sends, and advances the device clock so the answer
 * is applied. It then checks the download and open buttons. The first test taps download twice: it
 * checks the label change and the down request's query, then that the second tap starts the
 * download screen. The other two install the game first and check that the open button launches it
 * and posts a play request.
 */
package com.jalvaza.store.game.hall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stub.StubServer;
import unnamed.SharedLists;

/** The game detail page (details/game.html and its bridge) with its download and open buttons. */
@RunWith(AppTestRunner.class)
public class Game_DetailActivityTest {

    /**
     * Builds the intent a search result sends: the game id with from=search and search=true. The
     * third test builds its own intent with from=mygame and a package name instead.
     */
    private static Intent detail(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), Game_DetailActivity.class)
                .putExtra("id", id).putExtra("from", "search").putExtra("search", "true");
    }

    @Test
    public void aSearchedGameShowsItsPageAndDownloads() throws Exception {
        // The card is mounted before the page is built, so it is in place when the download below
        // starts.
        Device.mountSdCard();
        Game_DetailActivity page = Robolectric.buildActivity(Game_DetailActivity.class, detail("103")).setup().get();
        assertEquals("file:///android_asset/details/game.html", shadowOf((WebView) page.findViewById(R.id.game_detail_webview)).getLastLoadedUrl());
        // Waits for the page's info request and checks that it asks for the id from the intent.
        assertEquals("103", com.jalvaza.store.game.Games.await("/client/v2/infoblock").get(0).query.get("id"));
        // Lets 300 ms of device time pass so the answer to that request reaches the page before
        // the label is read.
        Device.pass(300);
        TextView label = (TextView) page.findViewById(R.id.game_detail_image2);
        assertEquals(page.getString(R.string.str_game_download), label.getText().toString());

        page.findViewById(R.id.game_detail_down).performClick();
        assertEquals(page.getString(R.string.str_game_downloading), label.getText().toString());
        List<StubServer.Request> down = com.jalvaza.store.game.Games.await("/client/v2/down");
        assertEquals("103", down.get(0).query.get("id"));
        // The down request reports from=info although the intent said from=search, and it carries
        // the bd channel id.
        assertEquals("info", down.get(0).query.get("from"));
        assertEquals("bd", down.get(0).query.get("channelId"));
        // a second tap while it downloads opens the download screen
        page.findViewById(R.id.game_detail_down).performClick();
        // getNextStartedActivity returns the latest start not yet read, here the download screen
        // rather than a second down request.
        assertEquals(Game_DownLoadActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Clears the shared static pending set so this download's task does not carry over into
        // later tests run in the same process.
        SharedLists.pendingSet.clear();
    }

    @Test
    public void anInstalledGameOpensAndCountsAPlay() throws Exception {
        // Installs the package with a label and version 10 before the page is built, so the page
        // finds the game installed.
        Device.install("com.game.racer", "极速赛车", 10);
        Game_DetailActivity page = Robolectric.buildActivity(Game_DetailActivity.class, detail("103")).setup().get();
        com.jalvaza.store.game.Games.await("/client/v2/infoblock");
        Device.pass(300);
        // Once the info answer is applied, the installed game hides the download button.
        assertEquals(View.GONE, page.findViewById(R.id.game_detail_down).getVisibility());
        page.findViewById(R.id.game_detail_in).performClick();
        // The open button launches the package's Main activity and posts a play request whose JSON
        // body names the package.
        assertEquals("com.game.racer.Main", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.game.racer", new JSONObject(com.jalvaza.store.game.Games.await("/client/v2/playgame").get(0).body).getString("package_name"));
    }

    @Test
    public void anInstalledGameOpenedFromTheHallShowsEnterGame() throws Exception {
        Device.install("com.game.racer", "极速赛车", 10);
        Intent hall = new Intent(RuntimeEnvironment.getApplication(), Game_DetailActivity.class)
                .putExtra("id", "103").putExtra("from", "mygame").putExtra("name", "com.game.racer");
        Game_DetailActivity page = Robolectric.buildActivity(Game_DetailActivity.class, hall).setup().get();
        // Coming from the hall with a package name, the buttons are already set after setup, with
        // no info wait or clock advance before these checks.
        assertEquals(View.GONE, page.findViewById(R.id.game_detail_down).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.game_detail_in).getVisibility());
        page.findViewById(R.id.game_detail_in).performClick();
        assertEquals("com.game.racer.Main", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.game.racer", new JSONObject(com.jalvaza.store.game.Games.await("/client/v2/playgame").get(0).body).getString("package_name"));
    }
}
