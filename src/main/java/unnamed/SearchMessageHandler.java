/*
 * Applies search outcomes to the search screen on the thread that owns this Handler. what = 0
 * means no match: both lists are hidden and the tip view shows the no-such-game text. what = 1
 * shows the suggestion list and hides the main list and the tip. Both cases refresh the suggestion
 * adapter and clear the activity's search-pending flag. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.game.hall.Game_SearchActivity;

public class SearchMessageHandler extends Handler {
    final Game_SearchActivity activity;

    public SearchMessageHandler(Game_SearchActivity game_SearchActivity) {
        this.activity = game_SearchActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Game_SearchActivity.getMainList(this.activity)
                        .setVisibility(View.GONE);
                Game_SearchActivity.getSuggestList(this.activity).setVisibility(View.GONE);
                Game_SearchActivity.getTipView(this.activity).setVisibility(View.VISIBLE);
                Game_SearchActivity.getTipView(this.activity).setText(
                        this.activity
                                .getString(R.string.str_game_no_thiskinda_game));
                Game_SearchActivity.getSuggestAdapter(this.activity)
                        .notifyDataSetChanged();
                // The flag is cleared only for codes 0 and 1, so any other code leaves it set.
                Game_SearchActivity.setSearchPending(this.activity, Boolean.valueOf(false));
                return;
            case 1:
                Game_SearchActivity.getMainList(this.activity)
                        .setVisibility(View.GONE);
                Game_SearchActivity.getSuggestList(this.activity)
                        .setVisibility(View.VISIBLE);
                Game_SearchActivity.getTipView(this.activity)
                        .setVisibility(View.GONE);
                Game_SearchActivity.getSuggestAdapter(this.activity)
                        .notifyDataSetChanged();
                Game_SearchActivity.setSearchPending(this.activity, Boolean.valueOf(false));
                return;
            default:
                return;
        }
    }
}
