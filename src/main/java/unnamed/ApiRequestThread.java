/*
 * Performs one GET request on a background thread and routes the outcome. A usable body goes to
 * the ResponseCallback. A thrown exception, a null body or the literal body "err" each become a
 * failure Message on the HandlerHost's Handler, with what = -1, arg1 = the request code and obj =
 * "err". No failure message is sent when no host was given.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import java.util.Map;

class ApiRequestThread extends Thread {
    private final Context context;
    private final int requestCode;
    private final Map params;
    private final HandlerHost target;
    private final ResponseCallback callback;

    ApiRequestThread(Context context, int i, Map map, HandlerHost handlerHost,
            ResponseCallback responseCallback) {
        this.context = context;
        this.requestCode = i;
        this.params = map;
        this.target = handlerHost;
        this.callback = responseCallback;
    }

    /**
     * Runs on the new thread, so the callback and its parsing also run off the UI thread; only
     * Handler messages carry work back to the host.
     */
    public void run() {
        String str;
        try {
            str = ApiClient.get(this.context, ApiClient.buildUrl(ApiRequests.urlFor(requestCode),
                    params));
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
        // A body of exactly "err" is handled like a thrown exception, even though the request
        // itself returned normally.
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
            // The host is passed on even when null, so a callback used without a host must not
            // touch it.
            callback.onResponse(target, str, requestCode);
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
