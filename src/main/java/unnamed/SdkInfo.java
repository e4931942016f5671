/*
 * Captures the device's API level once, when the class is initialized.
 */
package unnamed;

import android.os.Build;

public class SdkInfo {
    public static int sdkVersion = Build.VERSION.SDK_INT;
}
