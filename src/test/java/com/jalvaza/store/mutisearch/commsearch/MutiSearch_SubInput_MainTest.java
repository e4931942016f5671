/*
 * Drives the second search screen, built from the intent that the search home or the url area
 * starts, or with no intent. Typing asks the server's suggestion path. A tap on a suggestion or on
 * the search button starts a browser intent with the engine code, and the word goes into the
 * search history kept in AppDataCache, which the screen lists newest first with a clearing row.
 * Its pages are reached through activityManager by the names local and internet. The engine picked
 * in a popup is kept and sets the box's hint.
 */
package com.jalvaza.store.mutisearch.commsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import com.jalvaza.store.mutisearch.MutiSearch_DeliverylistTest;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.url.Url_NavigateActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stub.StubServer;
import unnamed.AppDataCache;

/** The second search screen: suggestions while typing, the history, the engine choice and the phone's contacts. */
@RunWith(AppTestRunner.class)
public class MutiSearch_SubInput_MainTest {

    /**
     * Reads every row's simple_item_1 text, building each row from the adapter.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.simple_item_1)).getText().toString());
        }
        return out;
    }

    private static String hint(MutiSearch_SubInput_Main search) {
        return ((EditText) search.findViewById(R.id.search_edit)).getHint().toString();
    }

    /**
     * The history as AppDataCache returns it, oldest first, as the assertions below show.
     */
    private static List<String> history() {
        Context app = RuntimeEnvironment.getApplication();
        return AppDataCache.getInstance(app).getMsHisData(AppDataCache.getInstance(app).getDatabase(1));
    }

