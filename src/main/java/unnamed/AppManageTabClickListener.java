/*
 * Moves the manage fragment's pager to the tab index fixed at construction whenever the bound
 * title view is clicked.
 */
package unnamed;

import android.view.View;

/**
 * 标题按钮的点击事件
 */

class AppManageTabClickListener implements View.OnClickListener {
	
	final AppManageFragment fragment; 
	private int tabIndex=0;

	public AppManageTabClickListener(AppManageFragment fragment,int index) {
		this.tabIndex=0;
		this.fragment=fragment;
		this.tabIndex=index;
	}

	@Override
	public void onClick(View v) {
		fragment.pager.setCurrentItem(tabIndex);
	}

}
