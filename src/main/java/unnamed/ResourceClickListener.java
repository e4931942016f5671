/*
 * Handles taps on a row's download area and body area. The row's AppResource is read from the tag
 * of the res_icon view in the tapped view's parent and is stored as the adapter's
 * selectedResource. A tap on a view with no parent, or on a row with no tagged resource, does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_WebDetailActivity;
import com.jalvaza.store.model.AppResource;

public class ResourceClickListener implements View.OnClickListener {
  final StoreAppListAdapter adapter;
  public ResourceClickListener(StoreAppListAdapter adapter) {
    this.adapter = adapter;
  }
  @Override
  public void onClick(View v) {
    RelativeLayout parentView = (RelativeLayout) v.getParent();
    if (parentView != null) {
      adapter.selectedResource = (AppResource) parentView.findViewById(R.id.res_icon).getTag();
    } else {
      adapter.selectedResource = null;
    }
    if(adapter.selectedResource!=null){
      // Statuses 5 and 6 skip the network and SD card checks, because handleResourceAction
      // installs or launches for them instead of downloading.
      if(v.getId()==R.id.down_layout){
        if(adapter.selectedResource.appStatus!=6
        && adapter.selectedResource.appStatus!=5){
          if (AppConstants.networkState==-1) {
            ToastUtil.showShortToast(adapter.context, "没有可用网络无法下载！");
            return;
          }
          if(AppConstants.sdCardState==AppConstants.sdCardUnavailable){
            ToastUtil.showLongToast(adapter.context,"SD卡不可用，请检查");
            return;
          }
        }
        adapter.handleResourceAction(adapter.selectedResource);
      }else if(v.getId()==R.id.res_layout){
        // Opening details always needs a network, whatever the status.
        if(AppConstants.networkState==-1){
          ToastUtil.showShortToast(adapter.context, "无网络,无法显示详情！");
          return;
        }
        // The intent carries no extras; the selection is placed in the static
        // AppConstants.selectedResource before the activity starts.
        AppConstants.selectedResource = adapter.selectedResource;
        Intent intent = new Intent();
        intent.setClass(adapter.context, App_WebDetailActivity.class);
        adapter.context.startActivity(intent);
      }
    }
  }
}
