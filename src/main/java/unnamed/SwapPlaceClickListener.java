/*
 * Exchanges the train start and arrival places. The button texts, the SearchState place names and
 * the city codes all swap, so later URLs and onResume match what the screen shows.
 */
package unnamed;

import android.view.View;

class SwapPlaceClickListener
        implements android.view.View.OnClickListener {

    final TrainTicketFragment fragment;

    SwapPlaceClickListener(TrainTicketFragment fragment1) {
        fragment = fragment1;
    }

    public void onClick(View view) {
        // Both texts are read before any write, so neither is lost. For example, 北京→上海 becomes
        // 上海→北京 and the default codes 8 and 123 trade places.
        String s = fragment.startPlaceButton.getText().toString();
        String s1 = fragment.arrivePlaceButton.getText().toString();
        SearchState.trainStartPlace = s1;
        SearchState.trainArrivePlace = s;
        fragment.startPlaceButton.setText(s1);
        fragment.arrivePlaceButton.setText(s);
        int i = SearchState.startCityCode;
        int j = SearchState.arriveCityCode;
        SearchState.arriveCityCode = i;
        SearchState.startCityCode = j;
    }
}
