/*
 * Drives the courier lookup: the search home's courier button starts the company list, a picked
 * company starts the barcode scanner, and a scanned or typed waybill number becomes a query URL.
 * Its three static helpers, tap, touch and backLeavesSearch, are also called by the travel-tab and
 * search-screen tests, so changing them changes those tests too. The stub server counts requests
 * by path, and its override map makes a path fail until it is cleared.
 */
package com.jalvaza.store.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.Code128Writer;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.R;
import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.model.zxing.CaptureActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stub.StubServer;

/** Courier query: pick a company, then scan or type the waybill number. */
@RunWith(AppTestRunner.class)
public class MutiSearch_DeliverylistTest {

    /** Taps the row of the list showing the name (in the column with that id). */
    public static void tap(ListView list, int textId, String name) {
        // Each row is built fresh from the adapter instead of read from the screen, so rows off
        // screen are found too. Only the first match is clicked, with i as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // A name that no row shows fails with that name.
        throw new AssertionError(name + " not listed");
    }

    /** A finger's tap on the view: a search box takes the focus. */
    static void touch(View v) {
        // A down then an up at (1, 1), just inside the view's top-left corner, form one tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Back in a picker's search mode (opened by a tap on that box) brings its list back, and the picker stays. */
    static void backLeavesSearch(Activity picker, int searchBox) {
        // The tap must hide the main list; that is how search mode is detected.
        touch(picker.findViewById(searchBox));
        assertFalse(picker.findViewById(R.id.mainlist).isShown());
        // Back is sent to the activity as a down and up pair.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(picker.findViewById(R.id.mainlist).isShown());
        // The picker must stay open, so the first back leaves search only.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void enterOnATypedCourierOpensTheScannerOnce() {
        MutiSearch_MainActivity home = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
        home.findViewById(R.id.button_kd).performClick();
        MutiSearch_Deliverylist couriers = Robolectric.buildActivity(MutiSearch_Deliverylist.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Search mode is entered through the clickable box before typing into the real one.
        touch(couriers.findViewById(R.id.editText_kd_click));
        EditText box = couriers.findViewById(R.id.editText_kd);
        // The full company name is typed, not pinyin.
        box.setText("圆通速递");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(CaptureActivity.class.getName(), shadowOf(couriers).getNextStartedActivity().getComponent().getClassName());
        // Each getNextStartedActivity call takes one intent off the shadow's queue, so null here
        // means Enter started the scanner only once.
        assertNull(shadowOf(couriers).getNextStartedActivity());
    }

    @Test
    public void aCourierListTheServerFailedToGiveIsAskedForAgain() {
        // Every request to the courier path throws until the overrides are cleared.
        StubServer.start().overrides.put("/dh3g/other/kuaidicom", r -> {
            throw new IllegalStateException("busy");
        });
        MutiSearch_MainActivity home = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
        home.findViewById(R.id.button_kd).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The first build meets the failure, and its activity is not kept.
        Robolectric.buildActivity(MutiSearch_Deliverylist.class, open).setup();
        StubServer.start().overrides.clear();
        // A second build from the same intent asks again and gets the list this time.
        MutiSearch_Deliverylist couriers = Robolectric.buildActivity(MutiSearch_Deliverylist.class, open).setup().get();
        // Two requests in total: the failing one and the retry.
        assertEquals(2, StubServer.start().received("/dh3g/other/kuaidicom").size());
        // The tap throws if 顺丰速运 is missing, so it also checks that the list arrived.
        tap((ListView) couriers.findViewById(R.id.mainlist), R.id.mainlist_item_tv02, "顺丰速运");
    }

    @Test
    public void pickCourierThenScanOrTypeWaybill() throws Exception {
        MutiSearch_MainActivity home = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
        home.findViewById(R.id.button_kd).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        MutiSearch_Deliverylist couriers = Robolectric.buildActivity(MutiSearch_Deliverylist.class, open).setup().get();
        // One build makes one request.
        assertEquals(1, StubServer.start().received("/dh3g/other/kuaidicom").size());

        // scan: the code on the parcel is the waybill number of the picked company
        tap((ListView) couriers.findViewById(R.id.mainlist), R.id.mainlist_item_tv02, "顺丰速运");
        Intent scanIntent = shadowOf(couriers).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanIntent.getComponent().getClassName());
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        // A CODE_128 image, 400 by 120, holding the waybill is fed to the scanner, and the helper
        // returns the query intent it started.
        Intent query = CaptureActivityTest.scan(scan, new Code128Writer().encode("SF1234567890", BarcodeFormat.CODE_128, 400, 120));
        // t carries the picked company's code and i the scanned number.
        assertTrue(query.getDataString(), query.getDataString().startsWith("http://api.navsite.example/dh3g/kuaidi/queryapi?t=shunfeng&i=SF1234567890&"));

        // typed: search by pinyin in the list, then the manual input; empty input is refused
        couriers = Robolectric.buildActivity(MutiSearch_Deliverylist.class, open).setup().get();
        backLeavesSearch(couriers, R.id.editText_kd_click);
        touch(couriers.findViewById(R.id.editText_kd_click));
        ((EditText) couriers.findViewById(R.id.editText_kd)).setText("yuant");
        ListView found = couriers.findViewById(R.id.sublist);
        assertTrue(found.isShown());
        // The pinyin prefix yuant matches exactly one company.
        assertEquals(1, found.getAdapter().getCount());
        tap(found, R.id.ydtext2, "圆通速递");
        scanIntent = shadowOf(couriers).getNextStartedActivity();
        scan = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        // The scanner offers a manual input button.
        assertTrue(scan.findViewById(R.id.capture_input).isShown());
        scan.findViewById(R.id.capture_input).performClick();
        MutiSearch_IputBarcode input = Robolectric.buildActivity(MutiSearch_IputBarcode.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        // With the box empty, the search button starts nothing.
        input.findViewById(R.id.button_dlsearch).performClick();
        assertNull(shadowOf(input).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.editText_searchbarcode)).setText("YT9988");
        input.findViewById(R.id.button_dlsearch).performClick();
        assertTrue(shadowOf(input).getNextStartedActivity().getDataString().contains("?t=yuantong&i=YT9988&"));
        // The input screen closes once the query starts.
        assertTrue(input.isFinishing());
    }
}
