/*
 * Describes one remote call: its parameters, raw body, HTTP method (POST by default), target URL
 * and type code. setRequestType stores the type and builds url from three parts: a base address,
 * the device query string read from ScreenInfo, and a suffix for that type. Callers set the other
 * fields directly. A type with no case leaves url as it was, which is null on a fresh object.
 */
package com.jalvaza.store.model;

import android.content.Context;

import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.ScreenInfo;
import unnamed.RequestCodes;

/**
 * 远程服务请求实体类 
 *  
 *          
 */
public class RequestEntity {

	/**
	 * 请求参数 
	 */
	public HashMap params;
	
	/**
	 * 请求参数body
	 */
	public byte[] body;
	
	/**
	 * 请求打开类型 
	 */
	public String method = "POST";
	/**
	 * 请求的URL路径
	 */
	public String url;

	
	/**
	 * Stays -1 until setRequestType is called, and no case matches -1.
	 */
	public int requestType = -1;
	
	public Context context;
	/**
	 * 设置请求类型并生成对应的请求URL
	 */
	public void setRequestType(int type) {
		// The type is stored before the switch, so a type with no case is still recorded while url
		// keeps its previous value.
		this.requestType = type;
		// Rebuilt from ScreenInfo on every call, and values go in as they are, without URL
		// encoding. Example: channelId=A, imei=B, version=C gives "channelId=A&imei=B&version=C".
		String urlBase = "channelId="+ScreenInfo.channelId+"&imei="+ScreenInfo.imei+"&version="+ScreenInfo.version;

		// If a ScreenInfo field is null, Java string concatenation writes the text "null" in its
		// place.
		switch (type) {
			// Several types share one URL: 17, 19 and 36 all use updateAppListUrl; 1 and 206 use
			// recommendListUrl; 202 and 213 both ask navigateUrl for name=newlist; and 2203 and
			// 2206 use the same hot address.
			case 1:
				// Most types follow base URL, then device parameters, then vtSuffix. For example,
				// type 2 gives appDownFirstUrl, then urlBase, then vtSuffix.
				url = AppConstants.recommendListUrl+ urlBase + AppConstants.vtSuffix;
				break;
			case 2:
				url = AppConstants.appDownFirstUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 3:
				url = AppConstants.appStoreDownUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 5:
				url = AppConstants.homeLinksUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 7:
				url = AppConstants.appDownUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 8:
				url = AppConstants.appDownloadStatisticsUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 9:
				url = AppConstants.spiritClickStatisticsUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 11:
				url = AppConstants.updateUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 12:
				url = AppConstants.activeUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 13:
				url = AppConstants.storeAppUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 15:
				url = AppConstants.moreOtherUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 16:
				url = AppConstants.autoClassUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 17:
				url = AppConstants.updateAppListUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 18:
				url = AppConstants.appStoreUpdateUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 19:
				url = AppConstants.updateAppListUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 20:
				url = AppConstants.appUpdateListUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 23:
				// "rt=1&" goes before the device parameters, and vtSuffix still follows.
				url = AppConstants.appClickUrl+"rt=1&"+urlBase+ AppConstants.vtSuffix;
				break;
			case 25:
				// Same shape as type 23, but on folderLogUrl.
				url = AppConstants.folderLogUrl+"rt=1&"+urlBase+ AppConstants.vtSuffix;
				break;
			case 26:
				// The rt=0 cases end with "&vt=N" instead of vtSuffix. Types 26 to 30 use vt=2 to
				// 6 on folderLogUrl, and 31 to 35 do the same on appClickUrl.
				url = AppConstants.folderLogUrl+"rt=0&"+urlBase+"&vt=2";
				break;
			case 27:
				url = AppConstants.folderLogUrl+"rt=0&"+urlBase+"&vt=3";
				break;
			case 28:
				url = AppConstants.folderLogUrl+"rt=0&"+urlBase+"&vt=4";
				break;
			case 29:
				url = AppConstants.folderLogUrl+"rt=0&"+urlBase+"&vt=5";
				break;
			case 30:
				url = AppConstants.folderLogUrl+"rt=0&"+urlBase+"&vt=6";
				break;
			case 31:
				url = AppConstants.appClickUrl+"rt=0&"+urlBase+"&vt=2";
				break;
			case 32:
				url = AppConstants.appClickUrl+"rt=0&"+urlBase+"&vt=3";
				break;
			case 33:
				url = AppConstants.appClickUrl+"rt=0&"+urlBase+"&vt=4";
				break;
			case 34:
				url = AppConstants.appClickUrl+"rt=0&"+urlBase+"&vt=5";
				break;
			case 35:
				url = AppConstants.appClickUrl+"rt=0&"+urlBase+"&vt=6";
				break;
			case 36:
				url = AppConstants.updateAppListUrl+urlBase+ AppConstants.vtSuffix;
				break;
			case 37:
				url = AppConstants.recommendAppListUrl+urlBase+AppConstants.vtSuffix;
				break;
			case 38:
				url = AppConstants.recAppStatisticsUrl+urlBase+AppConstants.vtSuffix;
				break;
			case 39:
				url = AppConstants.iconLinksUrl+urlBase+AppConstants.vtSuffix;
				break;
			case 201:
				// Game list types add "&name=..." and no vtSuffix.
				url = AppConstants.navigateUrl + urlBase + "&name=mustlist";
				break;
			case 202:
				url = AppConstants.navigateUrl + urlBase + "&name=newlist";
				break;
			case 203:
				url = AppConstants.navigateUrl + urlBase + "&name=bestlist";
				break;
			case 204:
				url = AppConstants.navigateUrl + urlBase + "&name=risinglist";
				break;
			case 205:
				url = AppConstants.navigateUrl + urlBase + "&name=toplist";
				break;
			case 206:
				url = AppConstants.recommendListUrl+urlBase + AppConstants.vtSuffix;
				break;
			case 207:
				url = AppConstants.navigateUrl + urlBase + "&name=appcatalog";
				break;
			case 210:
				// Puts vid ahead of the device parameters and adds no suffix. With MAGIC_CODE M,
				// the url is categoryAutoUrl followed by "vid=M&channelId=...".
				url = AppConstants.categoryAutoUrl  + "vid=" + RequestCodes.MAGIC_CODE + "&" + urlBase;
				break;
			case 211:
				url = AppConstants.navigateUrl + urlBase + "&name=uplist";
				break;
			case 212:
				url = AppConstants.navigateUrl + urlBase + "&name=hotlist";
				break;
			case 213:
				url = AppConstants.navigateUrl + urlBase + "&name=newlist";
				break;
			case 1020:
				// Types 1020 and 1021 follow the rt=1 pattern of type 23 on their own base URLs.
				url = AppConstants.simKeyCountStatisticsUrl + "rt=1&" + urlBase + AppConstants.vtSuffix;
				break;
			case 1021:
				url = AppConstants.simKeyInitUrl + "rt=1&" + urlBase + AppConstants.vtSuffix;
				break;
			case 1022:
				url = AppConstants.adverListUrl + urlBase + AppConstants.vtSuffix;
				break;
			case 2200:
				// These hosts are written inline rather than taken from AppConstants. Only 2208
				// and 2209 add vtSuffix.
				url = "http://store.example/client/v2/topiclist?"+urlBase;
				break;
			case 2201:
				url = "http://store.example/client/v2/topiclistsingle?"+urlBase;
				break;
			case 2202:
				url = "http://store.example/client/v2/new?"+urlBase;
				break;
			case 2203:
				url = "http://store.example/client/v2/hot?"+urlBase;
				break;
			case 2204:
				url = "http://store.example/client/v2/catlist?"+urlBase;
				break;
			case 2205:
				url = "http://store.example/client/v2/catapps?"+urlBase;
				break;
			case 2206:
				url = "http://store.example/client/v2/hot?"+urlBase;
				break;
			case 2207:
				url = "http://store.example/client/v2/topicapps?"+urlBase;
				break;
			case 2208:
				// The fixed query name=gamesitelist& comes first, so the result reads
				// "...index?name=gamesitelist&channelId=..." and then vtSuffix.
				url = "http://api.sitenav.example/nav/default/index?name=gamesitelist&"+urlBase + AppConstants.vtSuffix;
				break;
			case 2209:
				url = "http://store.example/client/v2/topnews?"+urlBase + AppConstants.vtSuffix;
				break;
			case 20001:
				url = AppConstants.newsDataUrl+urlBase + AppConstants.vtSuffix;
				break;
			case 20002:
				url = AppConstants.newsMoreUrl+urlBase + AppConstants.vtSuffix;
				break;
			case 20003:
				// Only this case appends categorySuffix after vtSuffix.
				url = AppConstants.newsBodyUrl+urlBase + AppConstants.vtSuffix + AppConstants.categorySuffix;
				break;
			// Codes with no case, such as 4, 6, 10, 14, 21, 22, 24, 208 and 209, land here and
			// leave url unchanged.
			default:
				break;
		}
	}
	
}
