package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Host that loaders post their results to, and that NetWorkChangeReceiver tells when the network
 * comes back or goes away.
 */
public interface HandlerHost {

	public Handler getHandler();

	public void handleMessage(Message msg);

	public void onConnected();

	public void onDisconnected();
}
