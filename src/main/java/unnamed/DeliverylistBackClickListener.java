package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_Deliverylist;

public class DeliverylistBackClickListener implements View.OnClickListener {
	final MutiSearch_Deliverylist activity;
	public DeliverylistBackClickListener(
            MutiSearch_Deliverylist deliverylist) {
		this.activity = deliverylist;
	}
	@Override
	public void onClick(View v) {
        // Back works in two modes. While searching (main list gone, search input shown), it
        // restores the browsing views and hides the keyboard. Otherwise it clears both delivery
        // flags in SearchState and closes the activity.
        if (MutiSearch_Deliverylist.getMainList(activity).getVisibility() == View.GONE
                && MutiSearch_Deliverylist.getSearchInput(activity).getVisibility() == View.VISIBLE) {
            MutiSearch_Deliverylist.getMainList(activity).setVisibility(View.VISIBLE);
            MutiSearch_Deliverylist.getSideBar(activity).setVisibility(View.VISIBLE);
            MutiSearch_Deliverylist.getClickEditText(activity).setVisibility(View.VISIBLE);
            MutiSearch_Deliverylist.getBackButton(activity).setVisibility(View.VISIBLE);
            MutiSearch_Deliverylist.getSearchInput(activity).setVisibility(View.GONE);
            MutiSearch_Deliverylist.getSubList(activity).setVisibility(View.GONE);
            MutiSearch_Deliverylist.getSearchInput(activity).setText("");
            MutiSearch_Deliverylist.getSearchInput(activity).clearFocus();
            // hide the keyboard
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(MutiSearch_Deliverylist.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(MutiSearch_Deliverylist.getSearchInput(activity)
                    .getWindowToken(), 0);

        } else {
            SearchState.deliveryFlag=false;
            SearchState.deliverySearchFlag = false;
            activity.finish();
        }
	}

}
