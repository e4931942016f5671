/*
 * On click, removes a row from HistoryAdapter's list, refreshes the list, then passes the row's
 * text to addRecord.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class DeleteHistoryClickListener implements android.view.View.OnClickListener {

	DeleteHistoryClickListener(HistoryAdapter adapter, int position,
			TextView textView) {
		this.adapter = adapter;
		this.position = position;
		this.textView = textView;
	}

	public void onClick(View view) {
		adapter.items.remove(position);
		// If exactly one entry remains, it is dropped too. For example, three rows become two, but
		// two rows become zero.
		if (adapter.items.size() == 1) {
			adapter.items.clear();
		}
		adapter.notifyDataSetChanged();

		new TravelDataFetcher().addRecord(adapter.context,
				textView.getText().toString());
	}

	private final int position;
	private final TextView textView;
	final HistoryAdapter adapter;
}
