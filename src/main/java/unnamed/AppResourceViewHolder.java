/*
 * Binds one AppResource row in a download list: icon, name, status text, progress bar, and action
 * and cancel controls. The base holder supplies the resource, the context and findView. initViews
 * looks up the views and seeds the bar. State changes set the button image and texts from the
 * resource's appStatus. Progress and maximum changes read appUpdateState and fileMaxSize as byte
 * counts and show them in megabytes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

import java.text.DecimalFormat;

public class AppResourceViewHolder extends BaseResourceHolder {

    public ImageView iconView;
    public TextView nameView;
    public TextView statusView;

    public Button actionButton;
    public TextView  buttonText;
    
    public Button cancelButton;
    
    public ProgressBar progressBar;
    
    public LinearLayout downLayout;
    public LinearLayout cancelLayout;
    
    
    public AppResourceViewHolder(Context context, View view,
            AppResource resource) {

        super(context, view, resource);
        initViews();
    }

    private void updateSizeText(){
    	
    	// Both values are converted to megabytes with one decimal. The pattern ends in a space, so
    	// appUpdateState 3,670,016 and fileMaxSize 10,485,760 display as "3.5 M/10.0 M".
    	double max = (double)((AppResource) resource).fileMaxSize  / (1024 * 1024);
    	double pro = (double)((AppResource) resource).appUpdateState / (1024 * 1024);
        DecimalFormat format   = new DecimalFormat("###0.0 "); 
    	String mstr =  format.format(max);
    	String pstr =  format.format(pro);
    	statusView.setText(pstr+"M"+"/"+mstr+"M");
    	
    }
   
    public void initViews() {
    	
        progressBar = (ProgressBar)findView(R.id.pb);
        iconView = (ImageView)findView(R.id.res_icon);
        nameView = (TextView)findView(R.id.res_name);
        actionButton = (Button)findView(R.id.btn);
        buttonText = (TextView)findView(R.id.btn_text);
        cancelButton = (Button)findView(R.id.btn_cancle);
        statusView = (TextView)findView(R.id.text_status);
        downLayout = (LinearLayout)findView(R.id.down_layout);
        cancelLayout = (LinearLayout)findView(R.id.cancel_layout);
        
        // The bar works in raw byte counts taken straight from the resource, not in percent.
        progressBar.setMax(((AppResource) resource).fileMaxSize);
        progressBar.setProgress(((AppResource) resource).appUpdateState);
    }


	@Override
	public void onStateChanged(int status) {
		AppResource app = ((AppResource) resource);	
		
		switch (app.appStatus) {
		case 1:
			
			actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
			buttonText.setText(context.getResources().getString(R.string.down_start));
			statusView.setText(context.getResources().getString(R.string.down_wait));
		
			break;	
		case 5:
			// Code 5 first removes the app from the shared pending collection, keyed by the
			// package name's hashCode, and from the history list, then shows the paused display.
			if (SharedLists.pendingSet.contains(app.appPackName.hashCode())) {
				SharedLists.pendingSet.remove(app.appPackName.hashCode());
			}
			if (SharedLists.historyList.contains(app)) {
				SharedLists.historyList.remove(app);
			}
			// falls through to the paused display
		case 2:
			actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazai));
			buttonText.setText(context.getResources().getString(R.string.down_continue));
			statusView.setText(context.getResources().getString(R.string.down_pause));
		
			break;		
		case 3:
			
			actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_stop));
			buttonText.setText(context.getResources().getString(R.string.down_pause));
			// While downloading, only the button changes; the status text is left for
			// onProgressChanged to fill with sizes.
			break;
		case 4:
			actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazai));
			buttonText.setText(context.getResources().getString(R.string.down_continue));
			statusView.setText(context.getResources().getString(R.string.down_pause));
			break;
		default:
			break;
		}

	}


	@Override
	public void onProgressChanged(int progress) {

		// The maximum is reapplied first, so the progress value is clamped against the current
		// fileMaxSize rather than an earlier one.
		progressBar.setMax(((AppResource) resource).fileMaxSize);
		progressBar.setProgress(((AppResource) resource).appUpdateState);
        
        updateSizeText();
	}

	@Override
	public boolean trackMax() {

		return true;
	}

	@Override
	public void onMaxChanged(int max) {

		// The max parameter is ignored in favour of the resource's fileMaxSize. The text restarts
		// from zero, for example "0M/10.0 M" for 10,485,760 bytes.
		progressBar.setMax(((AppResource) resource).fileMaxSize);
		
		double mstr2 = (double)((AppResource) resource).fileMaxSize  / (1024 * 1024);
        DecimalFormat format2   = new DecimalFormat("###0.0 "); 
    	String mstrr =  format2.format(mstr2);
		statusView.setText("0M"+"/"+mstrr+"M");

		
	}

	@Override
	public boolean trackProgress() {
		
		return true;
	}

	@Override
	public boolean trackState() {

		return true;
	}

}
