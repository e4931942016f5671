/*
 * Opens the search screen from the fragment when its view is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;
import com.jalvaza.store.game.hall.Game_SearchActivity;

public class SpiritSearchClickListener implements View.OnClickListener {
	final Find_SpiritGameFindFragment fragment;

	public SpiritSearchClickListener(Find_SpiritGameFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Intent for Game_SearchActivity with no extras, built on the context from getActivity().
		Intent intent = new Intent(fragment.getActivity(), Game_SearchActivity.class);
		// getActivity() returns null once the fragment is detached, so this needs an attached
		// fragment.
		fragment.startActivity(intent);
	}
}
