/*
 * Bundles one image load: the URL, the target ImageView and an optional progress view, which may
 * be null. BitmapLoadTask and DisplayBitmapTask carry it and hand it to the loader's reuse check.
 */
package unnamed;

import android.widget.ImageView;

/**
 * 保存加载对象
 * 
 * 通过这个类加载
 * 
 */
class LoadRequest
{
	final ImageViewLoader loader;
    public String url;
    public ImageView imageView;
    public ImageView progressView;
     
    public LoadRequest(ImageViewLoader loader, String u, ImageView i, ImageView p){
    	this.loader = loader;
        url=u; 
        imageView=i;
        progressView = p;
    }
}
