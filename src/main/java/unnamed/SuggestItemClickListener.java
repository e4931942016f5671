/*
 * Runs a search for a tapped suggestion: the text of the row's simple_item_1 view is trimmed,
 * copied into the search box and passed to the activity's search.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.hall.Game_SearchActivity;

public class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final Game_SearchActivity activity;

    public SuggestItemClickListener(Game_SearchActivity game_SearchActivity) {
        this.activity = game_SearchActivity;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        String trim = ((TextView) view.findViewById(R.id.simple_item_1)).getText().toString()
                .trim();
        // A blank or whitespace-only entry trims to empty and is ignored.
        if (trim != null && !"".equals(trim)) {
            Game_SearchActivity.getSearchEdit(this.activity).setText(trim);
            this.activity.search(trim);
        }
    }
}
