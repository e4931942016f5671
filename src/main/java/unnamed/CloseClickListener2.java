package unnamed;

import android.view.View;

import com.jalvaza.store.game.find.Find_SpecialDetailActivity;

/**
 * Any click finishes the activity, which closes the special detail screen.
 */
public class CloseClickListener2 implements View.OnClickListener {
	final Find_SpecialDetailActivity activity;

	public CloseClickListener2(Find_SpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
