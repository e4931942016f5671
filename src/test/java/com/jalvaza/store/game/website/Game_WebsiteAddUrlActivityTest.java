/*
 * Adds a custom game site through the add-url activity, then deletes it through the edit-url
 * activity; both are opened for the famous class. The add form is checked step by step through the
 * latest toast. The result is checked by counting matching rows in the game_url table of the app
 * database. The edit grid is built after the add, so it reads the new site, which the test expects
 * in its last cell.
 */
package com.jalvaza.store.game.website;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppDataCache;

/** Adding a game site (empty fields refused), then editing the list: the added site is deleted. */
@RunWith(AppTestRunner.class)
public class Game_WebsiteAddUrlActivityTest {

    @Test
    public void aSiteIsAddedOnlyWithNameAndUrlAndCanBeDeletedAgain() {
        Intent famous = new Intent(RuntimeEnvironment.getApplication(), Game_WebsiteAddUrlActivity.class).putExtra("className", "famous");
        Game_WebsiteAddUrlActivity add = Robolectric.buildActivity(Game_WebsiteAddUrlActivity.class, famous).setup().get();
        assertEquals("http://3gdh.cn/x5/list/catalog_id/405", shadowOf((WebView) add.findViewById(R.id.addurl_webview)).getLastLoadedUrl());
        // With both fields empty the save is refused with the name toast; the url is checked only
        // once a name is set.
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("网站名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title)).setText("我的游戏站");
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("网站url不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.url)).setText("m.mygames.example");
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("http://m.mygames.example"));

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), Game_WebsiteEditUrlActivity.class).putExtra("className", "famous");
        Game_WebsiteEditUrlActivity editor = Robolectric.buildActivity(Game_WebsiteEditUrlActivity.class, edit).setup().get();
        GridView grid = (GridView) editor.findViewById(R.id.url_custom_gridview);
        // The new site is expected in the grid's last cell.
        int last = grid.getAdapter().getCount() - 1;
        grid.getAdapter().getView(last, null, grid).findViewById(R.id.delete).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("http://m.mygames.example"));
        // Deleting drops one cell from the same adapter, so the grid updates without the activity
        // being rebuilt.
        assertEquals(last, grid.getAdapter().getCount());
    }

    /**
     * Counts rows whose url equals the given one exactly, closing the cursor before returning.
     */
    private static int count(String url) {
        Cursor c = AppDataCache.getInstance(RuntimeEnvironment.getApplication()).getDatabase(0)
                .rawQuery("select * from game_url where url=?", new String[] {url});
        int n = c.getCount();
        c.close();
        return n;
    }
}
