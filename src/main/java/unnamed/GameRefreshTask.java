package unnamed;

import com.jalvaza.store.game.Game_MainActivity;

/**
 * Refreshes the website tab, on the thread that runs this task.
 */
public class GameRefreshTask implements Runnable {
    final Game_MainActivity activity;

    public GameRefreshTask(Game_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Game_MainActivity.refreshList(this.activity);
    }
}
