/*
 * When clicked, empties the search box, which it reaches through the static
 * MutiSearch_SubInput_Main.getSearchEdit.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

public class ClearTextClickListener implements android.view.View.OnClickListener {

    public ClearTextClickListener(MutiSearch_SubInput_Main activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        MutiSearch_SubInput_Main.getSearchEdit().setText("");
    }

    final MutiSearch_SubInput_Main activity;
}
