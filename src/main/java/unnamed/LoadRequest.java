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
	final ImageLoader2 loader;
    public String url;
    public ImageView imageView;
    public ImageView progressView;
     
    public LoadRequest(ImageLoader2 loader, String u, ImageView i, ImageView p){
    	this.loader = loader;
        url=u; 
        imageView=i;
        progressView = p;
    }
}
