/*
 * Switches the city list to domestic cities when the tab is clicked. After a successful load it
 * restyles the two tab buttons, flattens the grouped city arrays into the display list with a
 * section marker for each row, and notifies both adapters. If loading fails it shows a network
 * error toast and closes the screen.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalvaza.store.R;
import com.jalvaza.store.mutisearch.MutiSearch_CityList;

public class DomesticTabClickListener implements View.OnClickListener {
	final MutiSearch_CityList list;

	public DomesticTabClickListener(MutiSearch_CityList list) {
		this.list = list;
	}

	@Override
	public void onClick(View view) {
		if (MutiSearch_CityList.loadDomesticCitiesOf(list)) {
			MutiSearch_CityList.setDomesticMode(list, true);
			Button select_gn = (Button) list.findViewById(R.id.button_select_gn);
			select_gn.setTextColor(Color.WHITE);
			select_gn.setBackgroundResource(R.drawable.left_focus);
			Button select_gj = (Button) list.findViewById(R.id.button_select_gj);
			select_gj.setTextColor(list.getResources().getColor(R.color.daohang_jingping_text));
			select_gj.setBackgroundResource(R.drawable.right_normal);
			MutiSearch_CityList.getSectionNumbers(list).clear();
			MutiSearch_CityList.getSectionPositions(list).clear();
			MutiSearch_CityList.getDisplayItems(list).clear();
			// sectionNumbers gets one entry per row: 0 for the first row, the group index at each
			// later group's first row, and -1 for the rest. sectionPositions gets the row where
			// each group starts. For example, groups of sizes 2 and 3 give numbers [0,-1,1,-1,-1]
			// and positions [0,2].
			MutiSearch_CityList.getSectionNumbers(list).add(0);

			int section = 0;
			int rawPos = 0;
			for (int i = 0; i < MutiSearch_CityList.getDomesticGroups(list).length; i++) {
				for (int j = 0; j < MutiSearch_CityList.getDomesticGroups(list)[i].length; j++) {
					if (i == 0 && j == 0) {
						section++;
						MutiSearch_CityList.getSectionPositions(list).add(rawPos);
					} else if (j == 0) {
						MutiSearch_CityList.getSectionNumbers(list).add(section);
						MutiSearch_CityList.getSectionPositions(list).add(rawPos);
						section++;
					} else {
						MutiSearch_CityList.getSectionNumbers(list).add(-1);
					}
					rawPos++;
					MutiSearch_CityList.getDisplayItems(list).add(MutiSearch_CityList.getDomesticGroups(list)[i][j]);
				}
			}

			MutiSearch_CityList.getListAdapter(list).notifyDataSetChanged();
			MutiSearch_CityList.getSearchAdapter(list).notifyDataSetChanged();
		} else {
			Toast toast = Toast.makeText(list.getApplicationContext(),
					"获取列表失败，请检查网络！", Toast.LENGTH_SHORT);
			toast.show();
			list.finish();
		}
	}
}
