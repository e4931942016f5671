/*
 * Turns connectivity broadcasts into onConnected and onDisconnected calls on HandlerHost
 * listeners. The listeners sit in one static set shared by all receiver instances, so a listener
 * added through the constructor or addListener is notified by every instance. Disconnect is
 * reported on every broadcast that finds no network. Connect is reported only when this instance
 * last saw none.
 */
package com.jalvaza.store.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.NetworkUtil;
import unnamed.HandlerHost;

/**
 * @description 网络监听器  
 */
public class NetWorkChangeReceiver extends BroadcastReceiver{
	
	private boolean connected = false;
	/**
	 * A HashSet, so adding the same listener twice stores it once and it is notified once per
	 * event.
	 */
	private static Set listeners = new HashSet();	
	
	public NetWorkChangeReceiver(HandlerHost listener) {
		listeners.add(listener);
	}
	public static void addListener(HandlerHost listener){
		listeners.add(listener);
	}
	public static void removeListener(HandlerHost listener){
		if(listeners.contains(listener)){
			listeners.remove(listener);
		}
	}
	public void notifyDisconnected(){
		Iterator iterator = listeners.iterator();
		while(iterator.hasNext()){
			((HandlerHost)iterator.next()).onDisconnected();
		}
	}
	public void notifyConnected(){
		Iterator iterator = listeners.iterator();
		while(iterator.hasNext()){
			((HandlerHost)iterator.next()).onConnected();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action != null){
			if(NetworkUtil.getNetworkType(context) == -1){
				notifyDisconnected();
				connected = false;
			}else{
				// connected starts false, so broadcasts seen as up, up, down, down, up give
				// onConnected, onDisconnected, onDisconnected, onConnected.
				if(connected == false){
					notifyConnected();
					connected = true;
				}
			}
		}			
	}

				
}
