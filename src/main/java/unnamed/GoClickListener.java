package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.url.Url_NavigateActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoClickListener implements View.OnClickListener {
	
	final Url_NavigateActivity activity;

	String urlRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	Pattern pattern;

	public GoClickListener(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
		pattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
	}

	@Override
	public void onClick(View v) {

		String word = Url_NavigateActivity.getSearchEdit(activity).getText().toString().trim();

		if (word == null || "".equals(word)) {
			ToastUtil.showShortToast(Url_NavigateActivity.getActivityContext(activity), "输入文字不能为空");
			return;
		}

		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri = null;
		try {

			Matcher matcher = pattern.matcher(word);// char sequence

			// The numeric check comes first, so input like "12345" is always searched even though
			// it is not a web address.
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
}
