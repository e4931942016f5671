/*
 * Opens the delivery list screen after setting both SearchState.deliveryFlag and
 * deliverySearchFlag to true; the barcode input listeners clear deliverySearchFlag again when they
 * close their screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_Deliverylist;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class DeliveryListClickListener implements View.OnClickListener {
    final MutiSearch_MainActivity activity;
    public DeliveryListClickListener(MutiSearch_MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchState.deliveryFlag = true;
        SearchState.deliverySearchFlag = true;
        Intent intent = new Intent(activity, MutiSearch_Deliverylist.class);
        activity.startActivity(intent);
    }
}
