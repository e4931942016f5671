/*
 * Task callbacks land in onResult or onUpdate, and both end in one Handler message to the host:
 * what is startMsg, obj is the payload and arg2 is the type. Subclasses start a task with this
 * loader as its callback. Setting pendingArg1 first makes the next message carry that value in
 * arg1.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

/**
 * 这个类主要负责封装页面的call-back结果。在Task执行完成之后，结果通过这里以Handler消息传递给页面。
 */
public abstract class BaseLoader implements TaskCallback {

    public Context context;
    public HandlerHost handler;
    public int startMsg = 0;
    /**
     * -1 means nothing is pending; any other value goes into arg1 of exactly one message.
     */
    public int pendingArg1 = -1;

    public BaseLoader(Context context, HandlerHost handler, int startMsg) {
        this.context = context;
        this.handler = handler;
        this.startMsg = startMsg;	//接收消息的what参数
    }

    @Override
    public void onResult(Object result, int type) {
        onUpdate(result, type);
    }

    @Override
    public void onUpdate(Object update, int type) {
        Message m = handler.getHandler().obtainMessage();
        m.what = startMsg;			
        m.obj = update;				
        m.arg2 = type;				//消息类型
        if (pendingArg1 != -1) {	//有待发送的arg1时带上，并重置为 -1
            m.arg1 = pendingArg1;
            pendingArg1 = -1;
        }
        handler.getHandler().sendMessageDelayed(m, 2);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getMaxCount() {
        return startMsg;
    }

}
