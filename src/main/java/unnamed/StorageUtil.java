/*
 * Static path and storage helpers for the app's download area. getStorageRoot chooses external
 * storage or the data directory by mount state, while the download, temp and update folders are
 * always built on external storage under jalvaza_download/3GNavigate. Many methods are alternative
 * names that return one of these results.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.jalvaza.store.model.AppResource;

import java.util.List;

public class StorageUtil
{

	public static boolean isExternalStorageMounted()
	{
		boolean result = false;

		String status = Environment.getExternalStorageState();
		// Only the MEDIA_MOUNTED state counts, so read-only mounts and every other state give
		// false.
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
			// Either result ends with "/", so callers append names without a separator, as
			// ImageCachePath does.
			root = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/";
		}
		else
		{
			// Without mounted external storage, the root is the data directory plus "/data/", e.g.
			// "/data/data/" when the data directory is "/data".
			root = Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}
		return root;
	}
	/**
	 * Finished downloads: ResourceDownloader hands this folder to DownloadTask, which copies each
	 * apk here as <package>.apk. Every name below returns it.
	 */
	public static String getDownloadDir()
	{
		// There is no trailing slash here, so callers add "/" themselves, as
		// GamePackageChangeReceiver does before the apk name.
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/jalvaza_download/3GNavigate/download";
	}

	public static String getApkDir()
	{
		return getDownloadDir();
	}

	public static String getApkDirectory()
	{
		return getDownloadDir();
	}

	public static String getDownloadDirectory()
	{
		return getDownloadDir();
	}

	public static String getDownloadPath()
	{
		return getDownloadDir();
	}

	public static String getSavePath()
	{
		return getDownloadDir();
	}

	public static String getDownloadedDir()
	{
		return getDownloadDir();
	}

	public static String getBaseDir()
	{
		return getDownloadDir();
	}

	public static String getStorageDir()
	{
		return getDownloadDir();
	}

	public static String getStoragePath()
	{
		return getDownloadDir();
	}

	/**
	 * Partial downloads, as DownloadTask and AppDownloader write them.
	 */
	public static String getTempDownloadDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/jalvaza_download/3GNavigate/temp";
	}

	public static String getPendingApkDir()
	{
		return getTempDownloadDir();
	}

	public static String getDownloadingDir()
	{
		return getTempDownloadDir();
	}

	/**
	 * Where AppDownloader saves app updates.
	 */
	public static String getUpdateDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/jalvaza_download/3GNavigate/app_update";
	}

	public static boolean isSdCardMounted()
	{
		return isExternalStorageMounted();
	}

	public static boolean isSdCardAvailable()
	{
		return isExternalStorageMounted();
	}

	/**
	 * True when the external storage has fewer free bytes than size.
	 */
	public static boolean isSpaceInsufficient(int size)
	{
		// The comparison is in bytes, so size must be a byte count, and as an int it cannot exceed
		// Integer.MAX_VALUE bytes.
		return StorageSpaceUtil.getAvailableBytes(Environment.getExternalStorageDirectory()) < size;
	}

	public static boolean isLowSpace(int size)
	{
		return isSpaceInsufficient(size);
	}

	/**
	 * Adds the resource to the list of downloads.
	 */
	public static void persistResource(Context context, List list, AppResource resource)
	{
		// Nothing is written to storage. Only the caller's list changes, so it must accept add.
		list.add(resource);
	}
}
