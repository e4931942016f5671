/*
 * Handles clicks inside a downloaded-list row. It reads the row's resource from the tag of the btn
 * view in the clicked view's parent and stores it as the adapter's selection. Then, depending on
 * the clicked view's id, it runs the adapter's item action or deletes the resource.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

public class DownloadedItemClickListener implements View.OnClickListener {
	final DownloadManageAdapter adapter;
	ResourceViewHolder holder;

	public DownloadedItemClickListener(DownloadManageAdapter adapter, ResourceViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		View parentLayout = (RelativeLayout) v.getParent();
		if (parentLayout != null) {
			adapter.selectedResource = (AppResource) parentLayout
					.findViewById(R.id.btn).getTag();
		} else {
			adapter.selectedResource = null;
		}

		if (adapter.selectedResource != null) {
			if (v.getId() == R.id.down_layout
					|| v.getId() == R.id.btn) {
				// Statuses 5 and 6 go straight to the action. Any other status first needs a
				// network and a usable SD card, and otherwise only shows a toast.
				if (adapter.selectedResource.appStatus == 6
						|| adapter.selectedResource.appStatus == 5) {
					adapter.handleItemAction(adapter.selectedResource, holder);
				} else {
					if (AppConstants.networkState == -1) {
						ToastUtil.showShortToast(adapter.context, "没有可用网络无法下载！");
					} else if(AppConstants.sdCardState == AppConstants.sdCardUnavailable){
						ToastUtil.showLongToast(adapter.context, "SD卡不可用，请检查");
					} else {
						adapter.handleItemAction(adapter.selectedResource, holder);
					}
				}
			} else if (v.getId() == R.id.cancel_layout
					|| v.getId() == R.id.btn_cancle) {
				adapter.deleteResource(adapter.selectedResource);
			}
		}
	}
}
