/*
 * On an Enter press in the delivery search box, picks the delivery entry whose text matches the
 * input exactly, records its code in SearchState and moves on to CaptureActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.mutisearch.MutiSearch_Deliverylist;

public class DeliverylistKeyListener implements android.view.View.OnKeyListener {
	final MutiSearch_Deliverylist activity;
	public DeliverylistKeyListener(
            MutiSearch_Deliverylist deliverylist) {
		this.activity = deliverylist;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter is handled, so one press acts once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String result = MutiSearch_Deliverylist.getSearchInput(activity).getText().toString();
            for (int i = 0; i < activity.reserveList.size(); i++) {
                // The match is an exact, case-sensitive comparison of getText2 against the whole
                // input, and the loop breaks at the first match.
                if (activity.reserveList.get(i).getText2().equals(result)) {
                    SearchState.deliverySearchFlag = true;
                    // The code is taken from getItemCodes at the index where the typed text sits
                    // in getItemNames.
                    SearchState.deliveryCode = MutiSearch_Deliverylist.getItemCodes(activity)[MutiSearch_Deliverylist.getItemNames(activity).indexOf(result)];

                    InputMethodManager imm = (InputMethodManager)
                            activity.getSystemService(MutiSearch_Deliverylist.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MutiSearch_Deliverylist.getSearchInput(activity).getWindowToken(), 0);

                    Intent intent = new Intent(activity,
                            CaptureActivity.class);
                    intent.putExtra("isSecond", "true");
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                }
            }

            // Returns false on every path, so the key event is never consumed here.
            return false;
        } else {
            return false;
        }
    }

}
