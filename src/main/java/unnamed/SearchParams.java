package unnamed;

/**
 * Where the search screen was opened from; set just before it starts.
 */
public class SearchParams {
    public static String searchSource;
}
