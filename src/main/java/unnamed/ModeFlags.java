package unnamed;

/**
 * Which main screen is alive (each sets its flag while shown, so the others can finish it), and
 * the floating menu's guide switches, which nothing sets.
 */
public class ModeFlags {

	public static boolean appActive = false;
	public static boolean gameActive = false;
	public static boolean newsActive = false;
	public static boolean navigateActive = false;
	public static boolean searchActive = false;

	public static boolean appFirst = false;
	public static boolean urlSecond = false;
	public static boolean urlThird = false;
	public static boolean locationLast = false;
	public static boolean appStepDone = false;
	public static boolean webStepDone = false;
	public static boolean infoStepDone = false;
	public static boolean locationStepDone = false;
	public static boolean first = false;
	public static boolean second = false;
	public static boolean third = false;
	public static boolean fourth = false;
	public static boolean fifth = false;
}
