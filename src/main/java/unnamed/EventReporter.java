/*
 * Every method is static and writes one info line under TAG; reportResume and pageStart only
 * delegate to onResume, and reportPause and pageEnd to onPause, so each pair logs the same text.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Analytics calls. There is no analytics service, so each event goes to the log.
 */
public class EventReporter {

	static final String TAG = "EventReporter";

	/**
	 * Logs the context's simple class name, e.g. "resume Game_MainActivity"; a null context throws
	 * here.
	 */
	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void reportResume(Context context) {
		onResume(context);
	}

	public static void reportPause(Context context) {
		onPause(context);
	}

	public static void pageStart(Context context) {
		onResume(context);
	}

	public static void pageEnd(Context context) {
		onPause(context);
	}

	public static void onEvent(Context context, String id) {
		Log.i(TAG, "event " + id);
	}

	/**
	 * The context is unused; a null label is appended as "null".
	 */
	public static void reportEvent(Context context, String id, String label) {
		Log.i(TAG, "event " + id + " " + label);
	}
}
