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
        if (activity.getMainList().getVisibility() == View.GONE
                && activity.getSearchInput().getVisibility() == View.VISIBLE) {
            activity.getMainList().setVisibility(View.VISIBLE);
            activity.getSideBar().setVisibility(View.VISIBLE);
            activity.getClickEditText().setVisibility(View.VISIBLE);
            activity.getBackButton().setVisibility(View.VISIBLE);
            activity.getSearchInput().setVisibility(View.GONE);
            activity.getSubList().setVisibility(View.GONE);
            activity.getSearchInput().setText("");
            activity.getSearchInput().clearFocus();
            // hide the keyboard
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(MutiSearch_Deliverylist.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getSearchInput()
                    .getWindowToken(), 0);

        } else {
            SearchState.deliveryFlag=false;
            SearchState.deliverySearchFlag = false;
            activity.finish();
        }
	}

}
