/*
 * Acts on the search button, whose label SearchInputTextWatcher switches. When the label reads 搜索,
 * the trimmed text either opens as a web address or goes to the search API with the engine code.
 * History is updated through TravelDataFetcher and AppDataCache before the browser intent starts.
 * Any other label closes the screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchInputClickListener implements android.view.View.OnClickListener {

	/**
	 * The pattern is compiled once for each listener and reused on every click.
	 */
	public SearchInputClickListener(MutiSearch_SubInput_Main activity) {
		this.owner = activity;
		regex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
		pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
	}

	public void onClick(View view) {
		if (MutiSearch_SubInput_Main.getSearchButton(owner).getText().toString()
				.equals("搜索")) {
			String s = MutiSearch_SubInput_Main.getSearchEdit().getText()
					.toString().trim();
			if (s == null || "".equals(s)) {
				ToastUtil.showShortToast(owner.context, "输入文字不能为空");
				return;
			} else {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = null;
				try {
					Matcher matcher = pattern.matcher(s);
					if (!StringUtils.isChinese(s) && matcher.find()) {
						if (s.startsWith("http://") || s.startsWith("https://"))
							uri = Uri.parse(s);
						else
							uri = Uri.parse((new StringBuilder("http://"))
									.append(s).toString());
					} else {
						uri = Uri.parse((new StringBuilder(String.valueOf(AppConstants.searchApiUrl)))
								.append(MutiSearch_SubInput_Main
										.getEngineCode(owner))
								.append("&k=")
								.append(URLEncoder.encode(s, "UTF-8"))
								.toString());
					}
				} catch (UnsupportedEncodingException unsupportedencodingexception) {
					unsupportedencodingexception.printStackTrace();
				}

				// If the text is already known, it is passed to addRecord and then inserted. If
				// there are more than 9 entries, the entry at index 0 is passed to addRecord first
				// and the text is then inserted. Otherwise the text is only inserted.
				if (MutiSearch_SubInput_Main.getHistory(owner).contains(s)) {
					(new TravelDataFetcher()).addRecord(
							owner.context, s);
					AppDataCache.getInstance(owner.context).insertMsHisData(
							MutiSearch_SubInput_Main.getHistoryDatabase(owner),
							s);
				} else if (MutiSearch_SubInput_Main.getHistory(owner).size() > 9) {
					(new TravelDataFetcher())
							.addRecord(
									owner.context,
									MutiSearch_SubInput_Main
											.getHistory(owner).get(0));
					AppDataCache.getInstance(owner.context).insertMsHisData(
							MutiSearch_SubInput_Main.getHistoryDatabase(owner),
							s);
				} else {
					AppDataCache.getInstance(owner.context).insertMsHisData(
							MutiSearch_SubInput_Main.getHistoryDatabase(owner),
							s);
				}
				intent.setData(uri);
				owner.startActivity(intent);
				return;
			}
		} else {
			// Any label other than 搜索 reaches this branch, for example 取消, and finishes the
			// activity.
			owner.finish();
			return;
		}
	}

	Pattern pattern;
	String regex;
	final MutiSearch_SubInput_Main owner;
}
