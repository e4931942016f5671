package unnamed;

import android.view.View;

import com.jalvaza.store.R;

/**
 * Opens the detail screen with append "comment". When offline it shows a toast instead.
 */
class CommentClickListener implements View.OnClickListener {

    final HallFragment fragment;
    private final GameHallGame game;

    CommentClickListener(HallFragment fragment, GameHallGame game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.networkState == -1) {
            ToastUtil.showShortToast(fragment.context, fragment.a(R.string.str_game_cant_connect));
        } else {
            fragment.openDetail(game.guideId, fragment.myGameTag, game.packageName, "comment");
        }
    }

}
