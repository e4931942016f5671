package unnamed;

import java.util.Calendar;

/**
 * Checks for the once-a-day work: a stored time counts while it lies in the current day.
 */
public class TimeUtil {

	public static boolean isToday(long time) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
	}

	public static boolean isRecent(long time) {
		return isToday(time);
	}

	public static boolean isValid(long time) {
		return isToday(time);
	}

	public static boolean isWithinDay(long time) {
		return isToday(time);
	}

	public static boolean isWithinPeriod(long time) {
		return isToday(time);
	}
}
