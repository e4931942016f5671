/*
 * Filters the city list live as the user types in MutiSearch_Citylist_gn. Each change rebuilds
 * pendingCities and sets a new PinyinNameAdapter over it on the sub list view.
 * CitySearchKeyListener later reads the same pendingCities when Enter is pressed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchTextWatcher implements TextWatcher {

	final MutiSearch_Citylist_gn citylist;

	public SearchTextWatcher(MutiSearch_Citylist_gn mutisearch_citylist_gn) {
		citylist = mutisearch_citylist_gn;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 判断是否是搜索限制的字符
		String result = s.toString();
		String headStr = "";
		if (result.length() > 0) {
			headStr = result.substring(0, 1);
		}

		// Text starting with '?' or containing any of * / \ [ ] ^ + ( ) { } shows an empty list.
		// Other regex characters such as '.' or '|' are not blocked and act as operators in
		// Pattern.compile.
		if (headStr.equals("?") || result.contains("*") || result.contains("/") || result.contains("\\") || result.contains("[") || result.contains("]") || result.contains("^")
				|| result.contains("+") || result.contains("(") || result.contains(")") || result.contains("{") || result.contains("}")) {
			// 清空所有搜索信息
			citylist.pendingCities.clear();
			MutiSearch_Citylist_gn.setSearchAdapter(citylist, new PinyinNameAdapter(citylist.getApplicationContext(), citylist.pendingCities));
			MutiSearch_Citylist_gn.getSubListView(citylist).setAdapter(MutiSearch_Citylist_gn.getSearchAdapter(citylist));
		} else {
			citylist.pendingCities.clear();
			// 拼音/汉字查询匹配
			if (!result.equals("")) {
				Pattern pattern;
				try {
					// The input is used as a case-insensitive regex. If it fails to compile,
					// pattern stays null, the loop is skipped and the list shows empty.
					pattern = Pattern.compile(result, Pattern.CASE_INSENSITIVE);
				} catch (PatternSyntaxException e) {
					pattern = null;
				}
				for (int i = 0; pattern != null && i < citylist.cityModels.size(); i++) {
					// 第一步：将需要搜索的数据全部转为字符串
					DualTextItem dualTextItem = citylist.cityModels.get(i);
					StringBuilder sb = new StringBuilder();
					sb.append(dualTextItem.getText2()).append(dualTextItem.getText1()); // 组合获取的汉字和拼音
					// 第二步：从自带的汉语拼音搜索
					Matcher matcher = pattern.matcher(sb.toString());
					// 搜索到结果后，讲结果集保存
					if (matcher.find()) {
						// A regex hit anywhere in text2 followed by text1 is kept only when the
						// input's first character equals the first character of text2 or of text1,
						// or equals text1's first character once lowercased. Example: input "Bei"
						// against text2 北京 and text1 beijing finds "bei", and "B" lowercased
						// matches "b". Both texts must be non-empty.
						if (dualTextItem.getText2().substring(0, 1).equals(result.substring(0, 1)) // 汉字首字母匹配
								|| dualTextItem.getText1().substring(0, 1).equals(result.substring(0, 1)) // 拼音首字母大写匹配
								|| dualTextItem.getText1().substring(0, 1).equals(result.substring(0, 1).toLowerCase())) { // 拼音首字母小写匹配
							citylist.pendingCities.add(dualTextItem);
						}
					}
				}
				// 输入的值实时更新listview
				MutiSearch_Citylist_gn.setSearchAdapter(citylist, new PinyinNameAdapter(citylist.getApplicationContext(), citylist.pendingCities));
				MutiSearch_Citylist_gn.getSubListView(citylist).setAdapter(MutiSearch_Citylist_gn.getSearchAdapter(citylist));
			} else {
				// 文字查询清除时，清空所有信息，(包括以前搜索到的结果)
				citylist.pendingCities.clear();
				MutiSearch_Citylist_gn.setSearchAdapter(citylist, new PinyinNameAdapter(citylist.getApplicationContext(), citylist.pendingCities));
				MutiSearch_Citylist_gn.getSubListView(citylist).setAdapter(MutiSearch_Citylist_gn.getSearchAdapter(citylist));
			}
		}
	}
}
