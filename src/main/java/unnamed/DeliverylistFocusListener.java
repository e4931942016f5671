/*
 * Switches the delivery list screen into search mode whenever focus changes on the view it is
 * attached to. The browsing views are hidden, the search input and result list are shown, and the
 * input gets focus with the soft keyboard raised.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_Deliverylist;

public class DeliverylistFocusListener implements View.OnFocusChangeListener {
	final MutiSearch_Deliverylist activity;
	public DeliverylistFocusListener(
            MutiSearch_Deliverylist deliverylist) {
		this.activity = deliverylist;
	}

	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, since hasFocus is never checked.
        MutiSearch_Deliverylist.getMainList(activity).setVisibility(View.GONE);
        MutiSearch_Deliverylist.getSideBar(activity).setVisibility(View.GONE);
        MutiSearch_Deliverylist.getClickEditText(activity).setVisibility(View.GONE);
        MutiSearch_Deliverylist.getSearchInput(activity).setVisibility(View.VISIBLE);
        MutiSearch_Deliverylist.getSubList(activity).setVisibility(View.VISIBLE);
        MutiSearch_Deliverylist.getBackButton(activity).setVisibility(View.VISIBLE);

        // The search input is made focusable before requestFocus so that the request can take
        // effect.
        MutiSearch_Deliverylist.getSearchInput(activity).setFocusable(true);
        MutiSearch_Deliverylist.getSearchInput(activity).requestFocus();
        MutiSearch_Deliverylist.getSearchInput(activity).setFocusableInTouchMode(true);
        // show the keyboard
        InputMethodManager keyboard = (InputMethodManager) activity
                .getSystemService(MutiSearch_Deliverylist.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(MutiSearch_Deliverylist.getSearchInput(activity), 2);

	}

}
