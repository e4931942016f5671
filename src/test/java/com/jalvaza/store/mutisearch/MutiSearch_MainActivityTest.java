package com.jalvaza.store.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stub.StubServer;

/** The search home: engine popup, search, the custom query grid and the update check. */
@RunWith(AppTestRunner.class)
public class MutiSearch_MainActivityTest {

    @Test
    public void searchHomeEngineSearchGridAndUpdate() {
        Device.mountSdCard();
        MutiSearch_MainActivity home = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
        // the daily update check reached the server and its newer version shows the dialog
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Device.pass(100);
        }
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), 1, StubServer.start().received("update").size());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("马上升级", ((TextView) update.findViewById(R.id.download_confirm)).getText().toString());
        update.findViewById(R.id.download_cancel).performClick();
        assertFalse(update.isShowing());

        // engine popup: Google is chosen, the sub-search opens, and a new start keeps it
        home.findViewById(R.id.search_icon).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.google_TV).performClick();
        assertFalse(popup.isShowing());
        assertEquals("google", home.getSharedPreferences("sys_parameter", Context.MODE_PRIVATE).getString("search_engine", null));
        assertEquals(MutiSearch_SubInput_Main.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        EditText restarted = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get().findViewById(R.id.search_edit2);
        assertEquals(home.getString(R.string.google_search_hint), restarted.getHint().toString());

        // search: the text goes to the search API with the engine code
        ((EditText) home.findViewById(R.id.search_edit2)).setText("天气");
        home.findViewById(R.id.search_btn2).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString(), search.getDataString().contains("t=gg&k=%E5%A4%A9%E6%B0%94"));

        // the custom query grid: 7 default links and the add cell; a tap opens the link
        GridView grid = home.findViewById(R.id.url_custom_gridview);
        assertEquals(8, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("from=nquery"));
    }
}
