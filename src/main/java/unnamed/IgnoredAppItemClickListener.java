/*
 * Click handler on a row's update area that finds the row's resource and passes it to the
 * adapter's handleAction.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

public class IgnoredAppItemClickListener implements View.OnClickListener {
    final IgnoredAppAdapter adapter;
    IgnoredAppViewHolder holder;

    public IgnoredAppItemClickListener(IgnoredAppAdapter appListAdapter2, IgnoredAppViewHolder viewHolder) {
        adapter = appListAdapter2;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's parent must be a RelativeLayout that holds res_icon, whose tag
        // bindView set to the resource.
        RelativeLayout layout = (RelativeLayout) v.getParent();
        if (layout != null) {
            adapter.selectedResource = (AppResource) layout.findViewById(R.id.res_icon).getTag();
        } else {
            adapter.selectedResource = null;
        }
        if (adapter.selectedResource != null) {
            // An install-ready row (state 5) goes straight to handleAction and skips the network
            // and SD card checks, which only a download needs.
            if (adapter.selectedResource.downloadedBytes == 5) {
                adapter.handleAction(adapter.selectedResource, holder);
            } else if (v.getId() == R.id.up_layout || v.getId() == R.id.up_btn) {
                // A networkState of -1 means no network. Either failed check only shows a toast.
                if (AppConstants.networkState == -1) {
                    ToastUtil.showShortToast(adapter.context, "没有可用网络无法下载！");
                } else if (AppConstants.sdCardState == AppConstants.sdCardUnavailable) {
                    ToastUtil.showLongToast(adapter.context, "SD卡不可用，请检查");
                } else {
                    adapter.handleAction(adapter.selectedResource, holder);
                }
            }
        }
    }
}
