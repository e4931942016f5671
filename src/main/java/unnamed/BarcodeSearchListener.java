/*
 * Handles the search button of the barcode input screen by opening a delivery-tracking URL through
 * an ACTION_VIEW intent, then closing the input screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_IputBarcode;

public class BarcodeSearchListener implements View.OnClickListener {
    final MutiSearch_IputBarcode inputActivity;

    public BarcodeSearchListener(MutiSearch_IputBarcode inputActivity) {
        this.inputActivity = inputActivity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens for empty input; the text is not trimmed, so a lone space still
        // searches. The URL is built from SearchState.deliveryCode plus the typed text, and the
        // flag is cleared only after a launch.
        if (MutiSearch_IputBarcode.getBarcodeInput(inputActivity).getText().toString().length() > 0) {
            TravelDataFetcher jpp = new TravelDataFetcher();
            String jppa = jpp.buildExpressUrl(SearchState.deliveryCode,
                    MutiSearch_IputBarcode.getBarcodeInput(inputActivity).getText().toString());

            Uri uri = Uri.parse(jppa);
            Intent ljqy = new Intent(Intent.ACTION_VIEW, uri);
            inputActivity.startActivity(ljqy);

            SearchState.deliverySearchFlag = false;
            inputActivity.finish();
        }
    }
}
