/*
 * Runs on the UI thread to show a loaded bitmap. It checks for view reuse again, since the row may
 * have been rebound while the task was queued. With a non-null bitmap, it hides the optional
 * progress view, sets the image and calls the loader's callback if one is set; a null bitmap
 * leaves the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

class DisplayBitmapTask implements Runnable
{
    final ImageViewLoader imageLoader;
    Bitmap bitmap;
    LoadRequest photoToLoad;
    public DisplayBitmapTask(ImageViewLoader imageLoader, Bitmap b, LoadRequest p){
    	this.imageLoader = imageLoader;
        bitmap=b;
        photoToLoad=p;
    }
    public void run(){
        if(this.imageLoader.isViewReused(photoToLoad))
            return;
        if(bitmap != null){
        	if(photoToLoad.progressView != null)
        		photoToLoad.progressView.setVisibility(View.GONE);
            photoToLoad.imageView.setImageBitmap(bitmap);
            if(this.imageLoader.callback != null) this.imageLoader.callback.onLoaded();
        }
    }
}
