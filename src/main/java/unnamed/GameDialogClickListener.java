/*
 * Handles the two buttons of the main activity's dialog. Action 0 resets the exit counter and
 * dismisses the dialog, and any other value sets state 0 and finishes the activity.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.game.Game_MainActivity;

public class GameDialogClickListener implements View.OnClickListener
{
	final Game_MainActivity	activity;
	private final int		action;

	public GameDialogClickListener( Game_MainActivity activity, int action )
	{
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick( View v )
	{
		if ( action == 0 )
		{
			AppConstants.exitCount = 0;
			Game_MainActivity.getDialog( activity ).dismiss();
		}
		else
		{
			Game_MainActivity.setState( activity, 0 );
			activity.finish();
		}
	}
}
