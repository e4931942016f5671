/*
 * Applies a download's state changes on the thread whose Looper this handler was built on,
 * choosing the work by Message.what. Code 1 refreshes the progress notification and 5 clears it
 * after a failure. Code 7 turns it into a tap-to-install notice and starts the install, and 9
 * passes control to the downloader's finishDownload. The download thread posts 1, 5 and 9, and
 * every case reads the downloader's shared fields, so those fields must be set before the message
 * is handled.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.jalvaza.store.R;

/**
 * Handler of AppDownloader: notification progress, failure, completion and install.
 */
class AppDownloadHandler extends Handler
{
	  final AppDownloader downloader;
	  /**
	   * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
	   * built on a thread that has one, such as the main thread.
	   */
	  AppDownloadHandler(AppDownloader downloader2) {
		  super();
		  this.downloader = downloader2;
	  }
	@Override
	public void  handleMessage(Message msg) 
	{  
		
	    switch (msg.what)  
	    {  
	      case 1:
	    	  if(downloader.listener != null)
	    	  {
	    		  downloader.listener.onProgress(downloader.progress);
	    	  }
	    	  RemoteViews contentView2 = downloader.notification.contentView;
	    	  int progress = downloader.progress;
	    	  // Percent done, truncated: progress 2560 of fileSize 10240 gives 0.25, shown as 25%.
	    	  // In double arithmetic a zero fileSize does not throw, and 0/0 becomes NaN, which
	    	  // intValue turns into 0.
	    	  double zoom = ((progress*1.0)/downloader.fileSize);
	    	  int rate = Double.valueOf(zoom*100).intValue();
	    	  contentView2.setTextViewText(R.id.rate, rate+"%");
	    	  contentView2.setProgressBar(R.id.downloadUpdate, downloader.fileSize, progress, false);
		      AppDownloader.notificationManager.notify(downloader.appType, downloader.notification);
	      
	         break;  
	      case 5://下载失败  
	    	  // Types 9 and 11 only reset their own AppConstants counter; the notification cancel
	    	  // and listener call below run for every type.
	    	  if(downloader.appType == 9){
					AppConstants.launchCount = 0;
				} else if (downloader.appType == 11) {
					AppConstants.exitCount = 0;
				}
	    	  AppDownloader.notificationManager.cancel(downloader.appType);//下载失败的时候，去掉通知栏       
	    	  if(downloader.listener != null)
	    	  {
	    		  downloader.listener.onLength(5);
	    	  }
	    	  
	           break;  
	      case 7://下载完成    
	    	  if(downloader.appType == 9){
					AppConstants.launchCount = 0;
				} else if (downloader.appType == 11) {
					AppConstants.exitCount = 0;
				}else{
					PreferenceHelper.putPreference(downloader.context,
							"sys_parameter", "appupdate", true);
				}

	    	  Intent completeIntent = new Intent(Intent.ACTION_VIEW);  
	    	  completeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	  completeIntent.setDataAndType(Uri.fromFile(downloader.apkFile),  
	    	        "application/vnd.android.package-archive");  
					PendingIntent contentIntent = PendingIntent.getActivity(
							downloader.context, downloader.appType, completeIntent, 0);
					// The Notification object used for progress is reused; auto-cancel removes it
					// once tapped, and its PendingIntent opens the installer on the APK.
					downloader.notification.icon = R.drawable.app_icon_middle;
					downloader.notification.flags = Notification.FLAG_AUTO_CANCEL;
					downloader.notification.setLatestEventInfo(downloader.context,
							downloader.appName, "下载完成点击安装", contentIntent);
					AppDownloader.notificationManager.notify(downloader.appType, downloader.notification);
					downloader.installApk(downloader.apkFile);
					SharedLists.listItems.remove(downloader.appName);
					if(downloader.listener != null)
					{
						downloader.listener.onLength(7);
					}
					
		      break;  
	        
	    	case 9:
	    	   downloader.finishDownload();
	    	   break;  
	    	   
	      default:  
	         break;  
	    }  
}
}
