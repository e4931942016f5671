/*
 * Adds a query link from the catalog page of the search home, then deletes it again in the edit
 * grid. Cell 7 of the home grid opens the add activity, whose web view exposes a bridge object
 * named androidtojs. The test calls the bridge directly, as the page's script would: it adds a
 * link by name, url and id, reads the added ids and opens a url. After a resume the home grid
 * shows the link, and a long press opens the edit grid. A delete there shows on the home after the
 * next resume.
 */
package com.jalvaza.store.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Query links: added from the catalog page through its bridge, deleted in the edit grid. */
@RunWith(AppTestRunner.class)
public class MutiSearch_AddQueryShowTest {

    @Test
    public void addLinkFromCatalogPageThenDeleteIt() {
        ActivityController<MutiSearch_MainActivity> controller = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup();
        MutiSearch_MainActivity home = controller.get();
        GridView grid = home.findViewById(R.id.url_custom_gridview);
        // Clicking cell 7 starts the add activity, which is built here from that started intent.
        grid.getAdapter().getView(7, null, grid).performClick();
        MutiSearch_AddQueryShow add = Robolectric.buildActivity(MutiSearch_AddQueryShow.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // the catalog page is loaded; it calls the bridge as the page would
        WebView page = add.findViewById(R.id.addurl_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://portal.example/x5/index/catalog_id/27?&channelId="));
        MutiSearch_AddQueryShow.getUrlData bridge = (MutiSearch_AddQueryShow.getUrlData) shadowOf(page).getJavascriptInterface("androidtojs");
        // add_web returns 0 and shows the name toast when the name is empty.
        assertEquals(0, bridge.add_web("", "m.kuaidi100.com", "", "88"));
        assertEquals("网站名称不能为空", ShadowToast.getTextOfLatestToast());
        // The first add with a name returns 1; the same id again returns 0 with the already-exists
        // toast.
        assertEquals(1, bridge.add_web("快递", "m.kuaidi100.com", "", "88"));
        assertEquals(0, bridge.add_web("快递", "m.kuaidi100.com", "", "88"));
        assertEquals("已经存在", ShadowToast.getTextOfLatestToast());
        // The added id 88 comes last in the comma-separated id list.
        assertEquals("6647,6649,5031,5749,464,457,88", bridge.get_add_list());
        bridge.go_url("http://m.kuaidi100.com/");
        String opened = shadowOf(add).getNextStartedActivity().getDataString();
        // go_url opens the url with from=nquery and a channel id appended as query parameters.
        assertTrue(opened, opened.startsWith("http://m.kuaidi100.com/?from=nquery&channelId="));

        // back on the search home the link is in the grid; a long press opens the edit grid
        controller.pause().resume();
        // After the resume the home grid has nine cells, with the new link at index 7.
        assertEquals(9, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(7, null, grid);
        assertEquals("快递", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        cell.findViewById(R.id.url_custom_root).performLongClick();
        MutiSearch_AddQueryEdit edit = Robolectric.buildActivity(MutiSearch_AddQueryEdit.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView editGrid = edit.findViewById(R.id.url_custom_gridview);
        // The edit grid shows eight cells, one fewer than the home grid.
        assertEquals(8, editGrid.getAdapter().getCount());
        editGrid.getAdapter().getView(7, null, editGrid).findViewById(R.id.delete).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7, editGrid.getAdapter().getCount());
        controller.pause().resume();
        // After the delete and a resume the home grid is back to eight cells.
        assertEquals(8, grid.getAdapter().getCount());
    }
}
