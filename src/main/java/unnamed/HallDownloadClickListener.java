/*
 * Holds the fragment from construction; each click builds a fresh intent from the fragment's
 * context field and starts it through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.game.hall.Game_DownLoadActivity;

/**
 * Opens the download screen with extra jump2management set to 2.
 */
class HallDownloadClickListener implements View.OnClickListener {

    final HallFragment fragment;

    HallDownloadClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.context, Game_DownLoadActivity.class).putExtra("jump2management", 2));
    }

}
