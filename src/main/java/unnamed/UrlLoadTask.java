/*
 * Starts a UrlDataLoader with startMsg as the request type and posts each result to the host's
 * Handler as a Message: what holds startMsg, obj the result, arg2 the result code, and arg1 the
 * extra argument when it is non-zero.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

public class UrlLoadTask extends BaseLoader
{

    private int extraArg = 0;
    public void execute()
    {
        (new UrlDataLoader(context, this)).request(startMsg);
    }

    @Override
    public void onUpdate(Object obj, int i)
    {
        Message message = ((BaseLoader) this).handler.getHandler().obtainMessage();
        if(extraArg != 0)
            message.arg1 = extraArg;
        message.what = startMsg;
        message.obj = obj;
        message.arg2 = i;
        ((BaseLoader) this).handler.getHandler().sendMessageDelayed(message, 2L);
    }

    public UrlLoadTask(Context context, HandlerHost gamelistcallback, int i, int j)
    {
        super(context, gamelistcallback, i);
        extraArg = 0;
        extraArg = j;
    }
}
