/*
 * Runnable that hides the city list's overlay text view; the public constructor ignores its second
 * argument and calls the private one.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_CityList;

public class FlightCityHideOverlayRunnable implements Runnable {
	final MutiSearch_CityList list;

	private FlightCityHideOverlayRunnable(MutiSearch_CityList list) {
		this.list = list;
	}

	public FlightCityHideOverlayRunnable(MutiSearch_CityList list, FlightCityHideOverlayRunnable ignored) {
		this(list);
	}

	@Override
	public void run() {
		MutiSearch_CityList.getOverlayText(list).setVisibility(View.GONE);
	}
}
