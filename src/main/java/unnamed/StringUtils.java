package unnamed;

import java.util.regex.Pattern;

/**
 * Text tests the search boxes use to tell a site address from a search word.
 */
public class StringUtils {

	private static final Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");

	/** True for null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True when the text holds at least one Chinese character. */
	public static boolean isChinese(String s) {
		return s != null && chinesePattern.matcher(s).find();
	}

	/** True when the text is one or more digits and nothing else. */
	public static boolean isNumeric(String s) {
		if (isEmpty(s))
			return false;
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i)))
				return false;
		}
		return true;
	}
}
