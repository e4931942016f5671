/*
 * Switches the city screen from browse mode to search mode whenever focus changes on the view it
 * is attached to, on gain and loss alike since hasFocus is never read: the main list, side bar and
 * click field are hidden, the input, sub list and back button shown, then the input takes focus
 * and the soft keyboard is forced open.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

public class DomesticCitySearchFocusListener implements View.OnFocusChangeListener {

    final MutiSearch_Citylist_gn owner;

    public DomesticCitySearchFocusListener(MutiSearch_Citylist_gn owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Views are reached through the owner's static accessors on each call, so this listener
        // keeps no view references of its own.
        MutiSearch_Citylist_gn.getMainListView(owner).setVisibility(View.GONE);
        MutiSearch_Citylist_gn.getSideBar(owner).setVisibility(View.GONE);
        MutiSearch_Citylist_gn.getCityClickEdit(owner).setVisibility(View.GONE);

        MutiSearch_Citylist_gn.getCityInput(owner).setVisibility(View.VISIBLE);
        MutiSearch_Citylist_gn.getSubListView(owner).setVisibility(View.VISIBLE);
        MutiSearch_Citylist_gn.getBackButton(owner).setVisibility(View.VISIBLE);
        MutiSearch_Citylist_gn.getCityInput(owner).setFocusable(true);
        MutiSearch_Citylist_gn.getCityInput(owner).requestFocus();
        MutiSearch_Citylist_gn.getCityInput(owner).setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager)owner.getSystemService(owner.INPUT_METHOD_SERVICE);
        imm.showSoftInput(MutiSearch_Citylist_gn.getCityInput(owner), InputMethodManager.SHOW_FORCED);
    }
}
