package unnamed;

import com.jalvaza.store.game.Game_MainActivity;

/**
 * Dismisses the loading indicator, then refreshes the list, on the thread that runs this task.
 */
public class GameRefreshTask implements Runnable {
    final Game_MainActivity activity;

    public GameRefreshTask(Game_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Game_MainActivity.dismissLoading(this.activity);
        Game_MainActivity.refreshList(this.activity);
    }
}
