/*
 * Handles taps on a cell of the common grid: the add entry starts the add-website screen tagged
 * with the common group, and any other entry opens its address through ACTION_VIEW with tracking
 * parameters appended.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.game.website.Game_WebsiteAddUrlActivity;

class CommonItemClickListener implements View.OnClickListener{
	
	final CommonGridAdapter adapter;
	WebsiteItem item;
	String url = "";
	public CommonItemClickListener(CommonGridAdapter adapter,WebsiteItem item) {
		super();
		this.adapter = adapter;
		this.item = item;
		// The address is captured here, so an edit to item.url is only seen once getView builds a
		// new listener.
		this.url = item.url;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// NEW_TASK is needed because the adapter's context may not be an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(item.key.equals("add1")){
			intent.setClass(adapter.context, Game_WebsiteAddUrlActivity.class);
			intent.putExtra("className", "common");
			adapter.context.startActivity(intent);
		}else{
			if(this.url.indexOf("?")==-1){
				intent.setAction(Intent.ACTION_VIEW);  
				intent.setData(Uri.parse(this.url + "?"+"from=gamewebsite&"+AppConstants.commonParams+AppConstants.vtSuffix));
			}else{
				intent.setAction(Intent.ACTION_VIEW);  
				intent.setData(Uri.parse(this.url + "&"+"from=gamewebsite&"+AppConstants.commonParams+AppConstants.vtSuffix));
			}
			adapter.context.startActivity(intent);
		}
	}

}
