/*
 * Builds a train URL with TravelDataFetcher.buildTrainUrl from the current SearchState codes and
 * this class's fixed key, then opens it with a VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TieyouClickListener
        implements android.view.View.OnClickListener {

    final TrainTicketFragment fragment;

    TieyouClickListener(TrainTicketFragment fragment2) {
        fragment = fragment2;
    }

    public void onClick(View v) {
        String s = (new TravelDataFetcher()).buildTrainUrl(SearchState.startCityCode, SearchState.arriveCityCode, "tieyou");
        Uri uri = Uri.parse(s);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        fragment.startActivity(intent);
    }
}
