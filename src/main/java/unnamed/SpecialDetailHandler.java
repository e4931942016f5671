/*
 * Passes each message arriving on this handler's looper to the detail activity's handleMessage,
 * after the base Handler's empty default handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.game.find.Find_SpecialDetailActivity;

public class SpecialDetailHandler extends Handler {
	final Find_SpecialDetailActivity activity;

	public SpecialDetailHandler(Find_SpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.handleMessage(msg);
	}
}
