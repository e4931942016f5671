/*
 * Opens one game's detail screen with the "guide" marker as its append extra. When networkState is
 * -1 it shows only a cannot-connect toast instead of opening anything.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.R;

class GuideClickListener implements View.OnClickListener {

    final HallFragment fragment;
    private final GuideInfo game;

    GuideClickListener(HallFragment fragment, GuideInfo game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        if (AppConstants.networkState == -1) {
            ToastUtil.showShortToast(fragment.context, fragment.getString(R.string.str_game_cant_connect));
        } else {
            fragment.openDetail(game.guideId, fragment.myGameTag, game.packageName, "guide");
        }
    }

}
