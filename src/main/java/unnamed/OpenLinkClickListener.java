/*
 * On click, opens the activity's source URL in whatever app handles an ACTION_VIEW intent for that
 * URI.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.news.TodayNewsContentActivity;

public class OpenLinkClickListener implements View.OnClickListener {

	final TodayNewsContentActivity activity;

	public OpenLinkClickListener(TodayNewsContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse(TodayNewsContentActivity.getSourceUrl(activity));
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
	}

}
