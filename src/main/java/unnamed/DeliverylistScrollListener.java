/*
 * Keeps the delivery list's selected index in step with scrolling.
 */
package unnamed;

import android.widget.AbsListView;

import com.jalvaza.store.mutisearch.MutiSearch_Deliverylist;

public class DeliverylistScrollListener implements AbsListView.OnScrollListener {
	final MutiSearch_Deliverylist activity;
	public DeliverylistScrollListener(MutiSearch_Deliverylist deliverylist) {
		this.activity = deliverylist;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        // Only positions whose getSectionIndexes entry is zero or more update the selection; other
        // rows leave the previous index in place.
        if (MutiSearch_Deliverylist.getSectionIndexes(activity).get(firstVisibleItem) >= 0) {
            MutiSearch_Deliverylist.setSelectedIndex(activity, firstVisibleItem);
        }
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
