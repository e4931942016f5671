package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvaza.store.floatingmenu.FloatingWindowService;

/**
 * Network state and the process-wide start-up work: AppConstants.networkState and the floating
 * window service.
 */
public class NetworkUtil {

	/**
	 * -1 no network, 1 wifi, 2 mobile, 3 cmwap, 4 other wap APN (3 and 4 go through the proxy).
	 * The result is also stored in AppConstants.networkState.
	 */
	public static int getNetworkType(Context context) {
		int type = -1;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				type = 1;
			} else {
				String apn = info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
				if (apn.contains("cmwap")) {
					type = 3;
				} else if (apn.contains("wap")) {
					type = 4;
				} else {
					type = 2;
				}
			}
		}
		AppConstants.networkState = type;
		return type;
	}

	public static void init(Context context) {
		getNetworkType(context);
		updateFloatingWindow(context);
	}

	/**
	 * Run once per process by the first screen, widget or receiver (callers guard it with
	 * AppConstants.silentModeEnabled).
	 */
	public static void initialize(Context context) {
		init(context);
	}

	public static void initNetwork(Context context) {
		initialize(context);
	}

	public static void reportUser(Context context) {
		initialize(context);
	}

	private static boolean isFloatingOn(Context context) {
		return (Boolean) PreferenceHelper.getPreference(context, "sys_parameter", "isshow_deskfloating", true);
	}

	/**
	 * Starts the floating window service when the setting is on, stops it when it is off.
	 */
	public static void updateFloatingWindow(Context context) {
		Intent intent = new Intent(context, FloatingWindowService.class);
		if (isFloatingOn(context)) {
			context.startService(intent);
		} else {
			context.stopService(intent);
		}
	}

	private static void sendStatus(Context context, int status) {
		if (isFloatingOn(context)) {
			Intent intent = new Intent(context, FloatingWindowService.class);
			intent.putExtra("Status", status);
			context.startService(intent);
		}
	}

	public static void onScreenOn(Context context) {
		sendStatus(context, 1);
	}

	/** Status 0 stops the service's visibility poll while the screen is off. */
	public static void onScreenOff(Context context) {
		sendStatus(context, 0);
	}

	/**
	 * Called when the floating window service is destroyed: it is started again while the
	 * setting is on.
	 */
	public static void release(Context context) {
		if (isFloatingOn(context)) {
			context.startService(new Intent(context, FloatingWindowService.class));
		}
	}

	public static void goHome(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Closing the category panel: its caller finishes it, which returns to where it was opened
	 * from (the hall, or the home screen for a widget), so nothing more is needed here.
	 */
	public static void onClose(Activity activity) {
	}
}
