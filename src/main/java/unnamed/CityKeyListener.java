/*
 * Handles the Enter key in the city search box of MutiSearch_CityList. If the typed text exactly
 * equals the second text of a current search match, it stores that city name and its id into the
 * SearchState pair for the selection flag that is set, clears that flag and finishes the list
 * screen. The flags are checked in a fixed order: bus start, bus arrive, flight start, flight
 * arrive, hotel, train start, train arrive. Only the first flag that is set is served.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_CityList;

public class CityKeyListener implements View.OnKeyListener {
	final MutiSearch_CityList list;

	public CityKeyListener(MutiSearch_CityList list) {
		this.list = list;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		// Any other key falls through to return false untouched.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			String input = MutiSearch_CityList.getSearchInput(list).getText().toString();
			// pendingCityItems holds the current search matches, such as those
			// CitySearchTextWatcher fills; the comparison is exact and case-sensitive on getText2.
			for (int i = 0; i < list.pendingCityItems.size(); i++) {
				if (list.pendingCityItems.get(i).getText2().equals(input)) {
					// Each branch writes only its own name and code pair and clears its flag, so a
					// later Enter does not write that target again unless the flag is set anew.
					if (SearchState.busStartSelectFlag) {
						SearchState.busStartCity = input;
						// The id sits at the same index in the active mode's id array as the name
						// in its names list; for example, a name at index 3 of getDomesticNames
						// takes getDomesticIds()[3].
						if (MutiSearch_CityList.isDomesticMode(list)) {
							int index = MutiSearch_CityList.getDomesticNames(list).indexOf(input);
							SearchState.busStartCityCode = MutiSearch_CityList.getDomesticIds(list)[index];
						} else {
							int index = MutiSearch_CityList.getForeignNames(list).indexOf(input);
							SearchState.busStartCityCode = MutiSearch_CityList.getForeignIds(list)[index];
						}
						SearchState.busStartSelectFlag = false;
					} else if (SearchState.busArriveSelectFlag) {
						SearchState.busArriveCity = input;
						if (MutiSearch_CityList.isDomesticMode(list)) {
							int index = MutiSearch_CityList.getDomesticNames(list).indexOf(input);
							SearchState.busArriveCityCode = MutiSearch_CityList.getDomesticIds(list)[index];
						} else {
							int index = MutiSearch_CityList.getForeignNames(list).indexOf(input);
							SearchState.busArriveCityCode = MutiSearch_CityList.getForeignIds(list)[index];
						}
						SearchState.busArriveSelectFlag = false;
					} else if (SearchState.flightStartSelectFlag) {
						SearchState.flightStartCity = input;
						if (MutiSearch_CityList.isDomesticMode(list)) {
							int index = MutiSearch_CityList.getDomesticNames(list).indexOf(input);
							SearchState.flightStartCityCode = MutiSearch_CityList.getDomesticIds(list)[index];
						} else {
							int index = MutiSearch_CityList.getForeignNames(list).indexOf(input);
							SearchState.flightStartCityCode = MutiSearch_CityList.getForeignIds(list)[index];
						}
						SearchState.flightStartSelectFlag = false;
					} else if (SearchState.flightArriveSelectFlag) {
						SearchState.flightArriveCity = input;
						if (MutiSearch_CityList.isDomesticMode(list)) {
							int index = MutiSearch_CityList.getDomesticNames(list).indexOf(input);
							SearchState.flightArriveCityCode = MutiSearch_CityList.getDomesticIds(list)[index];
						} else {
							int index = MutiSearch_CityList.getForeignNames(list).indexOf(input);
							SearchState.flightArriveCityCode = MutiSearch_CityList.getForeignIds(list)[index];
						}
						SearchState.flightArriveSelectFlag = false;
					} else if (SearchState.hotelSelectFlag) {
						SearchState.hotelCity = input;
						if (MutiSearch_CityList.isDomesticMode(list)) {
							int index = MutiSearch_CityList.getDomesticNames(list).indexOf(input);
							SearchState.hotelCityCode = MutiSearch_CityList.getDomesticIds(list)[index];
						} else {
							int index = MutiSearch_CityList.getForeignNames(list).indexOf(input);
							SearchState.hotelCityCode = MutiSearch_CityList.getForeignIds(list)[index];
						}
						SearchState.hotelSelectFlag = false;
					} else if (SearchState.startSelectFlag) {
						SearchState.trainStartPlace = input;
						if (MutiSearch_CityList.isDomesticMode(list)) {
							int index = MutiSearch_CityList.getDomesticNames(list).indexOf(input);
							SearchState.startCityCode = MutiSearch_CityList.getDomesticIds(list)[index];
						} else {
							int index = MutiSearch_CityList.getForeignNames(list).indexOf(input);
							SearchState.startCityCode = MutiSearch_CityList.getForeignIds(list)[index];
						}
						SearchState.startSelectFlag = false;
					} else if (SearchState.arriveSelectFlag) {
						SearchState.trainArrivePlace = input;
						if (MutiSearch_CityList.isDomesticMode(list)) {
							int index = MutiSearch_CityList.getDomesticNames(list).indexOf(input);
							SearchState.arriveCityCode = MutiSearch_CityList.getDomesticIds(list)[index];
						} else {
							int index = MutiSearch_CityList.getForeignNames(list).indexOf(input);
							SearchState.arriveCityCode = MutiSearch_CityList.getForeignIds(list)[index];
						}
						SearchState.arriveSelectFlag = false;
					}
					// The screen finishes on any match, even when no selection flag was set; in
					// that case nothing is stored.
					list.finish();
				}
			}
		}
		// Returning false leaves the key event unconsumed, so the view still applies its default
		// handling.
		return false;
	}
}
