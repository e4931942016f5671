/*
 * Deletes one history entry when its icon is clicked. It removes the entry at the bound position
 * from the adapter's list and refreshes the list. It then deletes the row matching the bound text
 * view's text from the database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

class HistoryDeleteClickListener implements View.OnClickListener {
	final SearchHistoryAdapter adapter;
	private final int pos;
	private final TextView simple_item;
	HistoryDeleteClickListener(SearchHistoryAdapter adapter, int pos, TextView simple_item) {
		this.adapter = adapter;
		this.pos = pos;
		this.simple_item = simple_item;
	}
	@Override
	public void onClick(View v) {
		adapter.items.remove(pos);
		adapter.notifyDataSetChanged();
		SQLiteDatabase database = AppDataCache.getInstance(adapter.context).getDatabase(0);
		AppDataCache.getInstance(adapter.context).deleteGameHisData(database, simple_item.getText().toString());
		
	}
}
