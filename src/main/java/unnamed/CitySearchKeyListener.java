/*
 * Handles Enter in the city search box of MutiSearch_Citylist_gn. The typed text is compared
 * exactly with the display name of each pending search result. On a match, the city and its code
 * are stored into whichever SearchState selection flag is set, that flag is cleared, and the
 * activity finishes.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

/**
 * 键盘事件监听
 * 
 */
public class CitySearchKeyListener implements View.OnKeyListener {
	final MutiSearch_Citylist_gn citylist;

	public CitySearchKeyListener(MutiSearch_Citylist_gn mutisearch_citylist_gn) {
		citylist = mutisearch_citylist_gn;
	}

	/**
	 * Only keyCode is tested, so the body runs for both the key-down and the key-up event of
	 * Enter.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// 监听键盘enter事件
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			String popwindowcity = MutiSearch_Citylist_gn.getCityInput(citylist).getText().toString(); // 获取用户输入的城市
			for (int i = 0; i < citylist.pendingCities.size(); i++) {
				// 获取查询到的城市名
				DualTextItem dualTextItem = citylist.pendingCities.get(i);
				// Flags are tested in a fixed order: bus start, bus arrive, flight start, flight
				// arrive, hotel, train start, train arrive. Only the first one set is filled. Its
				// code is the cityIds entry at the same index as the name in cityNames, so those
				// two stay parallel. A name missing from cityNames gives index -1.
				if (dualTextItem.getText2().equals(popwindowcity)) {
					// 是否是城市公交查询
					if (SearchState.busStartSelectFlag) {
						SearchState.busStartCity = popwindowcity;
						int index = MutiSearch_Citylist_gn.getCityNames(citylist).indexOf(popwindowcity);
						SearchState.busStartCityCode = MutiSearch_Citylist_gn.getCityIds(citylist)[index];
						SearchState.busStartSelectFlag = false;
					} else if (SearchState.busArriveSelectFlag) {
						SearchState.busArriveCity = popwindowcity;
						int index = MutiSearch_Citylist_gn.getCityNames(citylist).indexOf(popwindowcity);
						SearchState.busArriveCityCode = MutiSearch_Citylist_gn.getCityIds(citylist)[index];
						SearchState.busArriveSelectFlag = false;
					} else if (SearchState.flightStartSelectFlag) {
						SearchState.flightStartCity = popwindowcity;
						int index = MutiSearch_Citylist_gn.getCityNames(citylist).indexOf(popwindowcity);
						SearchState.flightStartCityCode = MutiSearch_Citylist_gn.getCityIds(citylist)[index];
						SearchState.flightStartSelectFlag = false;
					} else if (SearchState.flightArriveSelectFlag) {
						SearchState.flightArriveCity = popwindowcity;
						int index = MutiSearch_Citylist_gn.getCityNames(citylist).indexOf(popwindowcity);
						SearchState.flightArriveCityCode = MutiSearch_Citylist_gn.getCityIds(citylist)[index];
						SearchState.flightArriveSelectFlag = false;
					} else if (SearchState.hotelSelectFlag) {
						SearchState.hotelCity = popwindowcity;
						int index = MutiSearch_Citylist_gn.getCityNames(citylist).indexOf(popwindowcity);
						SearchState.hotelCityCode = MutiSearch_Citylist_gn.getCityIds(citylist)[index];
						SearchState.hotelSelectFlag = false;
					} else if (SearchState.startSelectFlag) {
						SearchState.trainStartPlace = popwindowcity;
						int index = MutiSearch_Citylist_gn.getCityNames(citylist).indexOf(popwindowcity);
						SearchState.startCityCode = MutiSearch_Citylist_gn.getCityIds(citylist)[index];
						SearchState.startSelectFlag = false;
					} else if (SearchState.arriveSelectFlag) {
						SearchState.trainArrivePlace = popwindowcity;
						int index = MutiSearch_Citylist_gn.getCityNames(citylist).indexOf(popwindowcity);
						SearchState.arriveCityCode = MutiSearch_Citylist_gn.getCityIds(citylist)[index];
						SearchState.arriveSelectFlag = false;
					}
					// finish runs even when no flag is set, and the loop keeps going afterwards,
					// so a later duplicate name in pendingCities repeats this step.
					citylist.finish();
				}
			}
		}
		// Returning false leaves the event unconsumed, so the view's own Enter handling still
		// runs.
		return false;
	}

}
