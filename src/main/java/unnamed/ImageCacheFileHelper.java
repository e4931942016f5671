/*
 * Cache helper for images whose files sit in the image cache directory, each named by its key's
 * hash code in decimal.
 */
package unnamed;

import android.content.Context;

public class ImageCacheFileHelper extends CacheFileHelper
{
	public ImageCacheFileHelper( Context context )
	{
		super( context );
	}

	@Override
	public String getPath( String key )
	{
		// For example, key "a" has hash 97, so its path is the directory followed by "97".
		String fileName = String.valueOf( key.hashCode() );
		return getDirectory() + fileName;
	}

	@Override
	public String getDirectory()
	{
		return ImageCachePath.getImageCacheDirectory();
	}
}
