/*
 * Handler bound to the looper of the thread that creates it, forwarding every message to
 * AutoRefreshInfoService.handleMessage after Handler's default handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.service.AutoRefreshInfoService;

/**
 * 把收到的消息转交给AutoRefreshInfoService处理
 */
public class ServiceRefreshHandler extends Handler {

	final AutoRefreshInfoService service;
	
	public ServiceRefreshHandler(AutoRefreshInfoService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		service.handleMessage(msg);
	}

}
