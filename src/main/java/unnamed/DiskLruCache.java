/*
 * Stores bitmaps as one file per key in a single directory, tracking the total bytes in size. open
 * rebuilds the access-ordered index from the files already on disk. get, containsKey and put then
 * share that index and size under the instance lock. put writes the compressed file first, then
 * evicts from the least recently used end until size is no more than maxSize.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 磁盘缓存: one image file per key in one directory. Once the files pass maxSize bytes, the least
 * recently used are deleted.
 */
public class DiskLruCache {
  private final File cacheDir;
  private final long maxSize;
  private long size = 0;
  private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
  private int compressQuality = 100;
//  file name -> file, in access order
  private final LinkedHashMap<String, File> entries = new LinkedHashMap<String, File>(32, 0.75f, true);

  private DiskLruCache(File cacheDir, long maxSize) {
    this.cacheDir = cacheDir;
    this.maxSize = maxSize;
  }

  /**
   * Files left from earlier runs are kept, oldest first.
   */
  public static DiskLruCache open(Context context, File cacheDir, long maxSize) {
    cacheDir.mkdirs();
    DiskLruCache cache = new DiskLruCache(cacheDir, maxSize);
    File[] files = cacheDir.listFiles();
    if (files != null) {
      // Sorting by modification time makes the oldest files the first ones evicted.
      Arrays.sort(files, new Comparator<File>() {
        public int compare(File a, File b) {
          return Long.compare(a.lastModified(), b.lastModified());
        }
      });
      for (File file : files) {
        cache.entries.put(file.getName(), file);
        cache.size += file.length();
      }
    }
    return cache;
  }

  public void setCompressFormat(Bitmap.CompressFormat format, int quality) {
    compressFormat = format;
    compressQuality = quality;
  }

  public synchronized boolean containsKey(String key) {
    return entries.containsKey(fileName(key));
  }

  public synchronized Bitmap get(String key) {
    // With an access-ordered map, a hit moves the entry to the most recently used end.
    File file = entries.get(fileName(key));
    if (file == null) {
      return null;
    }
    return BitmapFactory.decodeFile(file.getPath());
  }

  public synchronized void put(String key, Bitmap bitmap) {
    String name = fileName(key);
    File file = new File(cacheDir, name);
    // The old length is taken before FileOutputStream truncates the same path, so size does not
    // count the file twice.
    if (entries.remove(name) != null) {
      size -= file.length();
    }
    OutputStream out = null;
    try {
      out = new FileOutputStream(file);
      bitmap.compress(compressFormat, compressQuality, out);
    } catch (IOException e) {
      e.printStackTrace();
      // On a write failure the key stays out of the index and out of size.
      return;
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    entries.put(name, file);
    size += file.length();
    // The new entry is last, so older files go first: with maxSize 100, A=60 and B=30, putting
    // C=40 gives 130, and removing A leaves 70.
    Iterator<Map.Entry<String, File>> it = entries.entrySet().iterator();
    while (size > maxSize && it.hasNext()) {
      File eldest = it.next().getValue();
      size -= eldest.length();
      eldest.delete();
      it.remove();
    }
  }

  private static String fileName(String key) {
    try {
      // URL-encoding turns a key such as "a/b" into the single file name "a%2Fb".
      return URLEncoder.encode(key, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }
}
