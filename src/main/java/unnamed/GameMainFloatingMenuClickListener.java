/*
 * Opens the floating menu activity, placed relative to the main activity's anchor view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.game.Game_MainActivity;

public class GameMainFloatingMenuClickListener implements View.OnClickListener
{
	final Game_MainActivity	activity;

	public GameMainFloatingMenuClickListener( Game_MainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		Intent intent = new Intent( activity,
				FloatingSpiritMenuActivity.class );
		int s[] = new int[2];
		Game_MainActivity.getAnchorView( activity ).getLocationOnScreen(
				s );
		// x is always 0. y is the anchor's top edge on screen minus half the anchor height, e.g.
		// top 400 and height 100 give 350.
		intent.putExtra( "x", 0 );
		intent.putExtra( "y",
				s[1] - Game_MainActivity.getAnchorHeight( activity ) / 2 );
		activity.startActivity( intent );
	}
}
