package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message to handleMessage on the owning fragment after the base handling.
 */
class NecessaryAppHandler extends Handler {
	final NecessaryAppFragment fragment;
	
	NecessaryAppHandler(NecessaryAppFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.handleMessage(msg);
	}
}
