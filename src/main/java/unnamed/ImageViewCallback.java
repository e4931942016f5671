/*
 * Scales a downloaded bitmap so its width matches the screen width, shows it in one ImageView and
 * adds the scaled copy to the activity's bitmapCache list. The source bitmap is recycled once a
 * distinct scaled copy exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.jalvaza.store.news.TodayNewsContentActivity;

public class ImageViewCallback implements BitmapLoadCallback {

	final TodayNewsContentActivity activity;
	private final ImageView imageView;

	public ImageViewCallback(TodayNewsContentActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBitmapLoaded(Bitmap bm, String url) {
		Bitmap newBitmap=null;
		if(imageView==null||bm==null){
			return;
		}
		int width = bm.getWidth();  
		int height = bm.getHeight();
		int sWidth=activity.getWindowManager().getDefaultDisplay().getWidth();
		// Aspect ratio is kept: a 480x320 bitmap on a 720-px screen gets scale 1.5 and becomes
		// 720x480, while a wider image is scaled down.
		float scale=(float)sWidth/width;
		Matrix matrix = new Matrix(); 
		matrix.postScale(scale, scale);
		try{
			newBitmap=Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		}catch (OutOfMemoryError e) {
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
				bm=null;
			}
			System.gc();
		}
		// createBitmap can return the source itself when the scale is 1, so the identity check
		// keeps the displayed bitmap from being recycled.
		if(bm!=null&&newBitmap!=null&&bm!=newBitmap&&!bm.isRecycled()){
			bm.recycle();
			System.gc();
		}
		if(newBitmap!=null&&!newBitmap.isRecycled()){
			imageView.setImageBitmap(newBitmap);
			activity.bitmapCache.add(newBitmap);
		}
	}

}
