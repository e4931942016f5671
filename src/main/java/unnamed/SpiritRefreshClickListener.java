package unnamed;

import android.view.View;

import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;

/**
 * Any click on its view starts the smart classification through showClassifyDialog().
 */
public class SpiritRefreshClickListener implements View.OnClickListener {
	final Find_SpiritGameFindFragment fragment;

	public SpiritRefreshClickListener(Find_SpiritGameFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showClassifyDialog();
	}
}
