package unnamed;

/**
 * Called by PullToRefreshListView when the header is released past its threshold.
 */
public interface OnRefreshListener {
	public void onRefresh();
}
