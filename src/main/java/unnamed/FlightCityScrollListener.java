/*
 * On scroll, marks the first visible row as the list's selected index when that row starts a
 * section.
 */
package unnamed;

import android.widget.AbsListView;

import com.jalvaza.store.mutisearch.MutiSearch_CityList;

public class FlightCityScrollListener implements AbsListView.OnScrollListener {
	final MutiSearch_CityList list;

	public FlightCityScrollListener(MutiSearch_CityList list) {
		this.list = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
	}

	@Override
	public void onScroll(AbsListView absListView, int first, int visible, int total) {
		final Integer position = MutiSearch_CityList.getSectionNumbers(list).get(first);
		// Rows inside a section hold -1 in sectionNumbers and are skipped; rows that start a
		// section hold 0 or more.
		if (position >= 0) {
			MutiSearch_CityList.setSelectedIndex(list, first);
		}
	}
}
