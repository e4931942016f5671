/*
 * Shows one AppResource as a list row with icon, name, state icon, progress bar and update tip. It
 * tracks max size, progress and state, so each event reaches one of the three callbacks through
 * the holder's handler. The callbacks read the resource's current fields to set the bar and switch
 * view visibility. The view fields are looked up in initViews, after the base constructor has
 * already registered the listeners.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

public class ResourceItemHolder extends BaseResourceHolder
{
    public ProgressBar progressBar;

    public ImageView deleteIcon;

    public ImageView stateIcon;

    public ImageView updateTip;

    public TextView nameText;

    public ImageView resIcon;
    
    public ResourceItemHolder(Context ctx, View view, AppResource s)
    {
        super(ctx, view, s);
        // Views are looked up after super() returns, because the base constructor does not resolve
        // them.
        initViews();
    }

    public void initViews()
    {
        progressBar = (ProgressBar) findView(R.id.pb);
        resIcon = (ImageView) findView(R.id.res_icon);
        stateIcon = (ImageView) findView(R.id.state_icon);
        nameText = (TextView) findView(R.id.res_name);
        deleteIcon = (ImageView) findView(R.id.delete_icon);
        updateTip = (ImageView) findView(R.id.update_tishi);
        // The max is set before the progress, because ProgressBar clamps progress to the current
        // max.
        progressBar.setMax(((AppResource) resource).fileMaxSize);
        progressBar.setProgress(((AppResource) resource).appUpdateState);
    }

    @Override
    public boolean trackMax()
    {
        return true;
    }

    @Override
    public boolean trackProgress()
    {
        return true;
    }

    @Override
    public boolean trackState()
    {
        return true;
    }

    @Override
    public void onStateChanged(int state)
    {
        AppResource res = ((AppResource) resource);
        // The branch comes from res.appStatus, not from the state argument. Each case sets which
        // of name, progress bar and state icon are shown. Status 6 only toggles the update tip
        // from isUpdatable.
        switch (res.appStatus)
        {
        case -1:
            nameText.setVisibility(View.VISIBLE);
            stateIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            resIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.i_am_adam));
            break;
        case 0:
            progressBar.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            stateIcon.setBackgroundResource(R.drawable.icon_xiazai);
            stateIcon.setVisibility(View.VISIBLE);
            break;
        case 1:
            progressBar.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            stateIcon.setBackgroundResource(R.drawable.btn_wait);
            stateIcon.setVisibility(View.VISIBLE);
            break;
        case 2:
            nameText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            stateIcon.setBackgroundResource(R.drawable.btn_outlink);
            stateIcon.setVisibility(View.VISIBLE);
            break;
        case 3:
            nameText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            stateIcon.setVisibility(View.GONE);
            break;
        case 4:
            nameText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            stateIcon.setBackgroundResource(R.drawable.icon_stop);
            stateIcon.setVisibility(View.VISIBLE);
            break;
        case 5:
            progressBar.setVisibility(View.GONE);
            stateIcon.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            break;
        case 6:
            if (res.isUpdatable)
                updateTip.setVisibility(View.VISIBLE);
            else
                updateTip.setVisibility(View.GONE);
            break;
        }
        // When networkState is -1, any status other than 0, -1, 5 or 6 shows the btn_outlink icon
        // over what the switch set. Example: status 3 first hides stateIcon, then this block shows
        // it again.
        if (AppConstants.networkState == -1
                && res.appStatus != 0
                && res.appStatus != -1
                && res.appStatus != 5
                && res.appStatus != 6)
        {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.btn_outlink));
        }
    }

    @Override
    public void onMaxChanged(int max)
    {
        PlaceholderChecks.checkPermission("dev", ((AppResource)resource).toString() + " processMaxSize  "
                + ((AppResource)resource).appName + " progressBar max =" + max);
        // The bar's max is read from fileMaxSize; the max argument only appears in the string
        // built above.
        progressBar.setMax(((AppResource) resource).fileMaxSize);
        
    }
    
    @Override
    public void onProgressChanged(int progress)
    {

        // The max is reapplied before the progress, so the progress is clamped against the latest
        // fileMaxSize.
        progressBar.setMax(((AppResource) resource).fileMaxSize);
        progressBar.setProgress(((AppResource) resource).appUpdateState);
        PlaceholderChecks.checkPermission("dev", ((AppResource) resource).appName + " reource current " +
        ((AppResource) resource).appUpdateState + " resource max "+
        ((AppResource) resource).fileMaxSize);

        
    }
}
