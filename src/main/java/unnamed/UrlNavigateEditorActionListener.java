package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvaza.store.url.Url_NavigateActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlNavigateEditorActionListener implements TextView.OnEditorActionListener {
	
	final Url_NavigateActivity activity;

	public UrlNavigateEditorActionListener(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 判断是否是回车键
		if (actionId == EditorInfo.IME_NULL) {

			String urlRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
			Pattern pattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);

			String word = Url_NavigateActivity.getSearchEdit(activity).getText().toString().trim();
			if (word == null || "".equals(word)) {
				ToastUtil.showShortToast(Url_NavigateActivity.getActivityContext(activity), "输入文字不能为空");
				// Returning true on empty input consumes the action after the toast; after a
				// launch, or for any other action id, the method returns false and leaves the
				// event to default handling.
				return true;
			}

			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = null;
			try {

				Matcher matcher = pattern.matcher(word);// char sequence

				if (!StringUtils.isNumeric(word) && matcher.find()) {
					if (word.startsWith("http://") || word.startsWith("https://"))
						uri = Uri.parse(word);
					else
						uri = Uri.parse("http://" + word);
				} else
					uri = Uri.parse(AppConstants.searchApiUrl + Url_NavigateActivity.getEngineCode(activity) + "&k=" + URLEncoder.encode(word, "UTF-8"));

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			intent.setData(uri);
			activity.startActivity(intent);
		}
		return false;
	}
}
