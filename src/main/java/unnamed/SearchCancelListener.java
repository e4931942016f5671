/*
 * Cancel handler for the city screen. While search mode is showing (main list hidden, search input
 * visible), it restores the normal layout, empties and unfocuses the search input, and hides the
 * keyboard. Otherwise it finishes the screen.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_CityList;

public class SearchCancelListener implements View.OnClickListener {
	final MutiSearch_CityList list;

	public SearchCancelListener(MutiSearch_CityList list) {
		this.list = list;
	}

	@Override
	public void onClick(View view) {
		// Both conditions must hold; if only one does, the click closes the screen instead.
		if (MutiSearch_CityList.getMainList(list).getVisibility() == View.GONE
				&& MutiSearch_CityList.getSearchInput(list).getVisibility() == View.VISIBLE) {
			MutiSearch_CityList.getMainList(list).setVisibility(View.VISIBLE);
			MutiSearch_CityList.getSideBar(list).setVisibility(View.VISIBLE);
			MutiSearch_CityList.getDomesticButton(list).setVisibility(View.VISIBLE);
			MutiSearch_CityList.getOverseasButton(list).setVisibility(View.VISIBLE);
			MutiSearch_CityList.getCityEditText(list).setVisibility(View.VISIBLE);
			MutiSearch_CityList.getBackButton(list).setVisibility(View.VISIBLE);
			MutiSearch_CityList.getSearchInput(list).setVisibility(View.GONE);
			MutiSearch_CityList.getSubList(list).setVisibility(View.GONE);
			MutiSearch_CityList.getSearchInput(list).setText("");
			MutiSearch_CityList.getSearchInput(list).clearFocus();
			InputMethodManager imm = (InputMethodManager)
					list.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The window token comes from the now-hidden search input, which is still attached to
			// the same window.
			imm.hideSoftInputFromWindow(MutiSearch_CityList.getSearchInput(list).getWindowToken(), 0);
		} else {
			list.finish();
		}
	}
}
