/*
 * Handles a tap on a suggestion. It records the suggestion's name in the stored search history,
 * then opens the detail screen for its game id with the source "search".
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.game.hall.Game_SearchActivity;

public class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final Game_SearchActivity activity;
	public SearchResultClickListener(Game_SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		// Taps at or past the end of the suggestion list are ignored.
		if (Game_SearchActivity.getSuggestItems(activity)!=null && 
				Game_SearchActivity.getSuggestItems(activity).size()>pos) {
			SearchRecommendItem item = (SearchRecommendItem) Game_SearchActivity.getSuggestItems(activity).get(pos);
			String str = item.name;
			if(!Game_SearchActivity.getHistoryList(activity).contains(str)){
				// With more than nine names in the history list, the stored entry matching index 0
				// is deleted before the insert; with ten names, one goes and the new one brings it
				// back to ten.
				if(Game_SearchActivity.getHistoryList(activity).size()>9){
					AppDataCache.getInstance(Game_SearchActivity.getContext(activity)).deleteGameHisData(Game_SearchActivity.getDatabase(activity),(String) Game_SearchActivity.getHistoryList(activity).get(0));
					AppDataCache.getInstance(Game_SearchActivity.getContext(activity)).insertGameHisData(Game_SearchActivity.getDatabase(activity),str);
				}else{
					AppDataCache.getInstance(Game_SearchActivity.getContext(activity)).insertGameHisData(Game_SearchActivity.getDatabase(activity),str);
				}
			}else{
				// A name already in the history is deleted and inserted again rather than stored
				// twice.
				AppDataCache.getInstance(Game_SearchActivity.getContext(activity)).deleteGameHisData(Game_SearchActivity.getDatabase(activity), str);
				AppDataCache.getInstance(Game_SearchActivity.getContext(activity)).insertGameHisData(Game_SearchActivity.getDatabase(activity),str);
			}
			activity.openDetail(item.gameId, "search", null, null);
		}

	}

}
