/*
 * Sets SearchState.startSelectFlag and opens the city list with Type "huoche" from the train
 * fragment. ArrivePlaceClickListener does the same for the arrival field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

class StartPlaceClickListener implements View.OnClickListener {
    final TrainTicketFragment fragment;

    StartPlaceClickListener(TrainTicketFragment fragment1) {
        fragment = fragment1;
    }

    public void onClick(View view) {
        SearchState.startSelectFlag = true;
        Intent intent = new Intent(fragment.getActivity(),MutiSearch_Citylist_gn.class);
        intent.putExtra("Type", "huoche");
        fragment.startActivity(intent);
    }
}
