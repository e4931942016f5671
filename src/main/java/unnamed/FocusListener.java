/*
 * Receives focus changes for the sub-input screen's view; onFocusChange takes no action whether
 * focus is gained or lost.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

public class FocusListener implements android.view.View.OnFocusChangeListener {

    public FocusListener(MutiSearch_SubInput_Main activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean flag) {
    }

    final MutiSearch_SubInput_Main activity;
}
