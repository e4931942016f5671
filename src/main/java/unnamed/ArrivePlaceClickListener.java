/*
 * Sets SearchState.arriveSelectFlag and then opens the city list with Type "huoche" for the train
 * arrival button. StartPlaceClickListener does the same with startSelectFlag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

class ArrivePlaceClickListener
        implements android.view.View.OnClickListener {

    final TrainTicketFragment fragment;

    ArrivePlaceClickListener(TrainTicketFragment fragment1) {
        fragment = fragment1;
    }

    public void onClick(View view) {
        SearchState.arriveSelectFlag = true;
        Intent intent = new Intent(fragment.getActivity(),MutiSearch_Citylist_gn.class);
        intent.putExtra("Type", "huoche");
        fragment.startActivity(intent);
    }
}
