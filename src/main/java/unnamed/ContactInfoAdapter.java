/*
 * Adapts ContactItem objects into rows of contacts. The constructor copies names and phones into
 * two parallel lists. getView binds both values and attaches SMS and call listeners, which look up
 * the number by position in the package-visible phones list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;

public class ContactInfoAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;

	private ArrayList names = new ArrayList();
	/**
	 * Package-visible because SmsClickListener and CallClickListener read numbers from it. Index i
	 * here matches index i in names.
	 */
	ArrayList phones = new ArrayList();

	public ContactInfoAdapter(Context context, ArrayList contactList) {
		this.context = context;
		for (int i = 0; i < contactList.size(); i++) {
			names.add(((ContactItem) contactList.get(i)).name);
			phones.add(((ContactItem) contactList.get(i)).phone);
		}
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's phone number, not its name.
		return phones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.mutisearch_contactinfo_item, null);
		}

		TextView personName = (TextView) convertView.findViewById(R.id.person_name);
		personName.setText((CharSequence) names.get(position));
		TextView phoneNumber = (TextView) convertView.findViewById(R.id.phone_number);
		phoneNumber.setText((CharSequence) phones.get(position));

		LinearLayout messageButton = (LinearLayout) convertView.findViewById(R.id.message);
		LinearLayout phoneButton = (LinearLayout) convertView.findViewById(R.id.phone);
		// New listeners are created on each bind because a recycled row's buttons still hold the
		// previous position's listeners. Replacing them ties each click to the row now on screen.
		messageButton.setOnClickListener(new SmsClickListener(this, position));
		phoneButton.setOnClickListener(new CallClickListener(this, position));

		return convertView;
	}

}
