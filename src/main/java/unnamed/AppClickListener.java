/*
 * Routes taps on a shelf item's icon, state icon, name or progress bar, reading the item from the
 * tag on the res_icon view in the same parent layout. The add placeholder, and every tap in edit
 * mode, skip the checks below. Other taps reach onResourceAction only if the item is installed or
 * downloaded (status 6 or 5), or if the network and SD card checks pass.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

public class AppClickListener implements View.OnClickListener {
    final AppListAdapter host;

    public AppClickListener(AppListAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout parent = (RelativeLayout)view.getParent();
        if(parent != null) {
            this.host.selectedResource = (AppResource)parent.findViewById(R.id.res_icon).getTag();
        } else {
            this.host.selectedResource = null;
        }
        if(this.host.selectedResource != null) {
            // The add placeholder built in AppShelfPagerAdapter.loadResources runs its action at
            // once, in edit mode too.
            if(this.host.selectedResource.appPackName == "i.am.adam") {
                this.host.onResourceAction(this.host.selectedResource);
                return;
            }
            if(AppShelfPagerAdapter.editMode) {
                this.host.onItemButtonClick(view.getId());
            } else if((view.getId() == R.id.res_icon || view.getId() == R.id.state_icon || view.getId() == R.id.res_name)
                    || view.getId() == R.id.pb) {
                if(this.host.selectedResource != null) {
                    if(this.host.selectedResource.appStatus == 6 || this.host.selectedResource.appStatus == 5) {
                        this.host.onResourceAction(this.host.selectedResource);
                        return;
                    }
                    // Status 7 passes the SD card check below but, like any other status, is
                    // stopped here when networkState is -1.
                    if(AppConstants.networkState == -1) {
                        if(this.host.selectedResource.appStatus != 7) {
                            ToastUtil.showShortToast(this.host.context, "没有可用网络无法下载！");
                        } else {
                            ToastUtil.showShortToast(this.host.context, this.host.context.getString(R.string.network_unavailable));
                        }
                    } else if(AppConstants.sdCardState == AppConstants.sdCardUnavailable
                            && this.host.selectedResource.appStatus != 7) {
                        ToastUtil.showLongToast(this.host.context, "SD卡不可用，请检查");
                    } else {
                        this.host.onResourceAction(this.host.selectedResource);
                    }
                }
            }
        }
    }
}
