/*
 * Long-press handler that opens the edit screen. It passes the adapter's whole item list under the
 * "editurl" extra, not just the pressed item.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvaza.store.url.Url_EditActivity;

import java.io.Serializable;

class EditLongClickListener implements View.OnLongClickListener {
	final AppGridAdapter adapter;

	EditLongClickListener(AppGridAdapter appGridAdapter) {
		this.adapter = appGridAdapter;
	}
	
	@Override
	public boolean onLongClick(View view) {
		Intent localIntent = new Intent(this.adapter.context,
				Url_EditActivity.class);
		Bundle localBundle = new Bundle();
		// The cast requires the list implementation to be Serializable.
		localBundle.putSerializable("editurl", (Serializable) this.adapter.items);
		localIntent.putExtras(localBundle);
		this.adapter.context.startActivity(localIntent);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
