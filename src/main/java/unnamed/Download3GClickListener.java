/*
 * Dialog click handler that starts downloading from the response's download URL, titled with the
 * 3G navigation string, and then dismisses the main activity's dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.model.response.CheckUpdateResponse;

public class Download3GClickListener implements View.OnClickListener
{
	final Game_MainActivity					activity;
	private final CheckUpdateResponse	response;

	public Download3GClickListener( Game_MainActivity activity,
			CheckUpdateResponse response )
	{
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onClick( View v )
	{
		try
		{
			AppDownloader task = new AppDownloader( 11, 0, response.downloadUrl,
					activity
							.getString( R.string.str_game_3g_navigation ),
					Game_MainActivity.getContext( activity ) );
			task.startDownload();

			// The dialog is dismissed only after startDownload returns. Any exception is printed
			// and leaves the dialog open.
			Game_MainActivity.getDialog( activity ).dismiss();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
}
