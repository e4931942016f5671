package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device, screen and app identity, filled by init at application start. AppConstants reads it
 * when its class loads, so init must run before AppConstants is first touched, and init itself
 * must not touch AppConstants.
 */
public class ScreenInfo {

	public static int screenWidth;
	public static int screenHeight;
	public static String screenSize;
	public static String screenDensity;

	public static int versionCode;
	public static String version;

	public static String imei;
	public static String model;
	public static String brand;
	public static String osVersion;
	/** Same code as AppConstants.channelCode, which cannot be read from here. */
	public static String channelId = "bd";

	/** Request body fields "machine" and "type" (sent as breedName/typeName too). */
	public static String machine;
	public static String type;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenSize = screenWidth + "x" + screenHeight;
		screenDensity = String.valueOf(dm.densityDpi);

		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			// Newer systems refuse the device id to apps.
		}
		if (imei == null) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		model = Build.MODEL;
		brand = Build.BRAND;
		osVersion = Build.VERSION.RELEASE;
		machine = Build.BRAND;
		type = Build.MODEL;
	}
}
