/*
 * Click listener that closes the category item activity by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.game.find.Find_CatItemActivity;

public class CloseClickListener implements View.OnClickListener
{
	final Find_CatItemActivity	activity;

	public CloseClickListener( Find_CatItemActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		activity.finish();
	}
}
