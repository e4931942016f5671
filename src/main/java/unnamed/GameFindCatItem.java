/*
 * One category row: the id passed on when tapped, its display name and a link.
 */
package unnamed;

public class GameFindCatItem
{
	public int		categoryId;
	public String	name;
	public String	link;
}
