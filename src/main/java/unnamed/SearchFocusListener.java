/*
 * Turns focus on the main search box into opening the separate input screen
 * MutiSearch_SubInput_Main.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

public class SearchFocusListener implements View.OnFocusChangeListener {
    final MutiSearch_MainActivity activity;
    public SearchFocusListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) return;
        // Focus is cleared first so the box does not stay focused; the focus-loss callback this
        // causes returns at the early check.
        MutiSearch_MainActivity.getSearchEdit(activity).clearFocus();
        Intent intent = new Intent(activity, MutiSearch_SubInput_Main.class);
        activity.startActivity(intent);
    }
}
