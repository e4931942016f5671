/*
 * Writes one keyed bitmap to the shared ImageCache's disk cache on a background thread, opening
 * that cache on the first write. memoryOnly, diskCache and lock belong to the ImageCache and are
 * shared with its other users. notifyAll wakes threads waiting on lock once the cache is open.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;

class DiskCacheTask extends AsyncTask {
    final ImageCache manager;

    DiskCacheTask(ImageCache manager) {
        this.manager = manager;
    }

    protected Void writeEntry(KeyedBitmap... entries) {
        // Only the first entry is written; any further arguments are ignored.
        KeyedBitmap entry = entries[0];
        // open the 10 MB disk cache once, on the first write
        if (this.manager.memoryOnly) {
            synchronized (this.manager.lock) {
                // Checked again under the lock, so two tasks that both pass the first check still
                // open the cache only once.
                if (this.manager.memoryOnly) {
                    File cacheDir = ImageCache.getDiskCacheFile(this.manager.context, "baoruancache");
                    this.manager.diskCache = DiskLruCache.open(this.manager.context, cacheDir, 10485760L);
                    this.manager.diskCache.setCompressFormat(ImageCache.compressFormat, 100);
                    this.manager.memoryOnly = false;
                    this.manager.lock.notifyAll();
                }
            }
        }

        // Keys already on disk are not rewritten, and nothing is written if opening left diskCache
        // null.
        if (this.manager.diskCache != null && !this.manager.diskCache.containsKey(entry.key)) {
            this.manager.diskCache.put(entry.key, entry.bitmap);
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object... object) {
        return this.writeEntry((KeyedBitmap) object[0]);
    }
}
