/*
 * Closes the search activity by finishing it when the bound back view is clicked.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.game.hall.Game_SearchActivity;

public class BackClickListener implements View.OnClickListener {
    final Game_SearchActivity activity;

    public BackClickListener(Game_SearchActivity game_SearchActivity) {
        this.activity = game_SearchActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
