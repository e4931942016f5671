/*
 * Click handler that starts Game_SearchActivity from the hall fragment, using the fragment's
 * context to build the intent and the fragment itself to launch it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.game.hall.Game_SearchActivity;

/**
 * Opens the search screen. No extras are passed.
 */
class HallSearchClickListener implements View.OnClickListener {

    final HallFragment fragment;

    HallSearchClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.context, Game_SearchActivity.class);
        fragment.startActivity(intent);
    }

}
