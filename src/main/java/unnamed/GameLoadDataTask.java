package unnamed;

import com.jalvaza.store.game.Game_MainActivity;

/**
 * Calls Game_MainActivity.loadGameSites on whatever thread runs this task.
 */
public class GameLoadDataTask implements Runnable {
    final Game_MainActivity activity;

    public GameLoadDataTask(Game_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadGameSites();
    }
}
