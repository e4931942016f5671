/*
 * Loads the next page when the scroll state changes while the footer is the last visible row and
 * the list is tagged 1. With no network, it shows a toast instead.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class HotGameScrollListener implements android.widget.AbsListView.OnScrollListener {

    HotGameScrollListener(HotGameFragment hotgamefragment) {
        fragment = hotgamefragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        boolean flag;
        int k;
        try {
            // Any exception while locating the footer counts as not being at the end.
            if (abslistview.getPositionForView(fragment.footerView) == abslistview.getLastVisiblePosition()) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception exception) {
            flag = false;
        }
        if (flag) {
            if (AppConstants.networkState != -1) {
                k = TimeUtils.toInt(fragment.listView.getTag());
                if (flag && k == 1) {
                    // Tag 2 blocks further loads until showGames or showError sets 1 again.
                    fragment.listView.setTag(Integer.valueOf(2));
                    fragment.footerMoreText.setText("正在努力加载，请稍等......");
                    fragment.footerMoreText.setVisibility(View.VISIBLE);
                    fragment.footerProgress.setVisibility(View.VISIBLE);
                    // getCount includes the footer, so 20 games give 19 here.
                    fragment.loadedCount = -2 + fragment.listView.getCount();
                    // page advances only once gameList is empty, so cached rows shown before the
                    // first reply do not move the page.
                    if (fragment.gameList != null && fragment.gameList.isEmpty()) {
                        fragment.page++;
                    }
                    fragment.updateFooter();
                }
            } else {
                ToastUtil.showLongToast(fragment.getActivity(), "无法连接到网络，请检查网络！");
            }
        }
    }

    final HotGameFragment fragment;
}
