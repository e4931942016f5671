/*
 * Holds one search suggestion: its display name and its game id.
 */
package unnamed;

public class SearchRecommendItem {
	public String name;
	public String gameId;

	SearchRecommendItem() {
	}
}
