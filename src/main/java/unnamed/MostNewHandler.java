package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message on this handler to the fragment's handleMessage.
 */
class MostNewHandler extends Handler{
	final MostNewFragment outer;
	MostNewHandler(MostNewFragment outer) {
		this.outer = outer;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		outer.handleMessage(msg);
	}

}
