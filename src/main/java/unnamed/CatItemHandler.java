/*
 * Handler that passes every message, after the base handling, to the category item activity's
 * handleMessage, on the thread whose looper it was created with.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.game.find.Find_CatItemActivity;

public class CatItemHandler extends Handler
{
	final Find_CatItemActivity	activity;

	public CatItemHandler( Find_CatItemActivity activity )
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg )
	{
		super.handleMessage( msg );
		activity.handleMessage( msg );
	}
}
