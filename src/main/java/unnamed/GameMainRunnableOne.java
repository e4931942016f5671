package unnamed;

import com.jalvaza.store.game.Game_MainActivity;

/**
 * The daily self-update check that Game_MainActivity starts on its own thread.
 */
public class GameMainRunnableOne implements Runnable {
	final Game_MainActivity activity;

	public GameMainRunnableOne(Game_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkNavigateUpdate();
	}
}
