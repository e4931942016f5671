/*
 * Closes the given dialog when its cancel button is clicked, saving nothing; the activity passed
 * in is kept, but only the dialog is used on click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.store.game.website.Game_WebsiteEditUrlActivity;

public class CancelListener implements View.OnClickListener{
	final Game_WebsiteEditUrlActivity activity;
	private final Dialog dialog;
	
	public CancelListener(Game_WebsiteEditUrlActivity activity,
			Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
