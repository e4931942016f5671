/*
 * Reports the free bytes under a path. API 9 and later use getUsableSpace; older releases multiply
 * StatFs block size by available blocks.
 */
package unnamed;

import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class StorageSpaceUtil {
  public static long getAvailableBytes(File root) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      return root.getUsableSpace();
    }
    StatFs stat = new StatFs(root.getPath());
    // Both values are cast to long before multiplying: 4096 × 1,000,000 blocks would overflow int.
    return (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
  }
}
