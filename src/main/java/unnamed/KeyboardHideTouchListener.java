/*
 * Touch listener that hides the soft keyboard from the delivery list's search input when a touch
 * begins.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_Deliverylist;

public class KeyboardHideTouchListener implements View.OnTouchListener{
    final MutiSearch_Deliverylist activity;
    public KeyboardHideTouchListener(
            MutiSearch_Deliverylist deliverylist) {
        this.activity = deliverylist;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            // Only ACTION_DOWN acts; moves and releases pass through untouched.
            case MotionEvent.ACTION_DOWN: {
                InputMethodManager manager = (InputMethodManager) activity
                        .getSystemService(MutiSearch_Deliverylist.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(MutiSearch_Deliverylist.getSearchInput(activity)
                        .getWindowToken(), 0);
                break;
            }
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls or clicks as
        // usual.
        return false;
    }

}
