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

	
	/**
	 * Switches to search mode on every focus change, whether gained or lost. The browsing views
	 * are hidden and the search input and sub list are shown.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
        activity.getMainList().setVisibility(View.GONE);
        activity.getSideBar().setVisibility(View.GONE);
        activity.getClickEditText().setVisibility(View.GONE);
        activity.getSearchInput().setVisibility(View.VISIBLE);
        activity.getSubList().setVisibility(View.VISIBLE);
        activity.getBackButton().setVisibility(View.VISIBLE);

        // The input must be focusable before requestFocus, or the request is refused.
        activity.getSearchInput().setFocusable(true);
        activity.getSearchInput().requestFocus();
        activity.getSearchInput().setFocusableInTouchMode(true);
        // show the keyboard
        InputMethodManager keyboard = (InputMethodManager) activity
                .getSystemService(MutiSearch_Deliverylist.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(activity.getSearchInput(), 2);

	}

}
