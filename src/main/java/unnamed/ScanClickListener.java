/*
 * Marks a scan as pending on the navigation activity, then launches the barcode capture screen
 * with the string extra isSecond set to "true".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.url.Url_NavigateActivity;

public class ScanClickListener implements View.OnClickListener {
	
	final Url_NavigateActivity activity;

	public ScanClickListener(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
	}

	@Override
	public void onClick(View v) {
		// 触发扫描程序
		Url_NavigateActivity.setScanPending(activity, true);

		Intent intent = new Intent(activity, CaptureActivity.class);
		intent.putExtra("isSecond", "true");
		activity.startActivity(intent);
	}
}
