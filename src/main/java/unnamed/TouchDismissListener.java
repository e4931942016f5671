/*
 * Closes the main activity's popup window when a touch lands outside it and consumes only that
 * event; every other touch returns false so normal handling continues.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class TouchDismissListener implements View.OnTouchListener {
    final MutiSearch_MainActivity activity;

    public TouchDismissListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            MutiSearch_MainActivity.getPopupWindow(activity).dismiss();
            return true;
        }
        return false;
    }
}
