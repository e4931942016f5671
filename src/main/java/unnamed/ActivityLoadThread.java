package unnamed;

import com.jalvaza.store.game.Game_MainActivity;

public class ActivityLoadThread extends Thread
{
	final Game_MainActivity	activity;

	public ActivityLoadThread( Game_MainActivity activity )
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		super.run();

		// loadGameSites runs on this worker thread once start() is called.
		activity.loadGameSites();
	}
}
