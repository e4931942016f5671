/*
 * Handles a click on a game row's download area. If a network is available, it switches the row to
 * its downloading look, adds the game to the shared pending set and starts the download through
 * Game_DownLoadActivity, then sends a broadcast. With no network it only shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.game.hall.Game_DownLoadActivity;

class DownloadClickListener implements View.OnClickListener {
	private final Button button;
	private final TextView statusText;
	private final GameInfo item;
	final GameListAdapter adapter;

	DownloadClickListener(GameListAdapter gamelistadapter, Button button,
			TextView textview, GameInfo item) {
		adapter = gamelistadapter;
		this.button = button;
		statusText = textview;
		this.item = item;
	}

	public void onClick(View view) {
		// 若无网络，提示没有网络；
          if(AppConstants.networkState!=-1){
			LinearLayout ll = (LinearLayout) view;
			button.setBackgroundResource(R.drawable.icon_xiazaizhong);
			statusText.setText("下载中");
			// Turning off clicks stops a second tap from queuing the same game again;
			// GameListAdapter.getView turns clicks back on only when it reuses the row.
			ll.setClickable(false);
			//加入下载等待队列
			SharedLists.pendingSet.add(item.packageName.hashCode());
			// Both context arguments are casts, so adapter.context must be a Game_MainActivity.
			// The tag is "new-" followed by the list type, so type "1" gives "new-1".
			Game_DownLoadActivity.createDownloadResource(item,
					(Game_MainActivity)adapter.context,
					(Game_MainActivity)adapter.context,"new-"+adapter.type);
			Intent intent= new Intent("com.jalvaza.store.redpoint");
			adapter.context.sendBroadcast(intent);
          }else{
			ToastUtil.showLongToast(adapter.context, "无法连接到网络，请检查网络！");
		}	
	}
}
