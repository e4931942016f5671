/*
 * Hides the activity's overlay text view by setting it to GONE each time it runs.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

public class HideViewRunnable implements Runnable {
	final MutiSearch_Citylist_gn citylist;

	private HideViewRunnable(MutiSearch_Citylist_gn mutisearch_citylist_gn) {
		citylist = mutisearch_citylist_gn;
	}

	/**
	 * The second argument is ignored; this only delegates to the private constructor.
	 */
	public HideViewRunnable(MutiSearch_Citylist_gn mutisearch_citylist_gn, HideViewRunnable unused) {
		this(mutisearch_citylist_gn);
	}

	@Override
	public void run() {
		MutiSearch_Citylist_gn.getOverlayText(citylist).setVisibility(View.GONE);
	}
}
