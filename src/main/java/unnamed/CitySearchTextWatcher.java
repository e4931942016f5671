/*
 * Rebuilds the city search results on each text change. It filters list.cityItems into
 * list.pendingCityItems and sets a new PinyinNameAdapter over them on the sub list. Empty input,
 * or input with certain special characters, yields an empty result list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvaza.store.mutisearch.MutiSearch_CityList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CitySearchTextWatcher implements TextWatcher {
	final MutiSearch_CityList list;

	public CitySearchTextWatcher(MutiSearch_CityList list) {
		this.list = list;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		String input = charSequence.toString();
		// start is empty for empty input, so the checks below never take a substring of an empty
		// string.
		String start = input.length() > 0 ? input.substring(0, 1) : "";
		if (start.equals("?") ||
				input.contains("*") ||
				input.contains("/") ||
				input.contains("\\") ||
				input.contains("[") ||
				input.contains("]") ||
				input.contains("^") ||
				input.contains("+") ||
				input.contains("(") ||
				input.contains(")") ||
				input.contains("{") ||
				input.contains("}")) {
			// Each branch builds a new adapter rather than notifying the old one, then reads it
			// back through getSearchAdapter to attach it.
			list.pendingCityItems.clear();
			MutiSearch_CityList.setSearchAdapter(list, new PinyinNameAdapter(list.getApplicationContext(),
					list.pendingCityItems));
			MutiSearch_CityList.getSubList(list).setAdapter(MutiSearch_CityList.getSearchAdapter(list));
		} else if (!input.equals("")) {
			list.pendingCityItems.clear();
			// The input is matched literally, ignoring case
			Pattern pattern = Pattern.compile(Pattern.quote(input), Pattern.CASE_INSENSITIVE);
			for (int j = 0; j < list.cityItems.size(); j++) {
				DualTextItem item = list.cityItems.get(j);
				final Matcher nameMatcher = pattern.matcher(item.getText2() + item.getText1());
				// An item matches when the input occurs anywhere in text2 followed by text1, and
				// its first character also equals the first character of text2 or text1, the last
				// test lower-casing the input. For example, input "Be" matches text1 "beijing"
				// through the lower-cased test.
				if (nameMatcher.find() && (item.getText2().substring(0, 1).equals(input.substring(0, 1)) ||
						item.getText1().substring(0, 1).equals(input.substring(0, 1)) ||
						item.getText1().substring(0, 1).equals(input.substring(0, 1).toLowerCase()))) {
					list.pendingCityItems.add(item);
				}
			}
			MutiSearch_CityList.setSearchAdapter(list, new PinyinNameAdapter(list.getApplicationContext(),
					list.pendingCityItems));
			MutiSearch_CityList.getSubList(list).setAdapter(MutiSearch_CityList.getSearchAdapter(list));
		} else {
			list.pendingCityItems.clear();
			MutiSearch_CityList.setSearchAdapter(list, new PinyinNameAdapter(list.getApplicationContext(),
					list.pendingCityItems));
			MutiSearch_CityList.getSubList(list).setAdapter(MutiSearch_CityList.getSearchAdapter(list));
		}

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
