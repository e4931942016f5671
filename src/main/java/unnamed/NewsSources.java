/*
 * Holds string constants: channel keys, mobile page addresses for news, sports, entertainment,
 * finance, tech and military, and keys for search engines, shopping sites, app stores, image
 * search and a few tools. The fields are public static but not final, so any code can reassign
 * them at run time, and every later reader sees the new value.
 */
package unnamed;

public class NewsSources {

    //新闻频道
    public static String TOPNEWS="topnews";
    public static String INTERNATIONAL="international";
    public static String SOCIETY="society";
    public static String SPORTS="sports";
    public static String RECREATION="recreation";
    public static String FINANCE="finance";
    public static String SCIENCE="science";
    public static String MILITARY="military";
    public static String THEMENEWS="themenews";
    /**
     * These two news addresses differ only in their sa query value. The topic pages below share
     * the same pos and vt parameters.
     */
    public static String NEWS_HOME_URL ="http://news.sina.cn/?sa=t124d13098v84&pos=103&vt=4";
    public static String NEWS_URL_141_49 ="http://news.sina.cn/?sa=t141d49v68&pos=3&vt=4";
    public static String NEWS_URL_141_50 ="http://news.sina.cn/?sa=t141d50v68&pos=3&vt=4";
    public static String SPORTS_URL ="http://sports.sina.cn/?nor=1&pos=103&vt=4";
    public static String ENT_URL = "http://ent.sina.cn/?pos=103&vt=4";
    public static String FINANCE_URL = "http://finance.sina.cn/?pos=103&vt=4";
    public static String TECH_URL = "http://tech.sina.cn/?pos=103&vt=4";
    public static String MIL_URL = "http://mil.sina.cn/?pos=103&vt=4";
    /**
     * Keys for two home views, kept distinct from the channel keys above.
     */
    public static String OFTEN_HOME = "often_home";
    public static String SORT_HOME = "sort_home";

    /**
     * Search engine keys. The image search group reuses several of these names with a tp_ prefix,
     * and another group uses a zb_ prefix.
     */
    public static String BAIDU="baidu";
    public static String GOOGLE="google";
    public static String SOGOU="sogou";
    public static String EASOU="easou";
    public static String YICHA="yicha";
    public static String ZH360="zh360";

    public static String BING="bing";
    //购物
    public static String TAOBAO="taobao";
    public static String DANGDANG="dangdang";
    public static String JINGDONG="jingdong";
    public static String YAMAXUN="yamaxun";
    //应用
    public static String JALVAZA="jalvaza";
    public static String YINGYONGBAO="yingyongbao";
    public static String APP360="app360";
    public static String APP_STORE="app_store";

    public static String ZB_BAIDU="zb_baidu";
    public static String ZB_TUPA="zb_tupa";
    public static String ZB_GOOGLE="zb_google";
    //图片搜索
    public static String TP_BAIDU="tp_baidu";
    public static String TP_GOOGLE="tp_google";
    public static String TP_SOGOU="tp_sogou";
    public static String TP_BING="tp_bing";

    public static String TIAOMA="tiaoma";
    public static String ERWEIMA="erweima";
    public static String KUAIDI="kuaidi";
}
