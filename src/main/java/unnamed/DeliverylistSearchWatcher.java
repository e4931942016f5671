/*
 * Filters the delivery companies as the search text changes. It rebuilds reserveList with the
 * matches and installs a fresh PinyinNameAdapter on the sub list each time. The input is treated
 * as a case-insensitive regular expression.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvaza.store.mutisearch.MutiSearch_Deliverylist;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DeliverylistSearchWatcher implements TextWatcher {
	final MutiSearch_Deliverylist activity;
	public DeliverylistSearchWatcher(MutiSearch_Deliverylist deliverylist) {
		this.activity = deliverylist;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String regStr = s.toString();
		String flag = "";

		if (regStr.length() > 0) {
			flag = regStr.substring(0, 1);
		}
		// Input that starts with ? or contains any of * / \ [ ] ^ + ( ) { } gives an empty result
		// list without compiling a pattern.
		if (flag.equals("?") || regStr.contains("*") || regStr.contains("/")
				|| regStr.contains("\\") || regStr.contains("[")
				|| regStr.contains("]") || regStr.contains("^")
				|| regStr.contains("+") || regStr.contains("(")
				|| regStr.contains(")") || regStr.contains("{")
				|| regStr.contains("}")) {
			activity.reserveList.clear();

			MutiSearch_Deliverylist.setListSelectionListener(activity, new PinyinNameAdapter(activity.getApplicationContext(), activity.reserveList));
			MutiSearch_Deliverylist.getSubList(activity).setAdapter(MutiSearch_Deliverylist.getListSelectionListener(activity));
		} else {
			activity.reserveList.clear();
			if (!(regStr.equals(""))) {
				Pattern pat;
				try {
					// Other regex metacharacters such as . still reach compile; a syntax error
					// leaves pat null, which skips the loop and yields an empty list.
					pat = Pattern.compile(regStr, Pattern.CASE_INSENSITIVE);
				} catch (PatternSyntaxException e) {
					pat = null;
				}
                for (int i = 0; pat != null && i < activity.companies.size(); i++) {
                    DualTextItem citySet = activity.companies.get(i);
                    // The pattern is searched anywhere in getText2 followed directly by getText1.
                    Matcher mat = pat.matcher(citySet.getText2()
                            + citySet.getText1());
                    // A find is kept only if getText2 or getText1 starts with the input's first
                    // character, or getText1 starts with that character lowercased. For example,
                    // input "Ab" keeps an item with getText2 "X" and getText1 "abc": "Xabc"
                    // contains "ab" ignoring case, and "a" equals "A" lowercased.
                    if (mat.find()
                                    && (citySet.getText2().substring(0, 1)
                                            .equals(regStr.substring(0, 1))
                                            || citySet.getText1().substring(0, 1)
                                            .equals(regStr.substring(0, 1)) || citySet
                                            .getText1().substring(0, 1)
                                            .equals(
                                                    regStr.substring(0, 1)
                                                            .toLowerCase()))) { 
                        activity.reserveList.add(citySet); 
                    }
                }

                MutiSearch_Deliverylist.setListSelectionListener(activity, new PinyinNameAdapter(activity.getApplicationContext(), activity.reserveList));
                MutiSearch_Deliverylist.getSubList(activity).setAdapter(MutiSearch_Deliverylist.getListSelectionListener(activity));
			}else{
                // Empty input clears the results rather than listing every company.
                activity.reserveList.clear();
                MutiSearch_Deliverylist.setListSelectionListener(activity, new PinyinNameAdapter(activity.getApplicationContext(), activity.reserveList));
                MutiSearch_Deliverylist.getSubList(activity).setAdapter(MutiSearch_Deliverylist.getListSelectionListener(activity)); 
            }

		}
	}

}
