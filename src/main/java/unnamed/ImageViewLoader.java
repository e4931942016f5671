/*
 * Shows images in ImageViews from a memory cache, a file cache or the network. displayImage
 * records the view's URL in imageViews. It then either shows a cached bitmap at once, or shows the
 * default icon while a BitmapLoadTask on a five-thread pool loads the image. getBitmap reads the
 * cached file, or downloads into it, and decodes it. isViewReused lets a task see that its view
 * has since been given another URL. The callback set by the five-argument displayImage stays in
 * the shared field for later calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.store.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageViewLoader {
	
	MemoryCache memoryCache = new MemoryCache();
    /**
     * Weak keys let the map drop views that no longer exist. The map is synchronized because pool
     * threads read it while the main thread writes it.
     */
    private Map<ImageView, String> imageViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private ExecutorService executor;
    private CacheFileHelper fileCache;

    ImageShownCallback callback;

    public ImageViewLoader(Context context){
    	
        fileCache = new ImageCacheFileHelper(context);
        executor = Executors.newFixedThreadPool(5);
    }
    /**
	 * 解码文件,不缩放
	 */
	private Bitmap decodeFile(File f){
	    FileInputStream in = null;
	    try {
	        //decode image size
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        // The first pass reads only the bounds; the second, with inSampleSize 1, decodes the
	        // full image. null is returned if the file is missing or cannot be decoded.
	        o.inJustDecodeBounds = true;
	        in = new FileInputStream(f);
	        BitmapFactory.decodeStream(in,null,o);
	        FileUtil.closeQuietly(in);

	        //decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize=1;
	        in = new FileInputStream(f);
	        return BitmapFactory.decodeStream(in, null, o2);
	    } catch (FileNotFoundException e) {
	    } finally {
	        FileUtil.closeQuietly(in);
	    }
	    return null;
	}
	
	Bitmap getBitmap(String url) {
        File f= fileCache.getFile(url);//获取缓存文件
        // A cached file that fails to decode falls through to a new download written over it.
        if(f!=null && f.exists()){
        	//如果指定的文件存在
        	//解码文件
        	Bitmap b = decodeFile(f);
        	if(b!=null)
        		return b;
        }
         
        Bitmap bitmap=null;
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        //如果文件不存在,那么去下载
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection)imageUrl.openConnection();
            // Connect and read timeouts are both 30 seconds.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();
            
            
            os = new FileOutputStream(f);
            FileUtil.copyStream(is, os);
            os.close();
            bitmap = decodeFile(f);
        } catch (Exception ex){
           FileUtil.closeQuietly(os);
           // Any failure deletes the partly written file, so a later call does not decode a
           // truncated image.
           if(f != null) f.delete();
           Log.e("", "getBitmap catch Exception...\nmessage = "+ex.getMessage());
           return null;
        } finally {
           FileUtil.closeQuietly(os);
           FileUtil.closeQuietly(is);
           if(conn != null) conn.disconnect();
        }
        return bitmap;
    }
 
    private void queuePhoto(String url, ImageView imageView, ImageView imageViewProgress) {
        //保存要加载的图片url,图片控件,和进度控件
    	LoadRequest p=new LoadRequest(this, url, imageView, imageViewProgress);
    	
        //开始执行加载数据并显示图片到图片控件上的任务:BitmapLoadTask
        executor.submit(new BitmapLoadTask(this, p));
    }
    
    public void displayImage(String url, ImageView imageView, ImageView imageViewProgress, boolean noQueue) {
        //保存需要加载图片的url地址和控件的对应信息
    	imageViews.put(imageView, url);
        //从内存中获取图片
        Bitmap bitmap = memoryCache.get(url);
        // On a cache miss the default icon shows; with noQueue true, nothing is loaded and the
        // default icon stays.
        if(bitmap == null) imageView.setImageResource(R.drawable.app_icon);// 默认图片
        if(bitmap != null){
        	// The callback fires only on a memory-cache hit in this method.
        	if(callback!= null) callback.onLoaded();
        	// bitmap存在,那么进度条视图图片隐藏
        	if(imageViewProgress != null)
        		imageViewProgress.setVisibility(View.GONE);
            imageView.setImageBitmap(bitmap);
        }
        else
        {
        	//内存中没有图片,放进队列中去加载
        	if(!noQueue)
        		queuePhoto(url, imageView, imageViewProgress);
        }
    }
    
	public void displayImage(String url, ImageView imageView, ImageView imageViewProgress, boolean noQueue, ImageShownCallback callback) {
		this.callback = callback;
		displayImage(url, imageView, imageViewProgress, noQueue);
	}
    
    /**
     * view已经被重用?
     */
    boolean isViewReused(LoadRequest photoToLoad){
    	//根据图片控件获取对应的图片地址,其这个图片地址将会与这个图片控件有关联
        String imagetag= imageViews.get(photoToLoad.imageView);
        // A missing entry, whether the view was collected or never mapped, also counts as reused.
        if(imagetag == null || !imagetag.equals(photoToLoad.url))
        	return true;
        return false;
    }
	
}
