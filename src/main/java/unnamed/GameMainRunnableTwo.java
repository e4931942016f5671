package unnamed;

import com.jalvaza.store.game.Game_MainActivity;

/**
 * Sends the installed app versions for comparison, then asks for new classify entries. Started
 * on its own thread at every launch of Game_MainActivity.
 */
public class GameMainRunnableTwo implements Runnable {
	final Game_MainActivity activity;

	public GameMainRunnableTwo(Game_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendAppCompareVersion();
		activity.sendClassifyUpdate();
	}
}
