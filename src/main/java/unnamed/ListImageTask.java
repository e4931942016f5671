/*
 * Downloads one list thumbnail in the background, then on the UI thread scales and crops it to a
 * fixed 75x56 dp box. It stores the result in the ImageLoader's cache under the row tag and puts
 * it into the ListView views carrying that tag. Intermediate bitmaps are recycled as soon as the
 * next step no longer needs them. Out-of-memory errors along the way leave the thumbnail null
 * instead of failing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

class ListImageTask extends AsyncTask {

	final ImageLoader imageLoader;
	private final String url;
	private final String tag;
	private final ListView listView;
	
	/**
	 * Holds the full-size download between doInBackground and onPostExecute; it is recycled and
	 * nulled once a scaled copy replaces it.
	 */
	Bitmap bitmap;

	ListImageTask(ImageLoader imageLoader, String url, String tag, ListView listView) {
		this.imageLoader = imageLoader;
		this.url = url;
		this.tag = tag;
		this.listView = listView;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		try {
			bitmap = imageLoader.loadBitmap(url);
		} catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		Bitmap bm = null;
		// Skips all scaling when the download failed or another task already cached this tag; bm
		// then stays null and the list views are left unchanged.
		if (bitmap != null && imageLoader.cache.getBitmapFromMemory(tag) == null) {
			final int width = ConvertUtil.dpToPx(imageLoader.context, 75.0F);
			final int height =  ConvertUtil.dpToPx(imageLoader.context, 56.0F);
			int sWidth = bitmap.getWidth();
			int sHeight = bitmap.getHeight();
			// Picks the scale that covers the box: if scaling to the box width leaves the height
			// at least the box height, it scales by width, else by height, so the crop below fits
			// either way. With a 150x112 px box, a 300x300 image scales by 0.5 to 150x150. A
			// 300x200 image gives 100, which is less than 112, so it scales by 0.56 to 168x112.
			if ((float) width / sWidth * sHeight >= height) {
				float scale = (float) width / sWidth;
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				Bitmap tempB = null;
				try {
					tempB = Bitmap.createBitmap(bitmap, 0, 0, sWidth, sHeight,
							matrix, true);
				} catch (OutOfMemoryError e) {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
					}
					System.gc();
				}
				// At scale 1 createBitmap can hand back the source itself, so the source is kept
				// then; otherwise it is freed right after scaling.
				if (bitmap != null && !bitmap.isRecycled() && scale != 1.0F) {
					bitmap.recycle();
					bitmap = null;
				}
				try {
					if (tempB != null && !tempB.isRecycled()) {
						// Crops from the top-left corner, so the excess at the bottom of the
						// scaled image is dropped.
						bm = Bitmap.createBitmap(tempB, 0, 0, width, height,
								null, false);
					}
				} catch (OutOfMemoryError e) {
					if (tempB != null && !tempB.isRecycled()) {
						tempB.recycle();
						tempB = null;
					}
					System.gc();
				} catch (Exception e) {
					if (tempB != null && !tempB.isRecycled()) {
						tempB.recycle();
						tempB = null;
					}
					System.gc();
				}
				// Frees the scaled intermediate unless the crop returned that same bitmap.
				if (tempB != null && !tempB.isRecycled() && tempB != bm) {
					tempB.recycle();
				}
				if (bm != null && !bm.isRecycled()) {
					imageLoader.cache.putBitmapToMemory(tag, bm);
				}
				PlaceholderChecks.checkPermission("NewsImageCache", "缓存池现在的大小："+tag+"-->"+imageLoader.cache.getMemoryCacheSize());
			}else{
				// Height-driven scale: the scaled width exceeds the box width, so the crop keeps
				// the left part.
				float scale = (float) height / sHeight;
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				Bitmap tempB = null;
				try {
					tempB = Bitmap.createBitmap(bitmap, 0, 0, sWidth, sHeight,
							matrix, true);
				} catch (OutOfMemoryError e) {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
					}
					System.gc();
				}
				if (bitmap != null && !bitmap.isRecycled() && scale != 1.0F) {
					bitmap.recycle();
					bitmap = null;
				}
				try {
					if (tempB != null && !tempB.isRecycled()) {
						bm = Bitmap.createBitmap(tempB, 0, 0, width, height,
								null, false);
					}
				} catch (OutOfMemoryError e) {
					if (tempB != null && !tempB.isRecycled()) {
						tempB.recycle();
						tempB = null;
					}
					System.gc();
				} catch (Exception e) {
					if (tempB != null && !tempB.isRecycled()) {
						tempB.recycle();
						tempB = null;
					}
					System.gc();
				}
				if (tempB != null && !tempB.isRecycled() && tempB != bm) {
					tempB.recycle();
				}
				if (bm != null && !bm.isRecycled()) {
					imageLoader.cache.putBitmapToMemory(tag, bm);
				}
				PlaceholderChecks.checkPermission("NewsImageCache", "缓存池现在的大小："+tag+"-->"+imageLoader.cache.getMemoryCacheSize());
			}
			
		}
		// The view tagged with tag followed by 2 is hidden only when the thumbnail view exists and
		// a thumbnail is ready.
		if (listView != null) {
			ImageView vv = (ImageView) listView.findViewWithTag(tag + "2");
			ImageView newsIcon = (ImageView) listView.findViewWithTag(tag);
			if (vv != null && newsIcon != null && bm != null && !bm.isRecycled()) {
				vv.setVisibility(View.GONE);
			}
			if (newsIcon != null && bm!=null && !bm.isRecycled()) {
				newsIcon.setImageBitmap(bm);
			}
		}
	}
}
