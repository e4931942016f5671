/*
 * Static wrappers over android.util.Log. The one-argument log and logFormat write at debug level
 * under the fixed tag TimesSquare; logFormat runs String.format first, so its arguments must match
 * the format.
 */
package unnamed;

import android.util.Log;

public final class Logger {

  public static void log(String message) {
      Log.d(LOG_TAG,message);
  }

  public static void log(String tag, String message) {
      Log.d(tag, message);
  }

  public static void debug(String tag, String message) {
      Log.d(tag, message);
  }

  public static void info(String tag, String message) {
      Log.i(tag, message);
  }

  public static void logError(String tag, String message) {
      Log.e(tag, message);
  }

  public static void logFormat(String format, Object... args) {
    log(String.format(format, args));
  }

    static final String LOG_TAG = "TimesSquare";
}
