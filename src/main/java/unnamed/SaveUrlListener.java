/*
 * Save handler of the edit dialog: it reads the name and address from the activity's fields and
 * stops with a toast when either is blank. It then writes both into the item, rebinds the
 * activity's list adapter, stores the item in the database, closes the dialog and confirms with a
 * toast.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.store.game.website.Game_WebsiteEditUrlActivity;

public class SaveUrlListener implements View.OnClickListener{
	final Game_WebsiteEditUrlActivity activity;
	private final WebsiteItem item;
	private final Dialog dialog;
	public SaveUrlListener(Game_WebsiteEditUrlActivity activity,
			WebsiteItem item, Dialog dialog) {
		super();
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String name = Game_WebsiteEditUrlActivity.getTitleEdit(activity).getText().toString().trim();
		if(name==null||name.equals("")){
			ToastUtil.showShortToast(activity, "网站名称不能为空");
			return;
		}
		item.name = name;
		String url = Game_WebsiteEditUrlActivity.getUrlEdit(activity).getText().toString().trim();
		if(url==null||url.equals("")){
			ToastUtil.showShortToast(activity, "网站url不能为空");
			return;
		}
		if(!url.startsWith("http://")&&!url.startsWith("https://")){
			item.url = "http://"+url;
		}else{
			item.url = url;
		}
		// The in-memory item is changed before this rebind, so the list shows the new values.
		Game_WebsiteEditUrlActivity.getAdapter(activity).setItems(Game_WebsiteEditUrlActivity.getUrlList(activity));
		AppDataCache.getInstance(activity).updateGameUrl(Game_WebsiteEditUrlActivity.getUrlDatabase(activity), item);
		this.dialog.dismiss();
		ToastUtil.showShortToast(activity, "保存成功");
		
	}

}
