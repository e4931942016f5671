/*
 * Extends ResourceHolder with a display name and an icon resource id, both with defaults. findView
 * looks up views under the holder's root view; subclasses still supply the three track flags.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

public abstract class BaseResourceHolder extends ResourceHolder
{

    public BaseResourceHolder(Context ctx, View view, AppResource s)
    {
        super(ctx, view, s);
    }

    public String name = "";

    public int iconResId = R.drawable.app_icon;

    @Override
    public View findView(int resId)
    {
        return view.findViewById(resId);
    }
}
