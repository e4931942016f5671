/*
 * One app category as shown in the grid: its id, its name and the address of its icon.
 */
package unnamed;

public class CategoryItem
{
	/**
	 * 应用分类id
	 */
	public int categoryId;
	/**
	 * 应用分类名
	 */
	public String categoryName;
	/**
	 * 该分类的图标链接地址
	 */
	public String iconUrl;
}
