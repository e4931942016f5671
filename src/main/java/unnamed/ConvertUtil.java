/*
 * Converts density-independent pixels to pixels and packs ints to and from four big-endian bytes.
 */
package unnamed;

import android.content.Context;

public class ConvertUtil {
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, truncated to 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int bytesToInt(byte[] bytes) {
        return (((bytes[3] & 0xff) | ((bytes[2] & 0xff) << 8)) | ((bytes[1] & 0xff) << 16)) | ((bytes[0] & 0xff) << 24);
    }

    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (value >> ((3 - i) * 8));
        }
        return bytes;
    }
}
