/*
 * Opens Game_DetailActivity for a tapped row and ignores taps on the footer. The activity gets the
 * game's id, a "from" value of "hot-" plus the fragment's type (e.g. "hot-2"), and the GameInfo
 * itself as a Serializable extra. The position indexes allGames once it holds network results, and
 * otherwise the cached gameList. If both are empty, nothing opens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.game.hall.Game_DetailActivity;

import java.io.Serializable;

class HotGameItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    HotGameItemClickListener(HotGameFragment hotgamefragment) {
        fragment = hotgamefragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (view != fragment.footerView) {
            if (fragment.allGames != null && fragment.allGames.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), Game_DetailActivity.class);
                intent.putExtra("id", ((GameInfo) fragment.allGames.get(i)).id);
                intent.putExtra("from", "hot-" + fragment.type);
                intent.putExtra("game", (Serializable) fragment.allGames.get(i));
                fragment.startActivity(intent);
            } else if (fragment.gameList != null && fragment.gameList.size() > 0) {
                Intent intent0 = new Intent();
                intent0.setClass(fragment.getActivity(), Game_DetailActivity.class);
                intent0.putExtra("id", ((GameInfo) fragment.gameList.get(i)).id);
                intent0.putExtra("from", "hot-" + fragment.type);
                intent0.putExtra("game", (Serializable) fragment.gameList.get(i));
                fragment.startActivity(intent0);
                return;
            }
        }
    }

    final HotGameFragment fragment;
}
