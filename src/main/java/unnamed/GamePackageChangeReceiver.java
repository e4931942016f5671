/*
 * Keeps the app database in step with package installs and removals broadcast by the system. An
 * install stores the package's resource with status 6. A removal finds the first installed
 * resource with status 6 and that package name, then either just clears its update flag or deletes
 * its downloaded apk and database records. Both branches use the activity's context and databases.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.util.ArrayList;

public class GamePackageChangeReceiver extends BroadcastReceiver
{
	final Game_MainActivity	activity;

	public GamePackageChangeReceiver( Game_MainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onReceive( Context context, Intent intent )
	{
		String action = intent.getAction();
		if ( action.equals( Intent.ACTION_PACKAGE_ADDED ) )
		{
			String s = intent.getDataString();
			// The data string is a "package:" URI, so dropping its first eight characters leaves
			// the package name, e.g. "package:com.example.game" gives "com.example.game".
			s = s.substring( 8, s.length() );
			Logger.log( "SpiritGameActivity",
					"InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED"
							+ s );

			AppResource ap = AppPackageUtil.loadAppResource( context, s );
			ap.setAppStatus( 6 );
			ap.appPermissions = "1";

			AppDataCache dao = AppDataCache.getInstance( Game_MainActivity
					.getContext( activity ) );
			dao
					.saveAppResource(
							Game_MainActivity
									.getWritableDatabase( activity ), ap );

			// The home-package set is read again after each install.
			SharedLists.seenSet = AppPackageUtil.getHomePackages( activity );
		}
		else if ( action.equals( Intent.ACTION_PACKAGE_REMOVED ) )
		{
			String s = intent.getDataString();
			s = s.substring( 8, s.length() );
			Logger.log( "SpiritGameActivity",
					"InstallAndUnStatusReceiver//onReceive//PACKAGE_REMOVED"
							+ s );

			// The stored "appupdate" preference, false when absent, picks between the two removal
			// branches below.
			boolean temp = (Boolean) PreferenceHelper.getPreference( Game_MainActivity
					.getContext( activity ), "sys_parameter",
					"appupdate", false );

			AppDataCache dao = AppDataCache.getInstance( context );
			ArrayList< AppResource > dataList = dao
					.getInstalledAppResources( Game_MainActivity
							.getReadableDatabase( activity ) );

			if ( dataList != null && dataList.size() > 0 )
			{
				AppResource ar;
				for ( int i = 0; i < dataList.size(); i++ )
				{
					ar = dataList.get( i );

					if ( ar.appStatus == 6
							&& ar.appPackName.equals( s ) )
					{
						// When the preference is set and the resource is updatable, only the flag
						// and the preference are cleared, and the records are kept.
						if ( temp && ar.isUpdatable )
						{
							ar.isUpdatable = false;
							PreferenceHelper
									.putPreference( context,
											"sys_parameter",
											"appupdate", false );
						}
						else
						{
							try
							{
								// Otherwise the apk named after the package is deleted from the
								// download directory. A failure there is printed, and the database
								// cleanup still runs.
								File file = new File(
										StorageUtil.getDownloadDirectory() + "/"
												+ ar.appPackName + ".apk" );
								if ( file.exists() )
									file.delete();
							}
							catch ( Exception e )
							{
								e.printStackTrace();
							}

							ar.appStatus = 0;
							ar.fileMaxSize = 0;
							ar.appUpdateState = 0;

							AppDataCache dao1 = AppDataCache
									.getInstance( Game_MainActivity
											.getContext( activity ) );
							dao1
									.deleteDownloadRecord(
											Game_MainActivity
													.getWritableDatabase( activity ),
											ar.appResourceId );
							AppDataCache dao2 = AppDataCache
									.getInstance( Game_MainActivity
											.getContext( activity ) );
							dao2
									.deleteAppResources(
											Game_MainActivity
													.getWritableDatabase( activity ),
											ar.appPackName );
						}
						// Only the first matching resource is handled.
						break;
					}
				}
			}
		}
	}
}
