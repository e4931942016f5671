/*
 * Loads one image request off the UI thread. It returns early if the view was already reused,
 * fetches the bitmap through the loader, and stores it in the loader's memory cache under the URL.
 * It then checks for reuse again and posts a DisplayBitmapTask to the UI thread of the Activity
 * that owns the ImageView.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 加载bitmap的任务
 * 
 * 通过LoadRequest加载
 * 
 */
class BitmapLoadTask implements Runnable {
	final ImageViewLoader imageLoader;
	LoadRequest photoToLoad;

	BitmapLoadTask(ImageViewLoader imageLoader, LoadRequest photoToLoad) {
		this.imageLoader = imageLoader;
		this.photoToLoad = photoToLoad;
	}

	@Override
	public void run() {
		// 如果view已经被重用了,那么return掉
		if (imageLoader.isViewReused(photoToLoad))
			return;

		// 从文件缓存或网络获取bitmap
		Bitmap bmp = imageLoader.getBitmap(photoToLoad.url);

		// 把bitmap缓存到MemoryCache
		imageLoader.memoryCache.put(photoToLoad.url, bmp);

		// 如果view已经被重用,return掉
		if (imageLoader.isViewReused(photoToLoad))
			return;

		// 显示图片,并处理进度视图等
		DisplayBitmapTask bd = new DisplayBitmapTask(imageLoader, bmp,
				photoToLoad);

		// 在displayBitmapTask中,再次判断了如果view已经被重用了,那么return
		Activity a = (Activity) photoToLoad.imageView.getContext();
		a.runOnUiThread(bd);
	}
}
