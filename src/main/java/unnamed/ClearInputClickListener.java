/*
 * Empties the search box and hides the tip view when clicked.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.game.hall.Game_SearchActivity;

public class ClearInputClickListener implements View.OnClickListener {

	final Game_SearchActivity activity;
	public ClearInputClickListener(Game_SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Game_SearchActivity.getSearchEdit(activity).setText("");
		Game_SearchActivity.getTipView(activity).setVisibility(View.GONE);
	}

}
