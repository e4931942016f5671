/*
 * Dismisses the sub-input screen's popup window when a touch lands outside it, and consumes that
 * event. All other touches return false, so normal handling continues.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

public class SearchInputTouchDismissListener implements android.view.View.OnTouchListener {

    public SearchInputTouchDismissListener(MutiSearch_SubInput_Main activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if(motionevent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            MutiSearch_SubInput_Main.getPopupWindow(activity).dismiss();
            return true;
        } else {
            return false;
        }
    }

    final MutiSearch_SubInput_Main activity;
}
