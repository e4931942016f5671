/*
 * Creates a subclass-chosen cache directory on construction and turns cache keys into Files
 * through the subclass's getPath, without touching the disk.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

public abstract class CacheFileHelper
{
	private String	directory;

	public CacheFileHelper( Context context )
	{
		// getDirectory is called here, before the subclass constructor body runs, so an override
		// must not rely on the subclass's own instance fields.
		directory = getDirectory();

		boolean ret;
		ret = DirectoryUtil.createDirectory( directory );
		// A failed creation is only logged, and construction still succeeds.
		Log.e( "", "FileHelper.createDirectory:" + directory + ", ret = "
				+ ret );
	}

	public File getFile( String key )
	{
		File file = new File( getPath( key ) );
		return file;
	}

	public abstract String getPath( String key );

	public abstract String getDirectory();
}
