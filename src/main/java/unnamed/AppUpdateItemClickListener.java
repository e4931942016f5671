/*
 * Handles clicks on an update row: it finds the row's resource, then starts its download or
 * install or removes it from the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

public class AppUpdateItemClickListener implements View.OnClickListener {
	AppUpdateViewHolder holder;
	final AppUpdateAdapter adapter;

	public AppUpdateItemClickListener(AppUpdateAdapter appUpdateAdapter,
			AppUpdateViewHolder holder) {
		this.adapter = appUpdateAdapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {

		// The clicked view's parent must be a RelativeLayout holding the icon, whose tag carries
		// the AppResource; the result goes into the adapter's shared selectedResource.
		RelativeLayout parent = (RelativeLayout) view.getParent();
		if (parent != null) {
			View v = parent.findViewById(R.id.res_icon);
			adapter.selectedResource = (AppResource) v.getTag();
		} else {
			adapter.selectedResource = null;
		}

		if (adapter.selectedResource != null) {

			if (view.getId() == R.id.up_layout || view.getId() == R.id.up_btn) {

				// 5 is the state AppUpdateViewHolder sets when a download completes, so a finished
				// item goes to onButtonClick without the network and SD card checks.
				if (adapter.selectedResource.downloadedBytes == 5) {
					adapter.onButtonClick(adapter.selectedResource, holder);
				} else {
					// 判断联网情况,是否有sd卡
					if (AppConstants.networkState == -1) {
						ToastUtil.showShortToast(adapter.context,
								"没有可用网络无法下载！");
						return;
					}
					// 判断联网情况,是否有sd卡
					if (AppConstants.sdCardState == AppConstants.sdCardUnavailable) {
						ToastUtil.showLongToast(adapter.context, "SD卡不可用，请检查");
					} else {
						adapter.onButtonClick(adapter.selectedResource, holder);
					}
				}
			} else if (view.getId() == R.id.ignore_layout
					|| view.getId() == R.id.btn) {
				adapter.removeResource(adapter.selectedResource);
			}

		}
	}
}
