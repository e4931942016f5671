/*
 * Pull-to-refresh callback that makes its fragment request the newest page.
 */
package unnamed;

class RefreshListener implements OnRefreshListener {
	final NewsListFragment fragment;

	RefreshListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshData();
	}
}
