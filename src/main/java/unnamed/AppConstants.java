/*
 * Process-wide mutable settings shared through static fields: service endpoint bases, network and
 * SD card state flags read by click handlers and written by PackageChangeReceiver, timeouts, a
 * buffer size and assorted feature and UI flags. Most endpoint strings end in "?" or "&", so
 * callers append query parameters directly. Static fields initialize in declaration order, and
 * several derived values below rely on that order.
 */
package unnamed;

import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.view.MyViewPager;

public class AppConstants {
    /**
     * channelCode starts with a fixed value while channelName has no initializer, so channelName
     * is null until something assigns it.
     */
    public static String channelCode = "bd";
    public static String channelName;
    public static boolean launchLock;
    public static String suggestUrl = "http://portal.example/suggest?type=iphone";
    public static long startTime;

    public static String recommendListUrl = "http://api.portal.example/dh3g/default/index?name=recommendlists&";
    public static String softDetailUrl = "http://api.portal.example/dh3g/app/softdetail?";
    public static String gameDetailUrl = "http://api.portal.example/dh3g/app/gamedetail?";
    public static String newsDataUrl = "http://api.portal.example/dh3g/default/index?name=bdnewsdata&";
    public static String newsMoreUrl = "http://api.portal.example/dh3g/default/index?name=bdnewsmore&";
    public static String newsBodyUrl = "http://api.portal.example/dh3g/default/index?name=bdnewsbody&";
    public static String newsUrl = "http://api.portal.example/dh3g/other/news?";
    public static String newsUpdateUrl = "http://api.portal.example/dh3g/other/news/upd/1?&";
    public static String moreNewsUrl = "http://api.portal.example/dh3g/default/index?name=morenews&";
    public static String homeLinksUrl = "http://api.portal.example/dh3g/default/index?name=newhomelinks&";
    public static String appDownUrl = "http://api.portal.example/dh3g/default/index?name=appdown&";
    public static String appDownFirstUrl = "http://api.portal.example/dh3g/default/index?name=appdownfirst&";
    public static String storeAppUrl = "http://api.portal.example/dh3g/default/index?name=storeapp&";
    public static String updateUrl = "http://api.portal.example/dh3g/default/index?name=update&";
    public static String installUrl = "http://api.portal.example/dh3g/default/index?name=install&";
    public static String activeUrl = "http://api.portal.example/dh3g/default/index?name=active&";
    public static String appClickUrl = "http://api.portal.example/dh3g/default/index?name=appclick&";
    public static String sinaClickUrl = "http://api.portal.example/dh3g/default/index?name=sinaclick&";
    public static String autoClassUrl = "http://api.portal.example/dh3g/default/index?name=autoclass&";
    public static String categoryAutoUrl = "http://api.portal.example/dh3g/app/categoryauto?";
    public static String teamworkClickUrl = "http://api.portal.example/dh3g/default/index?name=teamworkclick&";
    public static String teamworkChanganUrl = "http://api.portal.example/dh3g/default/index?name=teamworkclick&from=changan&";
    public static String classMoreUrl = "http://api.portal.example/dh3g/default/index?name=classmore&";
    public static String appUpdateListUrl = "http://api.portal.example/dh3g/default/index?name=appupdatelist&";
    /**
     * priceUrl ends in "id=", so a caller appends only the id value; urlClassUrl below works the
     * same way with a class value.
     */
    public static String priceUrl = "http://api.portal.example/dh_ext/price.php?id=";
    public static String folderLogUrl = "http://api.portal.example/dh3g/other/applog?type=folder&";
    public static String appStoreDownUrl = "http://api.portal.example/dh3g/default/index?name=appstoredown&";
    public static String appDownloadStatisticsUrl = "http://api.portal.example/dh3g/default/index?name=appdownload&";
    public static String spiritClickStatisticsUrl = "http://api.portal.example/dh3g/default/index?name=spiritclick&";
    public static String moreOtherUrl = "http://api.portal.example/dh3g/default/index?name=moreother&";
    public static String updateAppListUrl = "http://api.portal.example/dh3g/default/index?name=updateapplist&";
    public static String appStoreUpdateUrl = "http://api.portal.example/dh3g/default/index?name=appstoreupdate&";
    public static String recommendAppListUrl = "http://api.portal.example/dh3g/default/index?name=recommendapplist&";
    public static String recAppStatisticsUrl = "http://api.portal.example/dh3g/default/index?name=recappstatistics&";
    public static String simKeyCountStatisticsUrl = "http://api.portal.example/dh3g/default/index?name=simkeycount&";
    public static String simKeyInitUrl = "http://api.portal.example/dh3g/default/index?name=simkeyinit&";
    /**
     * -1 is the value AppClickListener treats as no network; while it holds, taps on items that
     * are neither installed nor downloaded only show a toast.
     */
    public static int networkState = -1;
    /**
     * PackageChangeReceiver and AppClickListener both use these fields rather than literal
     * numbers, so changing either value keeps the writer and the reader in step.
     */
    public static int sdCardUnavailable = -1;
    public static int sdCardMounted = 0;
    /**
     * Declared after sdCardUnavailable because its initializer copies that value.
     * PackageChangeReceiver sets it to sdCardMounted on a MEDIA_MOUNTED broadcast and back to
     * sdCardUnavailable on MEDIA_UNMOUNTED.
     */
    public static int sdCardState = sdCardUnavailable;
    /**
     * Both timeouts and bufferSize are plain mutable statics, so a change made anywhere affects
     * every later reader.
     */
    public static int connectTimeout = 60000;
    public static int readTimeout = 60000;
    public static int bufferSize = 8192;
    public static String pendingMessage = "";
    /**
     * searchApiUrl reads this through the qualified name AppConstants.vtSuffix, which Java allows
     * before initialization. It must therefore stay declared above searchApiUrl; moved below, the
     * built URL would contain the text "null" in place of the suffix.
     */
    public static String vtSuffix = "&vt=2";
    /**
     * Built once at class initialization, so the ScreenInfo values are fixed then and later
     * changes are not seen. The trailing "&t=" expects a value appended.
     */
    public static String searchApiUrl = "http://api.portal.example/dh3g/default/searchapi?channelId="
            + ScreenInfo.channelId
            + "&imei="
            + ScreenInfo.imei
            + "&version="
            + ScreenInfo.version
            + AppConstants.vtSuffix
            + "&t=";
    public static String subActivityKey = "subActivity";
    public static String appActivityKey = "appActivity";
    public static String webActivityKey = "webActivity";
    public static String newsActivityKey = "newsActivity";
    public static String ambitusActivityKey = "ambitusActivity";
    public static String shoppingActivityKey = "shoppingActivity";
    public static boolean autoRefreshEnabled = true;
    public static String refreshNewsAction = "com.jalvaza.action.refreshnews";
    public static boolean showAdsEnabled = true;
    public static int launchCount = 0;
    public static int exitCount = 0;
    public static boolean downloadPaused = false;
    public static float screenScale = 1.0f;
    public static boolean upgradeChecked = false;
    public static long lastUpdateTime = 1L;
    public static long lastCheckTime = 1L;
    public static long lastSyncTime = 1L;
    public static boolean silentModeEnabled = false;
    public static String urlClassUrl = "http://api.portal.example/dh_ext/url.php?class=";
    /**
     * Also fixed from ScreenInfo at class initialization.
     */
    public static final String commonParams = "channelId=" + ScreenInfo.channelId + "&imei=" + ScreenInfo.imei + "&version=" + ScreenInfo.version;
    public static boolean debugEnabled = false;
    public static boolean networkEnabled = true;
    public static boolean loadingShown = false;
    public static boolean pagerBusy = false;
    public static boolean editing = false;
    public static MyViewPager mainPager = null;
    public static MyViewPager secondaryPager = null;
    public static AppResource selectedResource = null;
    public static String adverListUrl = "http://api.portal.example/dh3g/other/adverlist?";
    public static String appStoreApkUrl = "http://d2.cdn.example/portal/appstore_portal.apk";
    /**
     * categorySuffix begins with "&", so it belongs after existing parameters rather than as the
     * first one.
     */
    public static String categorySuffix = "&category=0";
    public static String pendingCategory = null;
    public static String navigateUrl = "http://api.portal.example/navigate/app/index/?";
    public static boolean newsLoaded = false;
    public static boolean iconsLoaded = false;
    public static String silentUrl = "http://api.portal.example/dh3g/default/index?name=silent&";
    public static boolean silentEnabled = false;
    public static String iconLinksUrl = "http://api.portal.example/dh3g/default/index?name=iconlinks&";
    public static boolean shelfVisible = false;
}
