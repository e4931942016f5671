package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message on this handler to the fragment's handleMessage.
 */
class MonthlyHandler extends Handler{
	final MonthlyFragment outer;
	MonthlyHandler(MonthlyFragment outer) {
		this.outer = outer;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		outer.handleMessage(msg);
	}
				
}
