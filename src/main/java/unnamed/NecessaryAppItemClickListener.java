/*
 * Turns clicks on a row's download area or body into an install, open or download action, or into
 * opening the detail page. The resource comes from the res_icon tag that
 * AppResourceAdapter.bindView set, found through the clicked view's parent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_WebDetailActivity;
import com.jalvaza.store.model.AppResource;

/**
 * 列表项点击事件侦听器
 */
public class NecessaryAppItemClickListener implements View.OnClickListener {
    final AppResourceAdapter adapter;

    public NecessaryAppItemClickListener(AppResourceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's parent must be a RelativeLayout that contains res_icon; a view with
        // no parent clears the selection, and nothing else happens.
        RelativeLayout itemView = (RelativeLayout) v.getParent();
        if (itemView != null) {
            View icon = itemView.findViewById(R.id.res_icon);
            adapter.selectedResource = (AppResource) icon.getTag();
        } else {
            adapter.selectedResource = null;
        }

        if (adapter.selectedResource != null) {
            if (v.getId() == R.id.down_layout) {
                // Installed (6) and downloaded (5) resources skip the network and SD card checks
                // because opening or installing needs no download. Any other status needs a
                // network and an available SD card before onActionClick runs.
                if ((adapter.selectedResource.appStatus == 6)
                        || (adapter.selectedResource.appStatus == 5)) {
                    adapter.onActionClick(adapter.selectedResource);
                } else {
                    if (AppConstants.networkState == -1) {
                        ToastUtil.showShortToast(adapter.context,
                                "没有可用网络无法下载！");
                    } else {
                        if (AppConstants.sdCardState == AppConstants.sdCardUnavailable) {
                            ToastUtil.showLongToast(adapter.context,
                                    "SD卡不可用，请检查");
                        } else {
                            adapter.onActionClick(adapter.selectedResource);
                        }
                    }
                }
            } else if (v.getId() == R.id.res_layout) {
                // 网络不可用时，不进入详细页面
                if (AppConstants.networkState == -1) {
                    ToastUtil.showShortToast(adapter.context, "无网络,无法显示详情！");
                } else {
                    // The detail activity gets the resource through the static
                    // AppConstants.selectedResource, not through the intent.
                    AppConstants.selectedResource = adapter.selectedResource;
                    Intent intent = new Intent();
                    intent.setClass(adapter.context, App_WebDetailActivity.class);
                    adapter.context.startActivity(intent);
                }
            }
        }
    }

}