    @Test
    public void typingSuggestsSearchKeepsHistoryAndEngine() {
        MutiSearch_MainActivity home = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
        // Focusing the home's search box is what starts this screen.
        home.findViewById(R.id.search_edit2).requestFocus();
        ActivityController<MutiSearch_SubInput_Main> controller =
                Robolectric.buildActivity(MutiSearch_SubInput_Main.class, shadowOf(home).getNextStartedActivity()).setup();
        MutiSearch_SubInput_Main search = controller.get();
        // The local page holds both the suggestion list and the history list.
        Activity page1 = search.activityManager.getActivity("local");

        // typing: the stand-in's suggestions; a tap searches with the engine and keeps the word
        EditText box = search.findViewById(R.id.search_edit);
        // One setText sends one suggestion request.
        box.setText("天气");
        assertEquals(1, StubServer.start().received("/su").size());
        ListView suggestions = page1.findViewById(R.id.suglist);
        // The message lists all rows if the expected suggestion is missing.
        assertTrue(rows(suggestions).toString(), rows(suggestions).contains("天气预报一周"));
        MutiSearch_DeliverylistTest.tap(suggestions, R.id.simple_item_1, "天气预报");
        String url = shadowOf(search).getNextStartedActivity().getDataString();
        // The tap searches with the default engine code bd and the tapped word as k.
        assertTrue(url, url.endsWith("t=bd&k=%E5%A4%A9%E6%B0%94%E9%A2%84%E6%8A%A5"));

        // engine popup: Google is chosen and kept; the search button searches with it
        search.findViewById(R.id.search_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.google_TV).performClick();
        // Choosing Google changes the hint at once, not only on the next start.
        assertEquals(search.getString(R.string.google_search_hint), hint(search));
        box.setText("手机");
        search.findViewById(R.id.btn_search).performClick();
        url = shadowOf(search).getNextStartedActivity().getDataString();
        // The button uses the engine just chosen, gg.
        assertTrue(url, url.endsWith("t=gg&k=%E6%89%8B%E6%9C%BA"));

        // back from the browser: the history, newest first, and the row that clears it
        controller.pause().resume();
        // The history list is read only after the resume.
        ListView historyList = page1.findViewById(R.id.mainlist);
        assertEquals(List.of("手机", "天气预报", "清除历史数据"), rows(historyList));
        MutiSearch_DeliverylistTest.tap(historyList, R.id.simple_item_1, "清除历史数据");
        // Tapping the clearing row empties the stored history, not just the list on screen.
        assertEquals(0, history().size());

        // the url area's search box opens it with Baidu; the next start from the search home
        // takes the engine chosen there
        Url_NavigateActivity sites = Robolectric.buildActivity(Url_NavigateActivity.class).setup().get();
        sites.findViewById(R.id.search_edit).requestFocus();
        search = Robolectric.buildActivity(MutiSearch_SubInput_Main.class, shadowOf(sites).getNextStartedActivity()).setup().get();
        // Started from the url area, the screen uses Baidu even though Google was chosen above.
        assertEquals(search.getString(R.string.baidu_search_hint), hint(search));
        home.findViewById(R.id.search_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sogou_TV).performClick();
        search = Robolectric.buildActivity(MutiSearch_SubInput_Main.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Choosing Sogou on the home carries into the next start from the home.
        assertEquals(search.getString(R.string.sogou_search_hint), hint(search));
    }

    @Test
    public void aSuggestionReplyThatIsNoCallShowsNoSuggestion() {
        // Every suggestion request gets an HTML page instead of the usual reply.
        StubServer.start().overrides.put("/su", r -> "<html>busy</html>");
        MutiSearch_MainActivity home = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
        home.findViewById(R.id.search_edit2).requestFocus();
        MutiSearch_SubInput_Main search =
                Robolectric.buildActivity(MutiSearch_SubInput_Main.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("天气");
        // The request is still sent once; the reply yields no rows.
        assertEquals(1, StubServer.start().received("/su").size());
        assertEquals(0, rows((ListView) search.activityManager.getActivity("local").findViewById(R.id.suglist)).size());
    }

    @Test
    public void historyKeepsTheTenNewest() {
        Context app = RuntimeEnvironment.getApplication();
        AppDataCache data = AppDataCache.getInstance(app);
        // Ten entries go in, 天气预报 first and then w1 to w9, so 天气预报 is the oldest.
        data.insertMsHisData(data.getDatabase(0), "天气预报");
        for (int i = 1; i <= 9; i++) data.insertMsHisData(data.getDatabase(0), "w" + i);
        // Built with no intent.
        ActivityController<MutiSearch_SubInput_Main> controller = Robolectric.buildActivity(MutiSearch_SubInput_Main.class).setup();
        MutiSearch_SubInput_Main search = controller.get();
        ListView suggestions = search.activityManager.getActivity("local").findViewById(R.id.suglist);
        EditText box = search.findViewById(R.id.search_edit);

        // a suggestion already kept moves to the top
        box.setText("天气");
        MutiSearch_DeliverylistTest.tap(suggestions, R.id.simple_item_1, "天气预报");
        controller.pause().resume();
        // Tapping a kept word moves it to the newest end without adding a copy, so the count stays
        // ten.
        assertEquals(List.of("w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9", "天气预报"), history());
        // a new one pushes out the oldest, by the suggestion list and by the search button
        box.setText("天气");
        // 天气预报一周 is new, so w1 drops out; 手机 then drops w2, giving the ten below.
        MutiSearch_DeliverylistTest.tap(suggestions, R.id.simple_item_1, "天气预报一周");
        controller.pause().resume();
        box.setText("手机");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(List.of("w3", "w4", "w5", "w6", "w7", "w8", "w9", "天气预报", "天气预报一周", "手机"), history());
    }

    @Test
    public void aContactFoundByPartOfItsNameTakesAnSms() {
        // The contact exists before the screen is built.
        Device.contact("张小明", "13800138000");
        MutiSearch_SubInput_Main search = Robolectric.buildActivity(MutiSearch_SubInput_Main.class).setup().get();
        Device.pass(300);
        ((EditText) search.findViewById(R.id.search_edit)).setText("小明");
        // Contacts are listed on the internet page, and part of the name, 小明, is enough to find
        // 张小明.
        ListView contacts = search.activityManager.getActivity("internet").findViewById(R.id.mainlist);
        View row = contacts.getAdapter().getView(0, null, contacts);
        assertEquals("张小明", ((TextView) row.findViewById(R.id.person_name)).getText().toString());
        // a tap on the row itself, beside its buttons, is taken and the screen goes on
        contacts.performItemClick(row, 0, 0);
        row.findViewById(R.id.message).performClick();
        // The SMS intent is read from the application's shadow, not from the screen's.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number comes from the contact as stored.
        assertEquals("smsto:13800138000", sms.getDataString());
    }
}
