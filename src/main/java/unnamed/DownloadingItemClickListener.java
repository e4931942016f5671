/*
 * Row click handler for the downloading list. It finds the row's resource through the tag on the
 * sibling R.id.btn view and stores it in the adapter's selectedResource, then acts on the clicked
 * view's id. A click on the download area or button calls updateButtonState, unless there is no
 * network or the SD card is unavailable, in which case a toast is shown instead. A click on the
 * cancel area or button removes the download.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

public class DownloadingItemClickListener implements View.OnClickListener {
    final DownloadingListAdapter adapter;
    AppResourceViewHolder holder;

    public DownloadingItemClickListener(DownloadingListAdapter adapter, AppResourceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View view) {
        RelativeLayout parent = (RelativeLayout) view.getParent();
        if (parent != null)
            adapter.selectedResource = ((AppResource)(parent.findViewById(R.id.btn).getTag()));
        else
            adapter.selectedResource = null;
        if (adapter.selectedResource != null) {
            if ((view.getId() == R.id.down_layout) || (view.getId() == R.id.btn)) {
               if (AppConstants.networkState == -1) {
                   ToastUtil.showShortToast(adapter.context, "没有可用网络无法下载！");
               } else if (AppConstants.sdCardState == AppConstants.sdCardUnavailable) {
                   ToastUtil.showLongToast(adapter.context, "SD卡不可用，请检查");
               } else {
                   adapter.updateButtonState(adapter.selectedResource, holder);
               }
            } else if ((view.getId() == R.id.cancel_layout) || (view.getId() == R.id.btn_cancle))
                 DownloadingListAdapter.removeDownloadFor(adapter, adapter.selectedResource);
        }
    }
}
