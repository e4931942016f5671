package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.text.SimpleDateFormat;

/**
 * Opens the hotel query URL for the "elong" site, the picked city and the check-in and check-out dates
 * held in SearchState.
 */
class ElongSearchListener implements View.OnClickListener {
    final HotelSearchFragment activity;
    ElongSearchListener(HotelSearchFragment activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Both dates are sent as four-digit year, month and day joined by dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sdf.format(SearchState.checkInDate);
        String endDate = sdf.format(SearchState.checkOutDate);
        TravelDataFetcher jpp = new TravelDataFetcher();
        String jppa = jpp.buildHotelUrl(SearchState.hotelCityCode, startDate, endDate, "elong");

        Uri uri = Uri.parse(jppa);
        Intent ljqy = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(ljqy);
    }
}
