/*
 * Keeps bitmaps in a process-wide singleton that has an in-memory LRU cache and an optional disk
 * cache. getBitmap checks memory first and reads from diskCache only when memoryOnly is false and
 * a disk cache is attached; a disk hit is copied into memory. putBitmap stores to memory at once
 * and passes the same key and bitmap to a DiskCacheTask for the disk side. The memory cache is
 * sized once, when getInstance first creates the instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 图像的缓存
 */
public class ImageCache {
//  singleton
  private static ImageCache instance = null;

  static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
//  上下文的引用
  Context context = null;

//  锁对象
  final Object lock = new Object();

//  仅使用内存缓存
  boolean memoryOnly = true;
//  内存缓存对象
  private BitmapLruCache memoryCache = null;
//  磁盘缓存
  DiskLruCache diskCache = null;

  private ImageCache(Context context) {
    this.context = context;
  }

  /**
   * Synchronized, so only one instance is created; the context from the first call is kept and
   * contexts passed later are ignored.
   */
  public synchronized static ImageCache getInstance(Context context) {
    if (instance == null) {
      instance = new ImageCache(context);
      instance.initMemoryCache();
    }
    return instance;
  }

//  构造缓存文件路径
  static File getDiskCacheFile(Context context, String key) {
    // The internal cache directory is used only when external storage is not mounted and is
    // removable; every other case uses the external cache directory, with the key appended as a
    // file name.
    String rootDirPath;
    if (!"mounted".equals(Environment.getExternalStorageState())
        && Environment.isExternalStorageRemovable()) {
      rootDirPath = context.getCacheDir().getPath();
    } else {
      rootDirPath = context.getExternalCacheDir().getPath();
    }
    File result = new File(rootDirPath + File.separator + key);
    return result;
  }

  public Bitmap getBitmapFromMemory(String key) {
    Bitmap result = null;
    if (memoryCache != null) {
      result = (Bitmap) memoryCache.get(key);
    }
    return result;
  }

  public void initMemoryCache() {
    // Heap limit in kilobytes, and one eighth of it becomes the cache size, with a floor of 3072.
    // Example: a 64 MB heap gives 65536 / 8 = 8192, and a 16 MB heap gives 2048, which is raised
    // to 3072.
    int mem   = (int) (Runtime.getRuntime().maxMemory() / 1024);
    int radio = mem / 8;
    if(radio < 3072)
      radio = 3072;
    Log.i("Cache", "缓存池的大小：" + radio);
    memoryCache = new BitmapLruCache(radio);
  }

  public void putBitmapToMemory(String key, Bitmap bitmap) {
    // An existing entry is never replaced, so a second bitmap stored under the same key leaves the
    // first one in place.
    if (memoryCache != null && memoryCache.get(key) == null) {
      memoryCache.put(key, bitmap);
    }
  }

  public int getMemoryCacheSize() {
    int result = 0;
    if (memoryCache != null) {
      result = memoryCache.size();
    }
    return result;
  }

//  从缓存(内存或磁盘)检索一个 Bitmap对象
  public Bitmap getBitmap(String key) {
    Bitmap result = null;
    result = getBitmapFromMemory(key);
    if (result != null) {
      return result;
    }
    // With the default memoryOnly of true, a memory miss returns null.
    if (memoryOnly || diskCache == null) {
      return null;
    }
    result = diskCache.get(key);
    if (result != null) {
      putBitmapToMemory(key, result);
    }
    return result;
  }

//  添加到磁盘和内存缓存
  public void putBitmap(String key, Bitmap bitmap) {
    putBitmapToMemory(key, bitmap);
    KeyedBitmap entry = new KeyedBitmap(this, key, bitmap);
    DiskCacheTask diskTask = new DiskCacheTask(this);
    diskTask.execute(entry );
  }

}
