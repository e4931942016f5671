/*
 * Runs the main search on click: empty input shows a toast; input that looks like a web address is
 * opened directly; anything else goes to the search API with the current engine code. Either way
 * the URI is opened through an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchClickListener implements View.OnClickListener {
    /**
     * find() looks for any run of non-slash characters followed by one of the listed suffixes,
     * anywhere in the text, so "example.com" and "go to a.cn please" are both treated as
     * addresses.
     */
    String urlRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
    Pattern urlPattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
    final MutiSearch_MainActivity activity;
    public SearchClickListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String keyword = MutiSearch_MainActivity.getSearchEdit(activity).getText().toString().trim();
        if (keyword == null || "".equals(keyword)) {
            ToastUtil.showShortToast(MutiSearch_MainActivity.getContext(activity), "输入文字不能为空");
        } else {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            Uri uri = null;
            try {
                Matcher matcher = urlPattern.matcher(keyword);
                if (!StringUtils.isEmpty(keyword) && matcher.find()) {
                    if (!keyword.startsWith("http://")
                            && !keyword.startsWith("https://")) {
                        uri = Uri.parse("http://" + keyword);
                    } else {
                        uri = Uri.parse(keyword);
                    }

                } else {
                    // The keyword is URL-encoded as UTF-8 and appended after the engine code and
                    // "&k=".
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
}
