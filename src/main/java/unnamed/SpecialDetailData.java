/*
 * Holds the list of items carried in a special detail reply.
 */
package unnamed;

import java.util.List;

public class SpecialDetailData {

	public List items;

}
