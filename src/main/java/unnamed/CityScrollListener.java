/*
 * Records the city list's first visible row as its pending index while scrolling, but only when
 * the activity's letter-position list holds a non-negative value for that row.
 */
package unnamed;

import android.widget.AbsListView;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

public class CityScrollListener implements AbsListView.OnScrollListener {
	final MutiSearch_Citylist_gn citylist;

	public CityScrollListener(MutiSearch_Citylist_gn mutisearch_citylist_gn) {
		citylist = mutisearch_citylist_gn;
	}

	/**
	 * getLetterPositions needs an entry for every adapter position, because each scroll callback
	 * calls get(firstVisibleItem).
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 第一个可见位置对应有效分组时更新分组
		if (((Integer) MutiSearch_Citylist_gn.getLetterPositions(citylist).get(firstVisibleItem)).intValue() >= 0) {
			MutiSearch_Citylist_gn.setPendingIndex(citylist, firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
