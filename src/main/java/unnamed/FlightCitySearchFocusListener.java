/*
 * Puts the city screen into search mode on a focus change of the watched view. It hides the main
 * list, side bar, both tab buttons and the city edit text, and shows the search input, the result
 * sub list and the back button. It then focuses the input and forces the soft keyboard open.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_CityList;

public class FlightCitySearchFocusListener implements View.OnFocusChangeListener {
	final MutiSearch_CityList list;

	public FlightCitySearchFocusListener(MutiSearch_CityList list) {
		this.list = list;
	}

	@Override
	public void onFocusChange(View view, boolean b) {
		// This runs whether focus is gained or lost, since the flag b is not checked.
		MutiSearch_CityList.getMainList(list).setVisibility(View.GONE);
		MutiSearch_CityList.getSideBar(list).setVisibility(View.GONE);
		MutiSearch_CityList.getDomesticButton(list).setVisibility(View.GONE);
		MutiSearch_CityList.getOverseasButton(list).setVisibility(View.GONE);
		MutiSearch_CityList.getCityEditText(list).setVisibility(View.GONE);
		MutiSearch_CityList.getSearchInput(list).setVisibility(View.VISIBLE);
		MutiSearch_CityList.getSubList(list).setVisibility(View.VISIBLE);
		MutiSearch_CityList.getBackButton(list).setVisibility(View.VISIBLE);
		MutiSearch_CityList.getSearchInput(list).setFocusable(true);
		MutiSearch_CityList.getSearchInput(list).requestFocus();
		MutiSearch_CityList.getSearchInput(list).setFocusableInTouchMode(true);
		InputMethodManager imm = (InputMethodManager)
				list.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Open the keyboard immediately after the search box holds focus
		imm.showSoftInput(MutiSearch_CityList.getSearchInput(list), InputMethodManager.SHOW_FORCED);
	}
}
