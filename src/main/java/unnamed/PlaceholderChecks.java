/*
 * Every check ignores its arguments and returns 0, so callers always see the same result.
 */
package unnamed;

public class PlaceholderChecks {

    public static int checkAccess(String method, String url) {
        return 0;
    }

    public static int checkPermission(String fileName, String content) {
        return 0;
    }

    public static int checkRoute(String sid, String fileName) {
        return 0;
    }

    public static int checkState(String sid, String content) {
        return 0;
    }
}
