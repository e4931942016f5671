/*
 * Builds the hidden image cache folder path, which ends in "/".
 */
package unnamed;

public class ImageCachePath
{
	public static String getImageCacheDirectory()
	{
		String directory = "";
		// The root comes from getStorageRoot, which picks external storage when mounted and the
		// data directory otherwise. The trailing slash lets getPath append a file name directly.
		if ( StorageUtil.isExternalStorageMounted() )
		{
			directory = StorageUtil.getStorageRoot()
					+ "/jalvaza_download/3GNavigate"
					+ "/.image/";
		}
		else
		{
			directory = StorageUtil.getStorageRoot()
					+ "/jalvaza_download/3GNavigate"
					+ "/.image/";

		}

		return directory;
	}
}
