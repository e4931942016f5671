package unnamed;

import android.os.Environment;

public class StorageUtil
{

	public static boolean isExternalStorageMounted()
	{
		boolean result = false;

		String status = Environment.getExternalStorageState();
		if ( status.equals( Environment.MEDIA_MOUNTED ) )
		{
			result = true;
		}
		return result;
	}

	public static String getStorageRoot()
	{
		String root = null;
		if ( isExternalStorageMounted() )
		{
			root = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/";
		}
		else
		{
			// Without mounted external storage the root falls back to the data directory, e.g.
			// "/data/data/"; both roots end with "/".
			root = Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}
		return root;
	}
}
