/*
 * Forwards each message that arrives on this handler to CategoryFragment.handleMessage, after the
 * base Handler call.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class CategoryHandler extends Handler {
	final CategoryFragment fragment;

	CategoryHandler(CategoryFragment categoryFragment) {
		this.fragment = categoryFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.handleMessage(msg);
	}
}
