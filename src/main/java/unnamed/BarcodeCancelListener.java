/*
 * Handles the cancel button of the barcode input screen: it clears SearchState.deliverySearchFlag
 * and then closes that input screen.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_IputBarcode;

public class BarcodeCancelListener implements View.OnClickListener {

    final MutiSearch_IputBarcode inputActivity;
    public BarcodeCancelListener(MutiSearch_IputBarcode inputActivity) {
        this.inputActivity = inputActivity;
    }

    @Override
    public void onClick(View v) {
        SearchState.deliverySearchFlag = false;
        inputActivity.finish();
    }
}
