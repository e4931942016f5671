/*
 * Binds a view to a resource object and forwards the resource's events to the
 * ResourceUpdateCallback methods. When an AppResource has status 0 to 4 at construction, listeners
 * are attached according to the three track flags. Each listener posts a coded message through
 * postMessage. HolderHandler then calls the matching callback on the handler's thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvaza.store.model.AppResource;

public abstract class ResourceHolder implements ResourceUpdateCallback
{

    public Context context;

    public View view;

    public Object resource;

    public abstract boolean trackMax();

    public abstract boolean trackProgress();

    public abstract boolean trackState();

    public View findView(int resId)
    {
        return view.findViewById(resId);
    }

    public ResourceHolder(Context ctx, View v, Object r)
    {
        context = ctx;
        view = v;
        resource = r;
        // Listeners are attached only for an AppResource whose appStatus is 0, 1, 2, 3 or 4. Other
        // statuses, and other resource types, get none.
        if (resource instanceof AppResource)
        {
            if ((((AppResource) resource).appStatus == 3)
                    || (((AppResource) resource).appStatus == 1)
                    || (((AppResource) resource).appStatus == 4)
                    || (((AppResource) resource).appStatus == 0)
                    || (((AppResource) resource).appStatus == 2))
                registerListeners();
        }
    }
    /**
     * Field initializers run before the constructor body, so the handler exists when listeners are
     * registered. The no-argument Handler binds to the Looper of the constructing thread.
     */
    Handler handler = new HolderHandler(this);
    
    
    public void postMessage(int what, Object value) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = value;        
        handler.sendMessage(msg);
    }

    /**
     * Requires resource to be an AppResource; otherwise the cast throws.
     */
    public void attachListener(EventCallback listener)
    {
        ((AppResource) resource).addListener(listener);
    }

    /**
     * The track methods are called from the constructor, before any subclass constructor body
     * runs, so they must not depend on subclass fields.
     */
    public void registerListeners()
    {
        if (trackMax())
            registerMaxListener();
        if (trackProgress())
            registerProgressListener();
        if (trackState())
            registerStateListener();
    }

    public void registerMaxListener()
    {
        attachListener(new MaxSizeListener(this));
    }

    public void registerProgressListener()
    {
        attachListener(new ResourceProgressListener(this));
    }

    public void registerStateListener()
    {
        attachListener(new StateListener(this));
    }

}
