/*
 * Row holder for a resource list. It looks up its child views once, then restyles the action
 * button and labels when the resource's state changes. Only onStateChanged reacts to updates; the
 * progress and max callbacks have empty bodies, though all three track methods return true.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

public class ResourceViewHolder extends BaseResourceHolder {
   
    public TextView versionText;
    public TextView sizeText;
    public TextView nameText;
    public TextView buttonText;
    public LinearLayout downloadLayout;
    public ImageView iconView;
    public Button actionButton;
	
	public ResourceViewHolder(Context context, View view, AppResource resource) {
		super(context, view, resource);
		bindViews();
	}

    /**
     * Looks up each child view once. It is called from the constructor, so every field is set
     * before onStateChanged reads them.
     */
    public void bindViews(){
		iconView = (ImageView) findView(R.id.res_icon);
        nameText = (TextView) findView(R.id.res_name);
        actionButton = (Button) findView(R.id.btn);
        buttonText = (TextView) findView(R.id.btn_text);
        sizeText = (TextView) findView(R.id.text_appsize);
        versionText = (TextView) findView(R.id.text_appversion);
        downloadLayout = (LinearLayout) findView(R.id.down_layout);
    }
	
	@Override
	public void onProgressChanged(int progress) {
	}

	/**
	 * Styles from the appStatus of the holder's resource, not from the state argument; unknown
	 * values leave the views unchanged.
	 */
	@Override
	public void onStateChanged(int state) {
		 AppResource app = (AppResource) resource;
		 switch(app.appStatus){
	         case 1:
	        	  actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
				  buttonText.setText(context.getResources().getString(R.string.down_start));
				  sizeText.setText(context.getResources().getString(R.string.down_wait));
	        	  break;
	         case 5:
                 // Status 5 removes the package's hashCode from pendingSet and the resource from
                 // historyList, checking membership first.
                 if (SharedLists.pendingSet.contains(app.appPackName.hashCode()))
                     SharedLists.pendingSet.remove(app.appPackName.hashCode());
                 if (SharedLists.historyList.contains(app))
                     SharedLists.historyList.remove(app);
                 // 删除后继续按暂停状态显示
	         case 2:
	        	  actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazai));
	        	  buttonText.setText(context.getResources().getString(R.string.down_continue));
				  sizeText.setText(context.getResources().getString(R.string.down_pause));
	        	 break;
	         // Status 3 leaves sizeText unchanged, so it keeps whatever an earlier state set.
	         case 3:
	        	  actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_stop));
				  buttonText.setText(context.getResources().getString(R.string.down_pause));
	        	  break;
	         case 4:
	        	 actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazai));
				  buttonText.setText(context.getResources().getString(R.string.down_continue));
				  sizeText.setText(context.getResources().getString(R.string.down_pause));
	        	  break;
	         default:
	        	 break;
         }
	}

	@Override
	public void onMaxChanged(int status) {
	}

	@Override
	public boolean trackMax() {
		return true;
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
