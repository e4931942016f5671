/*
 * Passes each message that arrives on this handler to NewListFragment.handleMessage, after the
 * base Handler call.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class NewListHandler extends Handler {
	final NewListFragment fragment;

	NewListHandler(NewListFragment newListFragment) {
		this.fragment = newListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.handleMessage(msg);
	}
}
