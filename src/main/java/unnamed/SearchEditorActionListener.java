/*
 * Runs the same search as the search button when the keyboard's editor action fires, compiling the
 * address pattern again on each call.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MutiSearch_MainActivity activity;
    public SearchEditorActionListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only actionId 0, the value of KeyEvent.KEYCODE_UNKNOWN, triggers a search; other action
        // ids fall through to return false.
        if (actionId == KeyEvent.KEYCODE_UNKNOWN) {
            String urlRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
            Pattern pattern = Pattern
                    .compile(urlRegex, Pattern.CASE_INSENSITIVE);
            String keyword = MutiSearch_MainActivity.getSearchEdit(activity).getText().toString()
                    .trim();
            if (keyword == null || "".equals(keyword)) {
                ToastUtil.showShortToast(MutiSearch_MainActivity.getContext(activity), "输入文字不能为空");
                // Returning true for empty input consumes the action after the toast.
                return true;
            } else {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                Uri uri = null;
                try {
                    Matcher matcher = pattern.matcher(keyword);
                    if (!StringUtils.isEmpty(keyword) && matcher.find()) {
                        if (!keyword.startsWith("http://")
                                && !keyword.startsWith("https://")) {
                            uri = Uri.parse("http://" + keyword);
                        } else {
                            uri = Uri.parse(keyword);
                        }
                    } else {
                        uri = Uri
                                .parse(AppConstants.searchApiUrl
                                        + MutiSearch_MainActivity.getCurrentEngineCode(activity) + "&k="
                                        + URLEncoder.encode(keyword, "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                it.setData(uri);
                activity.startActivity(it);
            }
        }
        // false is returned after a launched search too, so the editor still runs its default
        // handling for the action.
        return false;
    }
}
