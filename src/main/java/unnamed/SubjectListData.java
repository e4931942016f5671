/*
 * One loader reply: the items, the pageState that becomes loadState, and the requestCode that
 * handleMessage dispatches on.
 */
package unnamed;

import java.util.List;

public class SubjectListData {
	public int pageState;

	public List items;

	public int requestCode;
}
