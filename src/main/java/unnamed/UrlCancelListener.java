/*
 * Dismisses the dialog passed in at construction when clicked, without touching the bookmark list
 * or the database.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.store.url.Url_EditActivity;

public class UrlCancelListener implements View.OnClickListener {
	
	final Url_EditActivity activity;

	private final Dialog dialog;

	public UrlCancelListener(Url_EditActivity url_EditActivity, Dialog dialog) {
		this.activity = url_EditActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
