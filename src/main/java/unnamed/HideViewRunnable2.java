package unnamed;

import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_CityList;

/**
 * Hides the overlay text view when run, so it can be scheduled as a delayed task.
 */
public class HideViewRunnable2 implements Runnable {
	final MutiSearch_CityList list;

	private HideViewRunnable2(MutiSearch_CityList list) {
		this.list = list;
	}

	public HideViewRunnable2(MutiSearch_CityList list, HideViewRunnable2 ignored) {
		this(list);
	}

	@Override
	public void run() {
		MutiSearch_CityList.getOverlayText(list).setVisibility(View.GONE);
	}
}
