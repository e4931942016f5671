/*
 * Passes each message that arrives on this handler to HotListFragment.handleMessage, after the
 * base Handler call, so loader replies and delayed notices take one path.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * UI事件处理分发
 */
class HotListHandler extends Handler {
	final HotListFragment fragment;

	HotListHandler(HotListFragment hotListFragment) {
		this.fragment = hotListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.handleMessage(msg);
	}
}
