/*
 * Downloads and decodes one image off the calling thread with ImageLoader.loadBitmap and posts the
 * result to a handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageFetchThread extends Thread {

	final ImageLoader imageLoader;
	private final String url;
	private final Handler handler;

	ImageFetchThread(ImageLoader imageLoader, String url, Handler handler) {
		this.imageLoader = imageLoader;
		this.url = url;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		super.run();
		Bitmap bm=null;
		// Any exception leaves bm null, so the handler still gets exactly one message and the
		// callback still runs, with null.
		try{
			bm=imageLoader.loadBitmap(url);
		}catch(Exception e){
			e.printStackTrace();
		}
		Message msg=handler.obtainMessage(0, bm);
		handler.sendMessage(msg);
	}
}
