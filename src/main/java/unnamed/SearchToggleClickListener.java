/*
 * Leaves the city list's search mode when it is active. It restores the browse layout, clears and
 * hides the input, and closes the keyboard; in any other state it finishes the activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

public class SearchToggleClickListener implements View.OnClickListener {
	final MutiSearch_Citylist_gn citylist;

	public SearchToggleClickListener(MutiSearch_Citylist_gn mutisearch_citylist_gn) {
		citylist = mutisearch_citylist_gn;
	}

	@Override
	public void onClick(View v) {
		// Search mode is recognised only by both conditions together: the main list is GONE and
		// the input is VISIBLE.
		if (MutiSearch_Citylist_gn.getMainListView(citylist).getVisibility() == View.GONE && MutiSearch_Citylist_gn.getCityInput(citylist).getVisibility() == View.VISIBLE) {
			// 隐藏和显示布局
			MutiSearch_Citylist_gn.getMainListView(citylist).setVisibility(View.VISIBLE);
			MutiSearch_Citylist_gn.getSideBar(citylist).setVisibility(View.VISIBLE);
			MutiSearch_Citylist_gn.getCityClickEdit(citylist).setVisibility(View.VISIBLE);
			MutiSearch_Citylist_gn.getBackButton(citylist).setVisibility(View.VISIBLE);
			MutiSearch_Citylist_gn.getCityInput(citylist).setVisibility(View.GONE);
			MutiSearch_Citylist_gn.getSubListView(citylist).setVisibility(View.GONE);

			// 清空输入框
			MutiSearch_Citylist_gn.getCityInput(citylist).setText("");
			// The input is already empty and GONE, so entering search mode again starts from blank
			// text with no focus left on it.
			MutiSearch_Citylist_gn.getCityInput(citylist).clearFocus();
			// 隐藏软键盘
			InputMethodManager inputMethodManager = (InputMethodManager) citylist.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(MutiSearch_Citylist_gn.getCityInput(citylist).getWindowToken(), 0);

		} else {
			citylist.finish(); // 不满足条件，则关闭该Activity
		}

	}
}
