/*
 * Finishes the given detail activity when the clicked view is tapped, closing that screen.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.game.find.Find_SpecialDetailActivity;

public class SpecialDetailCloseClickListener implements View.OnClickListener {
	final Find_SpecialDetailActivity activity;

	public SpecialDetailCloseClickListener(Find_SpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
