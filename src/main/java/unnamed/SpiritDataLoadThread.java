/*
 * Runs the classify file load off the UI thread. It passes the fragment's activity, its handler,
 * the fragment itself and its database to FileMigrationUtil.
 */
package unnamed;

import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;

public class SpiritDataLoadThread extends Thread {
	final Find_SpiritGameFindFragment fragment;

	public SpiritDataLoadThread(Find_SpiritGameFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		super.run();
		FileMigrationUtil.loadClassifyFromFile(fragment.getActivity(), Find_SpiritGameFindFragment.getHandler(fragment), fragment, Find_SpiritGameFindFragment.getDatabase(fragment));
	}
}
