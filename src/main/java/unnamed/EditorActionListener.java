/*
 * Only action code 0 is acted on; every other code returns false. Empty input shows a toast and
 * consumes the event. Otherwise the listener builds a VIEW intent, updates history through
 * TravelDataFetcher and AppDataCache, starts the intent, and returns false.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keyboard action on the search box, using the same URL-or-search and history logic as
 * SearchInputClickListener but with no button-label check.
 */
public class EditorActionListener implements android.widget.TextView.OnEditorActionListener {
	public EditorActionListener(MutiSearch_SubInput_Main activity)
	{
		this.activity = activity;
	}

	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		// EditorInfo.IME_NULL and IME_ACTION_UNSPECIFIED both equal 0, so only those action codes
		// reach this branch.
		if (i == 0)
		{		
			// Same pattern as SearchInputClickListener, compiled on each call; keep the two in step.
			Pattern pattern = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
			// The text is trimmed, so input made only of spaces is treated as empty.
			String s = MutiSearch_SubInput_Main.getSearchEdit().getText().toString().trim();

			if (s == null || "".equals(s)) {
				ToastUtil.showShortToast(activity.context, "输入文字不能为空");
				return true;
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
						// The engine code comes from the activity, and URLEncoder form-encodes the
						// text as UTF-8. Spaces become + and Chinese characters become %XX byte
						// sequences in the k parameter.
						uri = Uri.parse((new StringBuilder(String.valueOf(AppConstants.searchApiUrl))).append(MutiSearch_SubInput_Main.getEngineCode(activity)).append("&k=").append(URLEncoder.encode(s, "UTF-8")).toString());
					}
				} catch (UnsupportedEncodingException unsupportedencodingexception) {
					unsupportedencodingexception.printStackTrace();
				}

				// Same history rules as SearchInputClickListener with the branches in the other order.
				if (!MutiSearch_SubInput_Main.getHistory(activity).contains(s))
				{
					// At 10 or more entries, the entry at index 0 is passed to addRecord before
					// the new text is inserted.
					if (MutiSearch_SubInput_Main.getHistory(activity).size() > 9) {
						(new TravelDataFetcher())
								.addRecord(
										activity.context,
										MutiSearch_SubInput_Main
												.getHistory(activity).get(0));
						AppDataCache.getInstance(activity.context).insertMsHisData(
								MutiSearch_SubInput_Main.getHistoryDatabase(activity),
								s);
						} else {
							 AppDataCache.getInstance(activity.context).insertMsHisData(MutiSearch_SubInput_Main.getHistoryDatabase(activity), s);
						}
					} else {
					(new TravelDataFetcher()).addRecord(
							activity.context, s);
					// In this branch the text is already in history; it was just passed to
					// addRecord and is now inserted again.
					AppDataCache.getInstance(activity.context).insertMsHisData(
							MutiSearch_SubInput_Main.getHistoryDatabase(activity),
							s);
				} 
				intent.setData(uri);
				activity.startActivity(intent);
				// The event is reported as not consumed even after the activity starts, so the
				// framework can still apply its default action.
				return false;
			} 

		} 
		else
		{
			return false;
		}
	}
	
	final MutiSearch_SubInput_Main activity;
}
