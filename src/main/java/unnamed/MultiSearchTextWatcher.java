/*
 * Switches the search box's trailing button as text changes: with text, the search button shows
 * and the scan button hides; with no text, the reverse. Only onTextChanged does work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class MultiSearchTextWatcher implements TextWatcher {
    final MutiSearch_MainActivity activity;

    public MultiSearchTextWatcher(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The text is read back from the search box rather than from s and trimmed, so input of
        // only spaces counts as empty and shows the scan button.
        String keyword = MutiSearch_MainActivity.getSearchEdit(activity).getText().toString()
                .trim();
        if (keyword != null && !"".equals(keyword)) { // 显示清空按钮，隐藏扫描按钮
            MutiSearch_MainActivity.getSearchButton(activity).setVisibility(View.VISIBLE);
            MutiSearch_MainActivity.getScanButton(activity).setVisibility(View.GONE);
        } else { // 显示扫描按钮，隐藏清空按钮
            MutiSearch_MainActivity.getSearchButton(activity).setVisibility(View.GONE);
            MutiSearch_MainActivity.getScanButton(activity).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
