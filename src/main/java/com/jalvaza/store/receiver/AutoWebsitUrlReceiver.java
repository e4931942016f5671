/*
 * Starts AutoRefreshInfoService with taskId 10 on any broadcast it receives, without checking the
 * action, so the service launches its URL-loading task.
 */
package com.jalvaza.store.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.service.AutoRefreshInfoService;

public class AutoWebsitUrlReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent serviceIntent = new Intent(context, AutoRefreshInfoService.class);
		serviceIntent.putExtra("taskId", 10);
		context.startService(serviceIntent);

	}
}
