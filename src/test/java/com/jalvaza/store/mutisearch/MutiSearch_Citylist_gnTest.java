/*
 * Drives the main search screen's travel tabs through Robolectric. A tab's city button starts a
 * city picker and a date button starts the calendar, each built from the intent the home queued.
 * After a row or day tap ends the picker, the home is paused and resumed, and the intent its query
 * button starts is checked. Each test sets the controller and home fields first, and the tab,
 * flight, pickCity and pickDays helpers read them, so those helpers may only run after that setup.
 * Query URLs are matched as strings or regexes, with dates fixed by day only.
 */
package com.jalvaza.store.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import unnamed.MonthCellDescriptor;
import unnamed.MultiSearchTicketsFragment;

/** The travel tabs: cities from the pickers, dates from the calendar, then the query page. */
@RunWith(AppTestRunner.class)
public class MutiSearch_Citylist_gnTest {

    /**
     * Kept so a helper can pause and resume the home after a picker finishes; each test sets it
     * afresh.
     */
    private ActivityController<MutiSearch_MainActivity> controller;
    private MutiSearch_MainActivity home;

    /** The tab's page, which the pager turns to. */
    private View tab(String tag, int id) {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem("Air Hotel Train".indexOf(tag) / 5);
        // Device.pass runs between turning the pager and reading its fragments. The loop below
        // never checks which page is current, so it finds any live fragment of the tab; for Train
        // the index is 10 / 5 = 2.
        Device.pass(50);
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            // Null entries in the fragment list are skipped, and the first fragment whose simple
            // class name starts with the tag wins.
            if (page != null && page.getClass().getSimpleName().startsWith(tag)) return page.getView().findViewById(id);
        }
        // Fails the test with the tag when no fragment matches.
        throw new AssertionError(tag);
    }

    /** The flight tab's buttons, in order: from, to, one way/round trip, dates, then the sites. */
    private View flight(int child) {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(0);
        // Unlike tab(), the page is found by its exact fragment type. The child index counts
        // within the inner layout, so reordering the buttons there shifts every index used below.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            // support-v4 wraps the fragment's own view in a frame
            if (page instanceof MultiSearchTicketsFragment) return ((ViewGroup) ((ViewGroup) page.getView()).getChildAt(0)).getChildAt(child);
        }
        throw new AssertionError("flight tab");
    }

    /** Taps the button, picks the city in the started list and comes back to the tabs. */
    private void pickCity(int button, String tag, String city) {
        // The click only queues the picker's intent. Building the picker from that intent gives it
        // whatever extras the home put in.
        tab(tag, button).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        MutiSearch_Citylist_gn list = Robolectric.buildActivity(MutiSearch_Citylist_gn.class, open).setup().get();
        // Checks the search-mode back behaviour first, which also leaves the full list showing for
        // the tap.
        MutiSearch_DeliverylistTest.backLeavesSearch(list, R.id.editText_city_click);
        MutiSearch_DeliverylistTest.tap((ListView) list.findViewById(R.id.mainlist), R.id.mainlist_item_tv02, city);
        // A tapped city must close the picker.
        assertTrue(list.isFinishing());
        // The tab is expected to show the picked city only after the home runs its pause and
        // resume path, as the later text checks assert.
        controller.pause().resume();
    }

    /** Taps a day of next month in the calendar the view opens. */
    private void pickDays(View opener, int... days) {
        opener.performClick();
        // Built from the intent the click queued, like the city pickers.
        MutiSearch_CalendarAcitivity calendar = Robolectric.buildActivity(MutiSearch_CalendarAcitivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView months = calendar.findViewById(R.id.calendar_view);
        for (int day : days) {
            // Adapter position 1 is the month after the current one. The month view is rebuilt for
            // each day rather than reused.
            ViewGroup month = (ViewGroup) months.getAdapter().getView(1, null, months);
            // Weeks are read from child 2 on. A cell counts only if its tag is a
            // MonthCellDescriptor and its text equals the day, and every matching cell is clicked.
            for (int w = 2; w < month.getChildCount(); w++) {
                ViewGroup week = (ViewGroup) month.getChildAt(w);
                for (int d = 0; d < week.getChildCount(); d++) {
                    TextView cell = (TextView) week.getChildAt(d);
                    if (cell.getTag() instanceof MonthCellDescriptor && String.valueOf(day).equals(cell.getText().toString())) {
                        cell.performClick();
                    }
                }
            }
        }
        // After the last day the calendar must have finished; for the hotel, 10 then 12 become
        // checkindate and checkoutdate.
        assertTrue(calendar.isFinishing());
        controller.pause().resume();
    }

    @Test
    public void trainAndHotelQueriesCarryPickedCitiesAndDates() {
        // Each test builds its own home and stores it for the helpers.
        controller = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup();
        home = controller.get();

        // untouched, the hotel query asks for the city shown, 北京
        tab("Hotel", R.id.button_xiecheng).performClick();
        // The id is matched between ampersands, so a longer id with the same leading digits cannot
        // pass.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("&checkincityid=8&"));

        // Both stations go through the same picker type; the start button's text is read after the
        // resume.
        pickCity(R.id.button_startplace, "Train", "成都");
        pickCity(R.id.button_arriveplace, "Train", "西安");
        assertEquals("成都", ((TextView) tab("Train", R.id.button_startplace)).getText().toString());
        tab("Train", R.id.Button_qunaer).performClick();
        String train = shadowOf(home).getNextStartedActivity().getDataString();
        // The prefix pins type, site, route kind and both station ids in that order, and the
        // message repeats the URL when it fails.
        assertTrue(train, train.startsWith("http://api.navsite.example/dh3g/other/tripapi?type=huoche&sites=qunar&huochetype=twostation&depcityid=16&arrcityid=154&"));

        pickCity(R.id.button_city, "Hotel", "杭州");
        pickDays(tab("Hotel", R.id.rq), 10, 12);
        // Days 10 and 12 give 12 − 10 = 2, shown as 2晚.
        assertEquals("2晚", ((TextView) tab("Hotel", R.id.Button_totalday)).getText().toString());
        tab("Hotel", R.id.button_xiecheng).performClick();
        String hotel = shadowOf(home).getNextStartedActivity().getDataString();
        // Year and month are any digits, so the test passes in any month. Only the days are fixed,
        // and the trailing .* allows further parameters.
        assertTrue(hotel, hotel.matches("http://api.navsite.example/dh3g/other/tripapi\\?type=jiudian&sites=ctrip&checkincityid=51"
                + "&checkindate=\\d{4}-\\d\\d-10&checkoutdate=\\d{4}-\\d\\d-12&.*"));
    }

    @Test
    public void anEmptyStationListClosesThePickerWithItsToast() throws Exception {
        // the station list the server answered last time, kept by the app: no stations
        File cached = new File(Environment.getExternalStorageDirectory(), "acme_download/3GNavigate/listdata/listdata_3.dat");
        // The cache folder may not exist on the test's storage, so it is created before writing.
        cached.getParentFile().mkdirs();
        // Written before the home is built, so the picker reads it; the list key holds an empty
        // array.
        Files.write(cached.toPath(), "{\"list\":[]}".getBytes("UTF-8"));
        controller = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup();
        home = controller.get();
        tab("Train", R.id.button_startplace).performClick();
        MutiSearch_Citylist_gn list = Robolectric.buildActivity(MutiSearch_Citylist_gn.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The picker finishes during setup with no tap, leaving the failure toast asserted next.
        assertTrue(list.isFinishing());
        assertEquals("获取列表失败，请检查网络！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flightQueryCarriesCitiesPickedByLetterBarAndSearchAndDates() {
        controller = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup();
        home = controller.get();

        // untouched, the query asks for the cities shown, 北京 to 上海
        flight(4).performClick();
        // Both ids are checked as one adjacent pair, so their order matters.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("&depcityid=8&arrcityid=123&"));

        // from: the letter bar jumps to the C group, then a city is tapped
        flight(0).performClick();
        MutiSearch_CityList list = Robolectric.buildActivity(MutiSearch_CityList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView cities = list.findViewById(R.id.mainlist);
        View bar = list.findViewById(R.id.myview);
        // A touch-down at x 1 and y of 3.5/27 of the bar's height lands in the middle of the
        // fourth of 27 equal strips; the overlay then reads C.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 3.5f / 27, 0));
        Device.pass(50);
        assertEquals("C", MutiSearch_CityList.getOverlayText(list).getText().toString());
        // The jump puts 15 + 7 + 8 = 30 as the first visible row.
        assertEquals(15 + 7 + 8, cities.getFirstVisiblePosition());
        MutiSearch_DeliverylistTest.tap(cities, R.id.mainlist_item_tv02, "成都");
        assertTrue(list.isFinishing());

        // to: found by its pinyin
        flight(1).performClick();
        list = Robolectric.buildActivity(MutiSearch_CityList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // After the back check, a second touch re-enters search mode for the typed pinyin.
        MutiSearch_DeliverylistTest.backLeavesSearch(list, R.id.editText_city_click);
        MutiSearch_DeliverylistTest.touch(list.findViewById(R.id.editText_city_click));
        ((EditText) list.findViewById(R.id.editText_city)).setText("xian");
        // Typing shows the result sublist, whose rows use the ydtext2 column rather than the main
        // list's.
        assertTrue(list.findViewById(R.id.sublist).isShown());
        MutiSearch_DeliverylistTest.tap((ListView) list.findViewById(R.id.sublist), R.id.ydtext2, "西安");
        controller.pause().resume();
        assertEquals("西安", ((TextView) flight(1)).getText().toString());

        // round trip: both dates, each once in the query
        flight(2).performClick();
        pickDays(flight(3), 10, 12);
        flight(4).performClick();
        String url = shadowOf(home).getNextStartedActivity().getDataString();
        // The regex fixes the parameter order: depdate, then channelId, imei and version with any
        // value, an optional single vt digit, and arrdate last.
        assertTrue(url, url.matches("http://api.navsite.example/dh3g/other/tripapi\\?type=jipiao&sites=qunar&depcityid=16&arrcityid=154"
                + "&depdate=\\d{4}-\\d\\d-10&channelId=[^&]*&imei=[^&]*&version=[^&]*(&vt=\\d)?&arrdate=\\d{4}-\\d\\d-12"));

        // from, again: the international tab's letter bar jumps to the D group, then a city is tapped
        flight(0).performClick();
        list = Robolectric.buildActivity(MutiSearch_CityList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Switches the picker to its international list before the bar is used.
        list.findViewById(R.id.button_select_gj).performClick();
        cities = list.findViewById(R.id.mainlist);
        bar = list.findViewById(R.id.myview);
        // Half a strip lower than before, 4.5/27 of the height, falls in the fifth strip.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 4.5f / 27, 0));
        Device.pass(50);
        // 7 + 48 + 63 + 8 = 126, and the next line checks that row 126 is 大阪, so the jump lands on
        // that row.
        assertEquals(7 + 48 + 63 + 8, cities.getFirstVisiblePosition());
        assertEquals("大阪", ((TextView) cities.getAdapter().getView(126, null, cities).findViewById(R.id.mainlist_item_tv02)).getText().toString());
        MutiSearch_DeliverylistTest.tap(cities, R.id.mainlist_item_tv02, "都柏林");
        controller.pause().resume();
        flight(4).performClick();
        // Only the departure id changes; the arrival picked earlier stays.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("depcityid=1151&arrcityid=154&"));
    }
}
