/*
 * Holds mutable static state shared across the app: the fixed app and POI category labels, the
 * current and previous selection indexes, and per-category and total counts, all read and written
 * directly through public fields.
 */
package unnamed;

public class CategoryConstants {
    // 应用类别
    public static String[] appCategories = new String[]{"网游", "单机", "社交", "通讯", "美化", "影音", "生活", "阅读", "购物", "办公", "工具", "其它"};
    // POI类别
    public static String[] poiCategories = new String[]{"美食", "酒店", "公交站", "优惠", "外卖", "银行", "电影院", "KTV", "加油站", "景点", "酒吧", "停车场", "超市", "医院",
            "美容", "更多"};
    // 默认类别
    public static int defaultType = 2;
    public static String autoRefreshTime;
    // 默认选择的分类
    public static int selectedIndex = 0;
    // 上一次选定的分类
    public static int previousIndex = 0;
    // 版本号
    public static String versionTag = "3";
    // 每类的个数
    public static int[] appCategoryCounts = new int[appCategories.length + 1];
    public static int[] poiCategoryCounts = new int[13];
    // 应用的总个数
    public static int appCategoryTotal = 0;
    // POI的总个数
    public static int poiCategoryTotal = 0;
    // 选定的应用（POI）总数
    public static int selectedTotal = 0;
}
