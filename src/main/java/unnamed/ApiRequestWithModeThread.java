/*
 * POST counterpart of ApiRequestThread. It sends the parameter map, together with an integer mode,
 * to the URL for the request code through ApiClient.post, then handles the result in the same way.
 * An exception, a null body or the body "err" posts what = -1, arg1 = request code and obj = "err"
 * to the host's Handler when a host exists. Any other body is handed to the callback on this
 * background thread.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import java.util.Map;

class ApiRequestWithModeThread extends Thread {
    private final Context context;
    private final int requestCode;
    private final Map params;
    /**
     * Passed unchanged to ApiClient.post; ApiRequests passes 0 for click statistics and 1 for the
     * my-games list.
     */
    private final int mode;
    private final HandlerHost target;
    private final ResponseCallback callback;

    ApiRequestWithModeThread(Context context, int i, Map map, int i2,
            HandlerHost handlerHost, ResponseCallback responseCallback) {
        this.context = context;
        this.requestCode = i;
        this.params = map;
        this.mode = i2;
        this.target = handlerHost;
        this.callback = responseCallback;
    }

    public void run() {
        String str;
        try {
            str = ApiClient.post(this.context, ApiRequests.urlFor(requestCode), params, mode);
        } catch (Exception e) {
            e.printStackTrace();
            if (target != null) {
                Message obtain = Message.obtain();
                obtain.arg1 = requestCode;
                obtain.what = -1;
                obtain.obj = "err";
                target.getHandler().sendMessage(obtain);
            }
            return;
        }
        if (str != null) {
            if (str.equals("err")) {
                if (target != null) {
                    Message obtain2 = Message.obtain();
                    obtain2.arg1 = requestCode;
                    obtain2.what = -1;
                    obtain2.obj = "err";
                    target.getHandler().sendMessage(obtain2);
                    return;
                }
                return;
            }
            PlaceholderChecks.checkPermission(ApiRequests.TAG, "json:" + str);
            // Runs on the worker thread, so the callback itself must hand results to the UI, as
            // the response handlers do through a Message.
            this.callback.onResponse(target, str, requestCode);
            return;
        }
        if (target != null) {
            Message obtain3 = Message.obtain();
            obtain3.arg1 = requestCode;
            obtain3.what = -1;
            obtain3.obj = "err";
            target.getHandler().sendMessage(obtain3);
        }
    }
}
