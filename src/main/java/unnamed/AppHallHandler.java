/*
 * Handles the three message codes AppHallFragment relies on, running on the handler's thread and
 * reading or writing the fragment's fields directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.R;

class AppHallHandler extends Handler{
	final AppHallFragment fragment;
	
	AppHallHandler(AppHallFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
			switch(msg.what){
			
			case 1011:
				// Completion: closes the progress dialog if it is showing, shows a toast, then
				// refreshes every column.
				if(fragment.progressDialog!= null && fragment.progressDialog.isShowing()){
					fragment.progressDialog.dismiss();
				}
				ToastUtil.showShortToast(fragment.activity, "智能整理完成，欢迎使用~");
				
				fragment.refreshAllColumns();
				break;
			case 5000:
				
				// The preference defaults to true, so without a stored value message 5000 starts
				// auto-classify.
				Boolean display = (Boolean)PreferenceHelper.getPreference(fragment.activity,"sys_parameter","isShowAutoClassified",true);
				if(display){
					//自动整理应用
					fragment.startAutoClassify();
				}else{
					if(!fragment.autoClassifyStarted){
						fragment.autoClassifyStarted = true;
						fragment.refreshAllColumns();
					}
				}
				break;
			case 1010:
				if(fragment.progressDialog!= null && fragment.progressDialog.isShowing()){
					
					// Progress: msg.arg1 is appended to the dialog text as a percent.
					fragment.progressDialog.setMessage(fragment.getResources().getString(R.string.autoCapacity)+msg.arg1+"%");
				}
				break;
			}
	}
}
