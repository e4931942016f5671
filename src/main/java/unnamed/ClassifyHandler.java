package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Bound to the creating thread's looper; every message goes to handleMessage.
 */
class ClassifyHandler extends Handler
{
	final ClassifyFragment	owner;

	ClassifyHandler( ClassifyFragment owner )
	{
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage( Message msg )
	{
		super.handleMessage( msg );
		owner.handleMessage( msg );
	}
}
