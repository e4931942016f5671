/*
 * Click handler for the hotel fragment's city button. It opens MutiSearch_Citylist_gn from the
 * fragment and flags the hotel selection in shared SearchState beforehand.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

class HotelCityClickListener implements View.OnClickListener {
	final HotelSearchFragment fragment;
	HotelCityClickListener(HotelSearchFragment hotelSearchFragment) {
		this.fragment = hotelSearchFragment;
	}
	
	@Override
	public void onClick(View arg0) {
		// Sets SearchState.hotelSelectFlag before opening the city list, passing Type=hotel as an
		// extra.
		SearchState.hotelSelectFlag = true;
		Intent i = new Intent(fragment.getActivity(),
				MutiSearch_Citylist_gn.class);
		i.putExtra("Type", "hotel");
		// Started through the fragment rather than its activity.
		fragment.startActivity(i);
	}

}
