/*
 * Opens a browser on the URL that TravelDataFetcher.buildTrainUrl builds from the current
 * SearchState start and arrival codes. It differs from its two sibling listeners only in the fixed
 * key it passes.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class Ticket12306ClickListener
        implements android.view.View.OnClickListener {

    final TrainTicketFragment fragment;

    Ticket12306ClickListener(TrainTicketFragment fragment3) {
        fragment = fragment3;
    }

    public void onClick(View v) {
        String s = (new TravelDataFetcher()).buildTrainUrl(SearchState.startCityCode, SearchState.arriveCityCode, "12306");
        Uri uri = Uri.parse(s);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        fragment.startActivity(intent);
    }
}
