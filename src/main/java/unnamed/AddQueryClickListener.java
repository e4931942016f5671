/*
 * Click handler that opens the MutiSearch_AddQueryShow screen, using the owning CityGridAdapter's
 * activity both as the intent context and to start it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_AddQueryShow;

class AddQueryClickListener implements View.OnClickListener {
	final CityGridAdapter owner;
	
	AddQueryClickListener(CityGridAdapter cityGridAdapter) {
		this.owner = cityGridAdapter;
	}
	
    @Override
    public void onClick(View arg0) {
        Intent x;

        x = new Intent(owner.activity, MutiSearch_AddQueryShow.class);
        owner.activity.startActivity(x);
    }
	
}
