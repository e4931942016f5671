/*
 * Hands every message on its looper straight to the fragment's handleMessage, which parses list
 * replies.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class NewGameHandler extends Handler {
	final NewGameListFragment fragment;

	NewGameHandler(NewGameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.fragment.handleMessage(msg);
	}
}
