/*
 * Starts loading the next page when scrolling stops with the footer as the last visible row. The
 * list view's tag gates this: only tag 1 starts a load, and the load sets tag 2 until the fragment
 * sets tag 1 again.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class SpecialListScrollListener implements AbsListView.OnScrollListener {
	final SpecialSubjectFragment fragment;

	SpecialListScrollListener(SpecialSubjectFragment fragment) {
		this.fragment = fragment;
	}

	// 滚动检测
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 列表滚动到底部
		boolean last = false;
		try {
			// Any exception here leaves last false, so no load starts.
			last = view.getPositionForView(fragment.footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}

		if (last) {
			if (AppConstants.networkState != -1) {
				int tag = TimeUtils.toInt(fragment.listView.getTag());
				if (last && tag == 1) {
					// 更改底部提示
					fragment.listView.setTag(2);
					fragment.footerText.setText("正在努力加载，请稍等......");
					fragment.footerText.setVisibility(View.VISIBLE);
					fragment.footerProgress.setVisibility(View.VISIBLE);
					// 实例化列表偏移量
					fragment.listOffset = fragment.listView.getCount() - 2;
					// The page number advances only when the cached list exists and is empty.
					if (fragment.cachedSubjects != null && fragment.cachedSubjects.isEmpty()) {
						fragment.page++;
					}
					fragment.updateFooter();
				}
			} else {
				ToastUtil.showLongToast(fragment.context, "无法连接到网络，请检查网络！");
			}
		}
	}

	// 列表滚动时候调用
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
