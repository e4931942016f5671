/*
 * Runnable that hides the delivery list screen's overlay text view when run.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_Deliverylist;

public class DeliverylistHideRunnable implements Runnable {
	final MutiSearch_Deliverylist activity;
	private DeliverylistHideRunnable(MutiSearch_Deliverylist deliverylist) {
		this.activity = deliverylist;
	}
	
	/**
	 * The second argument is ignored; this only delegates to the private constructor.
	 */
	public DeliverylistHideRunnable(MutiSearch_Deliverylist deliverylist, DeliverylistHideRunnable deliverylistHideRunnable) {
		this(deliverylist);
	}

	@Override
	public void run() {
		MutiSearch_Deliverylist.getOverlayText(activity).setVisibility(View.GONE);
	}

}
