/*
 * Swaps the search box's trailing button as the text changes: when the trimmed text is empty the
 * scan button shows and the clear button is gone, otherwise the clear button replaces it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvaza.store.url.Url_NavigateActivity;

public class UrlTextWatcher implements TextWatcher {
	
	final Url_NavigateActivity activity;

	public UrlTextWatcher(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Reads the edit box directly and trims it instead of using the callback's sequence, so
		// text of only spaces counts as empty.
		String link = Url_NavigateActivity.getSearchEdit(activity).getText().toString().trim();
		if (link == null || "".equals(link)) {
			Url_NavigateActivity.getClearButton(activity).setVisibility(View.GONE);
			Url_NavigateActivity.getScanButton(activity).setVisibility(View.VISIBLE);
		} else {
			Url_NavigateActivity.getClearButton(activity).setVisibility(View.VISIBLE);
			Url_NavigateActivity.getScanButton(activity).setVisibility(View.GONE);
		}
	}
}
