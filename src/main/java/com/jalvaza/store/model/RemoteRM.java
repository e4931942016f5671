package com.jalvaza.store.model;

import android.content.Context;

import com.jalvaza.store.model.response.DefaultModelResponse;

import unnamed.RequestTask;
import unnamed.ResponseHandler;

/**
 * 远程请求管理
 * 
 */
public class RemoteRM{

	/**
	 * 状态：加载中 
	 */
	private boolean isLoading;
	
	/**
	 * 状态：是否取消请求 
	 */
	private boolean isCancelled;
	
	/**
	 * 重试计数器 
	 */
	private int retryCount;

	/**
	 * 最后一次请求信息
	 */
	private RequestEntity request;
	
	
	private ResponseHandler listener;
	
	public DefaultModelResponse response;
	
	public Context context;
	
	/**
	 * 实例化
	 */
	public RemoteRM(Context context,ResponseHandler listener,DefaultModelResponse response) {
		isLoading = false;
		this.context = context;
		this.listener = listener;
		this.response = response;
		
	}

	/**
	 * These static accessors let other classes read and change this instance's private state.
	 */
	public static RequestEntity getRequest(RemoteRM remoteRM) {
		return remoteRM.request;
	}

	public static void setRetryCount(RemoteRM remoteRM, int retryCount) {
		remoteRM.retryCount = retryCount;
	}

	public static void setLoading(RemoteRM remoteRM, boolean isLoading) {
		remoteRM.isLoading = isLoading;
	}
	
	public static boolean isCancelled(RemoteRM remoteRM){
		return remoteRM.isCancelled;
	}

	public static int getRetryCount(RemoteRM remoteRM) {
		return remoteRM.retryCount;
	}
	
	public static ResponseHandler getListener(RemoteRM remote) {
		return remote.listener;
	}
	
	/**
	 * 取消远端请求
	 */
	public void cancel() {
		// Nothing here resets isCancelled, not even execute, so it stays true for later requests
		// on this instance.
		isCancelled = true;
		isLoading = false;
	}
	
	/**
	 * 执行远程请求
	 */
	public void execute(RequestEntity requestEntity) {
		isLoading = true;
		request = requestEntity;
		RequestTask doRegTask;
		doRegTask = new RequestTask(RemoteRM.this,context);
		//发起请求
		doRegTask.execute(requestEntity);
		// Reset after the task is started, so each call to execute begins counting retries from
		// zero.
		retryCount = 0;
	}

	public boolean isLoading() {
		return isLoading;
	}
}
