/*
 * Finishes an asynchronous image load for a news view. It finds the target ImageView and its
 * placeholder by tag inside the adapter's list view, scales the bitmap to cover the view, and
 * crops the top-left area the size of the view. It then rounds the corners, caches the result in
 * memory under the tag and shows it. adapter.listView must be set through setListView before a
 * load completes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

class NewsImageCallback implements BitmapLoadCallback {

	final NewsListAdapter adapter;

	NewsImageCallback(NewsListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String tag) {

		// Targets are matched by tag; bindFirstItem tags the header image with the news id and its
		// placeholder with that id plus "c".
		ImageView image = (ImageView)adapter.listView.findViewWithTag(tag);
		ImageView imageC = (ImageView)adapter.listView.findViewWithTag(tag+"c");

		if(image != null && bitmap != null){

			int w =0, h = 0;
			int bitmapWith = 0, bitmapHeight = 0;

			w = image.getWidth();
			h = image.getHeight();
			bitmapWith = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();

			Bitmap targetDip = null;
			Bitmap displayBitmap = null;

			// Cover scaling: if fitting the width leaves the image at least as tall as the view,
			// scale by width, otherwise by height. For a 200x100 view, a 400x300 bitmap gives
			// 0.5*300=150>=100, so zoom 0.5 makes it 200x150. A 400x100 bitmap gives 50<100, so
			// zoom 1 keeps it 400x100. Either way the crop below takes 200x100 from the top-left.
			if(w*1.0f/bitmapWith * bitmapHeight >= (h*1.0f)){

				float zoomValue = w*1.0f/bitmapWith;

				Matrix matrix = new Matrix();
				matrix.postScale(zoomValue, zoomValue);


				try {
					targetDip =  Bitmap.createBitmap(bitmap, 0, 0, bitmapWith, bitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
				 	if(bitmap != null && !bitmap.isRecycled()){
						bitmap.recycle();
						bitmap = null;
				 	}
					System.gc();
				}

				// With a zoom of exactly 1 the source is kept, since createBitmap may return the
				// source object itself for an unchanged copy.
				if(bitmap != null && !bitmap.isRecycled() && (zoomValue != 1)){
					bitmap.recycle();
				}

				try {
					if(targetDip != null && !targetDip.isRecycled()){
						// Crops from (0,0) to the view size; a rectangle larger than targetDip
						// throws, and the Exception branch handles it.
						displayBitmap = Bitmap.createBitmap(targetDip, 0, 0, w, h, null, false);
					}
					} catch (OutOfMemoryError e) {

					 	if(targetDip != null && !targetDip.isRecycled()){
							targetDip.recycle();
							targetDip = null;
					 	}

						System.gc();

					} catch (Exception e) {
						if(targetDip != null && !targetDip.isRecycled()){
							targetDip.recycle();
							targetDip = null;
					 	}
						displayBitmap = null;
						System.gc();
					}

				// targetDip is kept when the crop returned the same object, because that object is
				// the one about to be rounded.
				if(targetDip != null && !targetDip.isRecycled() && targetDip != displayBitmap){
					targetDip.recycle();
				}

				if(displayBitmap != null){
					// toRoundedBitmap recycles its argument and returns a new bitmap with a
					// 6-pixel corner radius.
					displayBitmap = adapter.toRoundedBitmap(displayBitmap, 6);
				}

				if(displayBitmap != null && !displayBitmap.isRecycled()){
					adapter.imageCache.cache.putBitmapToMemory(tag, displayBitmap);
				}

				PlaceholderChecks.checkPermission("NewsImageCache", "缓存池现在的大小："   + tag +"-->"+adapter.imageCache.cache.getMemoryCacheSize());
			}else{

				// The fit-height branch repeats the same steps, with the zoom taken from the view
				// height.
				float zoomValue = h*1.0f/bitmapHeight;

				Matrix matrix = new Matrix();
				matrix.postScale(zoomValue, zoomValue);

				try {
					targetDip =  Bitmap.createBitmap(bitmap, 0, 0, bitmapWith, bitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					if(bitmap != null && !bitmap.isRecycled()){
						bitmap.recycle();
						bitmap = null;
				 	}

					System.gc();
				}

				if(bitmap != null && !bitmap.isRecycled() && zoomValue != 1){
					bitmap.recycle();
				}

				
				try {
					if(targetDip != null && !targetDip.isRecycled()){
						displayBitmap = Bitmap.createBitmap(targetDip, 0, 0, w, h, null, false);
					}
					} catch (OutOfMemoryError e) {
					 	
						if(targetDip != null && !targetDip.isRecycled()){
							targetDip.recycle();
							targetDip = null;
					 	}
					System.gc();
					
				} catch (Exception e) {
					
					if(targetDip != null && !targetDip.isRecycled()){
						targetDip.recycle();
						targetDip = null;
				 	}
					displayBitmap = null;
				
					System.gc();
				}

				if(targetDip != null && !targetDip.isRecycled() && targetDip != displayBitmap){
					targetDip.recycle();
				}

				if(displayBitmap != null){
					displayBitmap = adapter.toRoundedBitmap(displayBitmap, 6);
				}

				if(displayBitmap != null && !displayBitmap.isRecycled()){
					adapter.imageCache.cache.putBitmapToMemory(tag, displayBitmap);
				}

				PlaceholderChecks.checkPermission("NewsImageCache", "缓存池现在的大小："   + tag +"-->"+adapter.imageCache.cache.getMemoryCacheSize());
			}

			if(displayBitmap != null && !displayBitmap.isRecycled()){

				if(imageC != null){
					imageC.setVisibility(View.GONE);
				}

				image.setImageBitmap(displayBitmap);
			}
		}
	}
}
