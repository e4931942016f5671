/*
 * Shows a text toast for a long or short duration; Toast.makeText needs a thread with a Looper,
 * normally the main thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showLongToast(Context context, String text){
        Toast toast=Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showShortToast(Context context, String text){
        Toast toast=Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
