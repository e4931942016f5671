/*
 * Turns a tab label click into a pager move to the page index fixed at construction, which is 0 to
 * 3.
 */
package unnamed;

import android.view.View;

class AppFindTabClickListener implements View.OnClickListener {
	private int pageIndex = 0;
	final AppFindFragment fragment;

	public AppFindTabClickListener(AppFindFragment fragment, int page) {
		this.fragment = fragment;
		this.pageIndex = page;
	}

	public void onClick(View v) {
		this.fragment.viewPager.setCurrentItem(pageIndex);
	}
}
