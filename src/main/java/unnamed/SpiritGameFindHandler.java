/*
 * Forwards every message unchanged to the fragment's handleMessage, on the looper this handler was
 * created on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;

public class SpiritGameFindHandler extends Handler {
	final Find_SpiritGameFindFragment fragment;

	public SpiritGameFindHandler(Find_SpiritGameFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.handleMessage(msg);
	}
}
