/*
 * Applies messages to an AppUpdateViewHolder on the creating thread's Looper: what 1 carries a
 * progress value and what 2 a state code, both as Integer in obj; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler {
    final AppUpdateViewHolder holder;
	StateHandler(AppUpdateViewHolder holder2) {
		super();
		this.holder = holder2;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			int value = (Integer) msg.obj;
			holder.setProgressValue(value);
			break;
		case 2:
			int code = (Integer) msg.obj;
			holder.updateState(code);
			break;

		default:
			break;
		}
	}
}
