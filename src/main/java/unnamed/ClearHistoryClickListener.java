/*
 * Clears the stored game search history in the database when clicked, then empties the activity's
 * in-memory history items and refreshes the result adapter if one exists.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.game.hall.Game_SearchActivity;

public class ClearHistoryClickListener implements View.OnClickListener {

	final Game_SearchActivity activity;
	
	public ClearHistoryClickListener(Game_SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppDataCache.getInstance(Game_SearchActivity.getContext(activity)).clearGameHisData(Game_SearchActivity.getDatabase(activity));
		Game_SearchActivity.getHistoryItems(activity).clear();
		if(Game_SearchActivity.getResultAdapter(activity)!=null){
			Game_SearchActivity.getResultAdapter(activity).notifyDataSetChanged();
		}
	}

}
