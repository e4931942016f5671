/*
 * Request model for one news list page; page and rows default to "1" and "15", and
 * NewsListProvider uses DEFAULT_ROWS to tell full pages from short ones.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

/**
 * 新闻首页请求类
 * 
 * 
 */
public class NewsListRequest extends DefaultModelRequest {

	public static String DEFAULT_ROWS = "15";
	public static String DEFAULT_PAGE = "1";

	public String category;
	public String page = DEFAULT_PAGE; // 查询的页号
	public String rows = DEFAULT_ROWS; // 查询的条数
	public String ts = "0";

	public NewsListRequest(String category, String ts) {
		super();
		this.category = category;
		this.ts = ts;
	}

}
