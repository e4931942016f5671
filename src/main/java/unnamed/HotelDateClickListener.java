package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_CalendarAcitivity;

class HotelDateClickListener implements View.OnClickListener {
	final HotelSearchFragment fragment;
	HotelDateClickListener(HotelSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
            // Sets both SearchState.checkInFlag and hotelDateFlag before opening the calendar
            // activity, with Type=hotel as an extra.
            SearchState.checkInFlag = true;
		    SearchState.checkOutFlag = true;
		    Intent i = new Intent(fragment.getActivity(),
                    MutiSearch_CalendarAcitivity.class);
		    i.putExtra("Type", "hotel");
		    fragment.startActivity(i);
	}

}
