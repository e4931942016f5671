/*
 * Validates the title and URL fields of the edit dialog and writes them into the bookmark. It then
 * refreshes the adapter with the activity's URL list, saves the bookmark to the database, and
 * closes the dialog with a success toast.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.store.url.Url_EditActivity;

public class UrlSaveListener implements View.OnClickListener {
	
	final Url_EditActivity activity;

	private final CustomUrlInfo bookmark;
	private final Dialog dialog;

	public UrlSaveListener(Url_EditActivity url_EditActivity, CustomUrlInfo bookmark, Dialog dialog) {
		this.activity = url_EditActivity;
		this.bookmark = bookmark;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String title = Url_EditActivity.getTitleEdit(activity).getText().toString().trim();
		// If the title passes but the URL is empty, bookmark.name has already changed in memory
		// while nothing is saved and the dialog stays open.
		if (title != null && !title.equals("")) {

			bookmark.name = title;
		} else {
			ToastUtil.showShortToast(activity, "网站名称不能为空");
			return;
		}

		String url = Url_EditActivity.getUrlEdit(activity).getText().toString().trim();
		if (url != null && !url.equals("")) {

			if (url.startsWith("http://") || url.startsWith("https://"))
				bookmark.url = url;
			else
				bookmark.url = "http://" + url;
		} else {
			ToastUtil.showShortToast(activity, "网站url不能为空");
			return;
		}

		Url_EditActivity.getAdapter(activity).setItems(Url_EditActivity.getUrlList(activity));
		AppDataCache.getInstance(activity).updateCustomUrl(Url_EditActivity.getDb(activity), bookmark);
		dialog.dismiss();

		ToastUtil.showShortToast(activity, "保存成功");
	}

}
