/*
 * Handler that runs the base handling and then hands each message to its fragment's handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class NewsHandler extends Handler {
	final NewsListFragment fragment;
	NewsHandler(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.handleMessage(msg);
	}

}
