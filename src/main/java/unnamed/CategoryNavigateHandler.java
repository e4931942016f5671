/*
 * Applies UI updates for the category screen on the handler's thread, dispatching on Message.what;
 * codes not listed get only the base handling. The codes cover the no-more-resources notice, paged
 * class loading, the title and pager refresh, the loading-dialog and edit-mode reset, and the
 * progress and completion of the classify dialog.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_CategoryNavigateActivity;

public class CategoryNavigateHandler extends Handler {
	final App_CategoryNavigateActivity activity;
	
	public CategoryNavigateHandler(App_CategoryNavigateActivity paramApp_CategoryNavigateActivity)
	{
		activity = paramApp_CategoryNavigateActivity;
	}

	  @Override
	  public void handleMessage(Message paramMessage)
	  {
	    super.handleMessage(paramMessage);
	    switch (paramMessage.what)
	    {
	    // Hides the load-more spinner before showing the no-more-resources toast.
	    case 2100:
	      App_CategoryNavigateActivity.getMoreProgressBar(activity).setVisibility(View.GONE);
	      ToastUtil.showShortToast(App_CategoryNavigateActivity.getContext(activity), "暂时没有更多资源");
	      break;
	    case 1004:
	      // The int cast keeps only the low 32 bits of the time, so the id can be negative. The
	      // loader below is created with this new id.
	      App_CategoryNavigateActivity.setTargetId(activity, (int)System.currentTimeMillis());
		  Bundle bundle = paramMessage.getData();
		  // Bundle.getInt returns 0 for any key the sender did not set.
		  int i = bundle.getInt("classId");
          int page = bundle.getInt("page");
          int offset = bundle.getInt("offset");
		  
		  MultiParamLoader colorAppLoader = new MultiParamLoader(App_CategoryNavigateActivity.getContext(activity), activity, 1, App_CategoryNavigateActivity.getTargetId(activity));
		  colorAppLoader.load(i, page, offset);
		  break;
      
    case 2010:
    	// position is used directly as a 0-based index here, unlike the classId - 1 used
    	// elsewhere.
    	App_CategoryNavigateActivity.getTitleText(activity).setText(CategoryConstants.appCategories[App_CategoryNavigateActivity.getPosition(activity)]);
        break;
        
      case -10:
    	  // Rebuilds the pager's local grid from the shared indexMap.
    	  App_CategoryNavigateActivity.getViewPager(activity).getLocalAdapter().refresh(SharedLists.indexMap);
    	  break;
      case 1009:
    	  // Either object may be absent, so each one is null-checked separately.
    	  if(App_CategoryNavigateActivity.getLoadingDialog(activity) != null){
    		  App_CategoryNavigateActivity.getLoadingDialog(activity).dismiss();
    	  }
    	  if(App_CategoryNavigateActivity.getGridAdapter(activity) != null){
    		  App_CategoryNavigateActivity.getGridAdapter(activity).setEditMode(false);
    	  }
    	  break;
      case 1010:
    	  if(App_CategoryNavigateActivity.getClassifyDialog(activity)!=null && App_CategoryNavigateActivity.getClassifyDialog(activity).isShowing()){
    		  // For example, arg1 45 yields the autoCapacity text followed by "45%". The text is
    		  // updated only while the dialog is showing.
    		  App_CategoryNavigateActivity.getClassifyDialog(activity).setMessage(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.autoCapacity))).append(paramMessage.arg1).append("%").toString());
    	  }
    	  break;
      case 1011: 
    	  if(App_CategoryNavigateActivity.getClassifyDialog(activity)!=null && App_CategoryNavigateActivity.getClassifyDialog(activity).isShowing()){
    		  App_CategoryNavigateActivity.getClassifyDialog(activity).dismiss();
    	  }
    	  
    	  ToastUtil.showShortToast(App_CategoryNavigateActivity.getContext(activity), "智能整理完成，欢迎使用~");
    	  
    	  // After classification, the class data is reloaded and page 1 is fetched with the
    	  // current page size; CategoryIndexForwarder passes the resulting count to handleAction.
    	  // Here, unlike case 1009, the grid adapter must exist.
    	  activity.loadClassData(App_CategoryNavigateActivity.getClassId(activity));
		  App_CategoryNavigateActivity.loadClassPage(activity,App_CategoryNavigateActivity.getClassId(activity),1, App_CategoryNavigateActivity.getPageSize(activity), new CategoryIndexForwarder(CategoryNavigateHandler.this));
		  App_CategoryNavigateActivity.getGridAdapter(activity).setEditMode(false);
		  App_CategoryNavigateActivity.pushWidgetData(activity);
    	  
    	  break;
    }
  }

}
