/*
 * Opens a browser on the URL that TravelDataFetcher.buildTrainUrl builds from the current
 * SearchState start and arrival codes and this class's fixed key. A swap made before the click
 * therefore changes the route.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class QunarClickListener
        implements android.view.View.OnClickListener {

    final TrainTicketFragment fragment;

    QunarClickListener(TrainTicketFragment fragment2) {
        fragment = fragment2;
    }

    public void onClick(View v) {
        String s = (new TravelDataFetcher()).buildTrainUrl(SearchState.startCityCode, SearchState.arriveCityCode, "qunar");
        Uri uri = Uri.parse(s);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        fragment.startActivity(intent);
    }
}
