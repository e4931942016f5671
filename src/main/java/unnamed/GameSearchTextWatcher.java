/*
 * Switches the search screen between a history view and a search view as the search box is edited.
 * onTextChanged stores the trimmed text in activity.keyword, and afterTextChanged then reads it. A
 * non-empty keyword starts one search while none is pending. An empty one shows the main list and
 * reloads stored history, newest first.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvaza.store.game.hall.Game_SearchActivity;

public class GameSearchTextWatcher implements TextWatcher {

	final Game_SearchActivity activity;
	public GameSearchTextWatcher(Game_SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only input counts as empty, because keyword was trimmed in onTextChanged.
		if (activity.keyword!=null && !"".equals(activity.keyword)) {
			// The pending flag is set just below, before search runs, so edits made while it stays
			// set start no new search.
			if(!Game_SearchActivity.isSearchPending(activity)) {
				Game_SearchActivity.getCancelButton(activity).setVisibility(View.VISIBLE);
				Game_SearchActivity.getMainList(activity).setVisibility(View.GONE);
				Game_SearchActivity.getSuggestList(activity).setVisibility(View.GONE);
				Game_SearchActivity.getTipView(activity).setVisibility(View.VISIBLE);
				Game_SearchActivity.setSearchPending(activity,true);
				// The raw, untrimmed box text is searched, not the trimmed keyword.
				String keyword = Game_SearchActivity.getSearchEdit(activity).getText().toString();
				activity.search(keyword);
			} 
		} else {
			Game_SearchActivity.getCancelButton(activity).setVisibility(View.GONE);
			Game_SearchActivity.getSuggestList(activity).setVisibility(View.GONE);
			Game_SearchActivity.getMainList(activity).setVisibility(View.VISIBLE);
			Game_SearchActivity.getHistoryList(activity).clear();
			Game_SearchActivity.getHistoryList(activity).addAll(AppDataCache.getInstance(Game_SearchActivity.getContext(activity)).getGameHisData(Game_SearchActivity.getDatabase(activity)));
			if(Game_SearchActivity.getHistoryList(activity).size()>0){
				Game_SearchActivity.getHistoryItems(activity).clear();
				// Copies the history in reverse order, so stored entries [a, b, c] become items
				// [c, b, a].
				for(int i=Game_SearchActivity.getHistoryList(activity).size();i>0;i--){
					Game_SearchActivity.getHistoryItems(activity).add((String) Game_SearchActivity.getHistoryList(activity).get(i-1));
				}
				if(Game_SearchActivity.getResultAdapter(activity)!=null){
					Game_SearchActivity.getResultAdapter(activity).notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.keyword = Game_SearchActivity.getSearchEdit(activity).getText().toString().trim();
	}

}
