/*
 * Supplies travel and parcel-tracking lookup data: city and express-company lists, query URLs,
 * search suggestions and a fixed set of service links. Each list loader follows one path: if its
 * cache file on external storage exists it parses that file, otherwise it downloads the JSON with
 * postJson or fetchPage, writes it with writeFileText, then reads it back through readFileText and
 * parses it. The single space that readFileText returns for an empty or unreadable file makes
 * every loader return null. The URL builders append the instance-wide commonQuerySuffix, and the
 * two record methods hand their work to the AppDataCache singleton.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelDataFetcher {

	/**
	 * Both handles are set by clearRecords and addRecord from AppDataCache slots 1 and 0. Only
	 * targetDatabase is passed on by the shown methods.
	 */
	private SQLiteDatabase openedDatabase;
	private SQLiteDatabase targetDatabase;

	public String keyword = null; 
	public String category = null;
	public String typeFilter = null;
	public String dateFilter = null;
	public String fromCity = null;
	public String toCity = null;
	public String station = null;
	public String sortOrder = null;
	public String pageToken = null;
	public String languageCode = null;
	public String countryCode = null;
	
	/**
	 * Base of buildTrainUrl, buildFlightUrl and buildHotelUrl. The kind of trip is chosen by the
	 * type parameter each builder adds.
	 */
	public String tripApiUrl = "http://api.navsite.example/dh3g/other/tripapi";
	public String tripCitysUrl = "http://api.navsite.example/dh3g/other/tripcitys";
	public String expressQueryUrl = "http://api.navsite.example/dh3g/kuaidi/queryapi";
	/**
	 * Each loader owns one cache file under the external storage root and downloads it only when
	 * the file is missing. Deleting a file forces a fresh download on the next load.
	 */
	private String cityListFile = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/acme_download/3GNavigate/listdata/citylistdata.dat";
	private String internationalCityListFile = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/acme_download/3GNavigate/listdata/internationalcitylistdata.dat";
	private String hotCityListFile = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/acme_download/3GNavigate/listdata/hotcitylistdata.dat";
	private String expressListFile = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/acme_download/3GNavigate/listdata/KDlistdata1.dat";
	private String expressCompanyUrl = "http://api.navsite.example/dh3g/other/kuaidicom";
	private String hotExpressListFile = "/sdcard/acme_download/3GNavigate/listdata/HotKDlistdata.dat";

	/**
	 * Built once when the instance is created, so an existing fetcher does not see later changes
	 * to the ScreenInfo values. It begins with '&', so builders append it after at least one
	 * parameter.
	 */
	private String commonQuerySuffix = "&channelId="
			+ ScreenInfo.channelId + "&imei=" + ScreenInfo.imei
					+ "&version=" + ScreenInfo.version + AppConstants.vtSuffix;

	private String defaultIndexUrl = "http://api.navsite.example/dh3g/default/index?name=nquerylist";
	private String addQueryUrlFile = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/acme_download/3GNavigate/listdata/addqueryurl.dat";
	private String tripCitysV2Url = "http://api.navsite.example/dh3g/other/tripcitysv2";
	private String listData2File = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/acme_download/3GNavigate/listdata/listdata_2.dat";
	private String listData3File = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/acme_download/3GNavigate/listdata/listdata_3.dat";

	/**
	 * These are fields rather than locals so that the finally block of fetchSuggestions can close
	 * whatever was opened before an exception.
	 */
	private InputStream responseStream = null;
	private InputStreamReader responseStreamReader = null;
	private HttpURLConnection suggestConnection = null;

/**
 * Returns train cities as CityRecord entries in server order, using id as the selected index,
 * name_zh as the keyword and name_py as the city name. The cache holds an object whose list array
 * carries these fields. If the list key is missing, the exception comes before the list is
 * created, so null is returned.
 */
public List loadTrainCities() {

		File file = new File(listData3File);
		String retStr;
		String jsonStr;
		// The file is parsed again on every call; nothing is kept in memory between loads.
		if (file.exists()) {
			jsonStr = readFileText(listData3File);
			// Matches the single space that readFileText returns for an empty or unreadable file,
			// including a file written from an empty-array response.
			if (jsonStr.equals(" ")) {
				return null;
			}
			ArrayList<CityRecord> slist = null;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				slist = new ArrayList<CityRecord>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					CityRecord state = new CityRecord();
					state.setSelectedIndex(jsonObj.getInt("id"));
					state.setKeyword(jsonObj.getString("name_zh"));
					state.setCityName(jsonObj.getString("name_py"));
					slist.add(i, state);
				}
				return slist;
			} catch (JSONException e) {
				e.printStackTrace();
				// entries parsed before the error are still returned
				return slist;
			}
		} else {
			// Sends cate huoche with type 1 and no ishot. A null result (a non-200 status or a
			// failed request) returns null without writing the cache.
			retStr = postJson(tripCitysV2Url, "1", "", "huoche");
			if (retStr == null) {
				return null;
			}
			// The download is written first and then read back, so the result is exactly what the
			// next call will load from the cache. If the write failed and no file exists, the
			// method falls through to null.
			writeFileText(listData3File, retStr);
			if (file.exists()) {
				jsonStr = readFileText(listData3File);
				if (jsonStr.equals(" ")) {
					return null;
				}
				ArrayList<CityRecord> slist = null;
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					slist = new ArrayList<CityRecord>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						CityRecord state = new CityRecord();
						state.setSelectedIndex(jsonObj.getInt("id"));
						state.setKeyword(jsonObj.getString("name_zh"));
						state.setCityName(jsonObj.getString("name_py"));
						slist.add(i, state);
					}
					return slist;
				} catch (JSONException e) {
					e.printStackTrace();
					return slist;
				}
			}
		}
		return null;
	}

/**
 * Fetches both database handles from the shared cache and calls clearMsHisData on database 0.
 */
public void clearRecords(Context context) {
		openedDatabase = AppDataCache.getInstance(context).getDatabase(1);
		targetDatabase = AppDataCache.getInstance(context).getDatabase(0);
		AppDataCache.getInstance(context).clearMsHisData(targetDatabase);
	}

/**
 * Passes value to deleteMsHisData on database 0. Database 1 is fetched as well and kept in
 * openedDatabase.
 */
public void addRecord(Context context, String value) {
		openedDatabase = AppDataCache.getInstance(context).getDatabase(1);
		targetDatabase = AppDataCache.getInstance(context).getDatabase(0);
		AppDataCache.getInstance(context).deleteMsHisData(targetDatabase, value);
	}

/**
 * Uses the same cache-or-download flow and record mapping as loadTrainCities, for cate jiudian,
 * cached in listData2File.
 */
public List loadHotelCities() {

		File file = new File(listData2File);
		String retStr;
		String jsonStr;
		if (file.exists()) {
			jsonStr = readFileText(listData2File);
			if (jsonStr.equals(" ")) {
				return null;
			}
			ArrayList<CityRecord> slist = null;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				slist = new ArrayList<CityRecord>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					CityRecord state = new CityRecord();
					state.setSelectedIndex(jsonObj.getInt("id"));
					state.setKeyword(jsonObj.getString("name_zh"));
					state.setCityName(jsonObj.getString("name_py"));
					slist.add(i, state);
				}
				return slist;
			} catch (JSONException e) {
				e.printStackTrace();
				return slist;
			}
		} else {
			retStr = postJson(tripCitysV2Url, "1", "", "jiudian");
			if (retStr == null) {
				return null;
			}
			writeFileText(listData2File, retStr);
			if (file.exists()) {
				jsonStr = readFileText(listData2File);
				if (jsonStr.equals(" ")) {
					return null;
				}
				ArrayList<CityRecord> slist = null;
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					slist = new ArrayList<CityRecord>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						CityRecord state = new CityRecord();
						state.setSelectedIndex(jsonObj.getInt("id"));
						state.setKeyword(jsonObj.getString("name_zh"));
						state.setCityName(jsonObj.getString("name_py"));
						slist.add(i, state);
					}
					return slist;
				} catch (JSONException e) {
					e.printStackTrace();
					return slist;
				}
			}
		}
		return null;
	}

/**
 * Downloads from tripCitysUrl with type 1 and ishot 1. The request body therefore carries the
 * fields type and ishot and no cate.
 */
public List loadHotCities() {

		File file = new File(hotCityListFile);
		String retStr;
		String jsonStr;
		
		if (file.exists()) {
			jsonStr = readFileText(hotCityListFile);
			if (jsonStr.equals(" ")) {
				return null;
			}
			ArrayList<CityRecord> sList = null;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				sList = new ArrayList<CityRecord>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					CityRecord state = new CityRecord();
					state.setSelectedIndex(jsonObj.getInt("id"));
					state.setKeyword(jsonObj.getString("name_zh"));
					state.setCityName(jsonObj.getString("name_py"));
					sList.add(i, state);
				}
				return sList;
			} catch (JSONException e) {
				e.printStackTrace();
				return sList;
			}
		} else {
			retStr = postJson(tripCitysUrl, "1", "1", "");
			if (retStr == null) {
				return null;
			}
			writeFileText(hotCityListFile, retStr);
			if (file.exists()) {
				jsonStr = readFileText(hotCityListFile);
				if (jsonStr.equals(" ")) {
					return null;
				}
				ArrayList<CityRecord> list = null;
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					list = new ArrayList<CityRecord>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						CityRecord state = new CityRecord();
						state.setSelectedIndex(jsonObj.getInt("id"));
						state.setKeyword(jsonObj.getString("name_zh"));
						state.setCityName(jsonObj.getString("name_py"));
						list.add(i, state);
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
					return list;
				}
			}
		}
		return null;
	}
/**
 * Requests the domestic city list with type 1, leaves ishot and cate out of the body, and caches
 * it in cityListFile.
 */
public List loadCityList() {

		File file = new File(cityListFile);
		String retStr;
		String jsonStr;
		if (file.exists()) {
			jsonStr = readFileText(cityListFile);
			if (jsonStr.equals(" ")) {
				return null;
			}
			ArrayList<CityRecord> list = null;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				list = new ArrayList<CityRecord>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					CityRecord state = new CityRecord();
					state.setSelectedIndex(jsonObj.getInt("id"));
					state.setKeyword(jsonObj.getString("name_zh"));
					state.setCityName(jsonObj.getString("name_py"));
					list.add(i, state);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
				return list;
			}
		} else {
			retStr = postJson(tripCitysUrl, "1", "", "");
			if (retStr == null) {
				return null;
			}
			writeFileText(cityListFile, retStr);
			if (file.exists()) {
				jsonStr = readFileText(cityListFile);
				if (jsonStr.equals(" ")) {
					return null;
				}
				ArrayList<CityRecord> slist = null;
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					slist = new ArrayList<CityRecord>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						CityRecord state = new CityRecord();
						state.setSelectedIndex(jsonObj.getInt("id"));
						state.setKeyword(jsonObj.getString("name_zh"));
						state.setCityName(jsonObj.getString("name_py"));
						slist.add(i, state);
					}
					return slist;
				} catch (JSONException e) {
					e.printStackTrace();
					return slist;
				}
			}
		}
		return null;
	}
/**
 * Differs from loadCityList only in sending type 2 and using its own cache file.
 */
public List loadInternationalCities() {

		File file = new File(internationalCityListFile);
		String retStr;
		String jsonStr;
		if (file.exists()) {
			jsonStr = readFileText(internationalCityListFile);
			if (jsonStr.equals(" ")) {
				return null;
			}
			ArrayList<CityRecord> slist = null;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				slist = new ArrayList<CityRecord>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					CityRecord state = new CityRecord();
					state.setSelectedIndex(jsonObj.getInt("id"));
					state.setKeyword(jsonObj.getString("name_zh"));
					state.setCityName(jsonObj.getString("name_py"));
					slist.add(i, state);
				}
				return slist;
			} catch (JSONException e) {
				e.printStackTrace();
				return slist;
			}
		} else {
			retStr = postJson(tripCitysUrl, "2", "", "");
			if (retStr == null) {
				return null;
			}
			writeFileText(internationalCityListFile, retStr);
			if (file.exists()) {
				jsonStr = readFileText(internationalCityListFile);
				if (jsonStr.equals(" ")) {
					return null;
				}
				ArrayList<CityRecord> slist = null;
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					slist = new ArrayList<CityRecord>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						CityRecord state = new CityRecord();
						state.setSelectedIndex(jsonObj.getInt("id"));
						state.setKeyword(jsonObj.getString("name_zh"));
						state.setCityName(jsonObj.getString("name_py"));
						slist.add(i, state);
					}
					return slist;
				} catch (JSONException e) {
					e.printStackTrace();
					return slist;
				}
			}
		}
		return null;
	}
/**
 * Express companies are cached as a top-level JSON array, not as an object with a list key. Each
 * record takes name_zh as the keyword, name_en as the district name and name_py as the city name;
 * no id is read.
 */
public List loadExpressCompanies() {

		File file = new File(expressListFile);
		String retStr;
		String kuaidiStr;
		if (file.exists()) {
			kuaidiStr = readFileText(expressListFile);
			if (kuaidiStr.equals(" ")) {
				return null;
			}
			ArrayList<CityRecord> pList = null;
			try {
				// A cache holding an object instead of an array throws here while pList is still
				// null, so null is returned.
				JSONArray kuaidiList = new JSONArray(kuaidiStr);
				pList = new ArrayList<CityRecord>();
				for (int i = 0; i < kuaidiList.length(); i++) {
					JSONObject jsonObj = kuaidiList.getJSONObject(i);
					CityRecord state = new CityRecord();
					state.setKeyword(jsonObj.getString("name_zh"));
					state.setDistrictName(jsonObj.getString("name_en"));
					state.setCityName(jsonObj.getString("name_py"));
					pList.add(i, state);
				}
				return pList;
			} catch (JSONException e) {
				e.printStackTrace();
				return pList;
			}
		} else {
			// An empty argument makes fetchPage use expressCompanyUrl as it stands, with no query
			// string.
			retStr = fetchPage("");
			if (retStr == null) {
				return null;
			}
			writeFileText(expressListFile, retStr);
			if (file.exists()) {
				kuaidiStr = readFileText(expressListFile);
				if (kuaidiStr.equals(" ")) {
					return null;
				}
				ArrayList<CityRecord> pList = null;
				try {
					JSONArray kuaidiList = new JSONArray(kuaidiStr);
					pList = new ArrayList<CityRecord>();
					for (int i = 0; i < kuaidiList.length(); i++) {
						JSONObject jsonObj = kuaidiList.getJSONObject(i);
						CityRecord state = new CityRecord();
						state.setKeyword(jsonObj.getString("name_zh"));
						state.setDistrictName(jsonObj.getString("name_en"));
						state.setCityName(jsonObj.getString("name_py"));
						pList.add(i, state);
					}
					return pList;
				} catch (JSONException e) {
					e.printStackTrace();
					return pList;
				}
			}
		}
		return null;
	}
/**
 * Posts a JSON body built from the non-empty arguments and returns the response body as a string.
 * It returns null when the status is not 200 or the request throws. For example, postJson(url,
 * "1", "", "huoche") sends cate=huoche and type=1 and leaves out ishot. All three strings must be
 * non-null because each is compared with equals.
 */
public String postJson(String url, String cateId, String ishot,
	    String cate) {

		String result = null;

		// 1.创建HttpPost对象
		HttpPost httpPost = new HttpPost(url);

		// The counter starts at 3 and drops by 3 per pass, or by 4 after a caught exception.
		// Either way it ends at 0 or -1 after the first pass, so exactly one request is made.
		for(int i = 3; i > 0; i = i - 3){
			HttpClient httpClient = null;
			// 2.创建JSON对象
			try {
				JSONObject jsonObject = new JSONObject();
				// cateId is sent under the key type, and cate and ishot under their own names.
				if(!cate.equals("")){
					jsonObject.put("cate", cate);
				}
				if(!cateId.equals("")){
					jsonObject.put("type", cateId);
				}
				if(!ishot.equals("")){
					jsonObject.put("ishot", ishot);
				}
				// 3.将json字符串存放在一个ByteArrayEntity对象中
				ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString()
						.getBytes());
				// 4.设置httpPost的请求实体
				httpPost.setEntity(byteArrayEntity);
				// 5.创建httpClient对象
				httpClient = new DefaultHttpClient();
				// 6.执行post请求
				HttpResponse response = httpClient.execute(httpPost);
				// Only a 200 response sets result. Any other status leaves it null, and the loop
				// still ends.
				if (response.getStatusLine().getStatusCode() == 200) {
					result = new String(EntityUtils.toByteArray(response.getEntity()));
					System.out.println("result1:" + result);
				}
			} catch (ClientProtocolException e) {

				e.printStackTrace();
				i--;
			} catch (IOException e) {

				e.printStackTrace();
				i--;
			} catch (JSONException e) {

				e.printStackTrace();
				i--;
			} finally {
				// Shutting down the connection manager releases the client's connections whether
				// the request succeeded or threw.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}

		return result;
	}

/**
 * depDate is placed in the sites parameter; no separate date parameter is set. buildTrainUrl(1, 2,
 * "d") yields tripApiUrl + "?type=huoche&sites=d&huochetype=twostation&depcityid=1&arrcityid=2"
 * followed by commonQuerySuffix.
 */
public String buildTrainUrl(int fromCity, int toCity, String depDate) {
		String url = tripApiUrl + "?" + "type=huoche" + "&" + "sites="
				+ depDate + "&huochetype=twostation&depcityid=" + fromCity
				+ "&arrcityid=" + toCity + commonQuerySuffix;
		return url;
	}

/**
 * cabinType is sent as sites and depDate as depdate. reDate must be non-null; an empty reDate
 * leaves out the arrdate parameter.
 */
public String buildFlightUrl(int fromCity, int toCity, String depDate,
			String reDate, String cabinType) {
		String url = tripApiUrl + "?" + "type=jipiao" + "&" + "sites="
				+ cabinType + "&depcityid=" + fromCity + "&arrcityid=" + toCity
				+ "&depdate=" + depDate + commonQuerySuffix;
		// arrdate is added after commonQuerySuffix, so when present it is the last parameter of
		// the URL.
		if (!reDate.equals("")) {
			url = url + "&" + "arrdate=" + reDate;
		}
		return url;
	}

/**
 * hotelCate goes in sites and the city id in checkincityid. arrDate and depDate become the
 * check-in and check-out dates, in that order.
 */
public String buildHotelUrl(int fromCity, String arrDate, String depDate,
			String hotelCate) {
		String url = tripApiUrl + "?" + "type=jiudian" + "&" + "sites="
				+ hotelCate + "&checkincityid=" + fromCity + "&checkindate="
				+ arrDate + "&checkoutdate=" + depDate + commonQuerySuffix;
		return url;
	}

/**
 * Builds a tracking query with the company code as t and the tracking number as i. Neither value
 * is URL-encoded, so both are passed exactly as given.
 */
public String buildExpressUrl(String expressCode, String expressNo) {
		String url = expressQueryUrl + "?" + "t=" + expressCode + "&i=" + expressNo
				+ commonQuerySuffix;
		return url;
	}

/**
 * Downloads the express-company list with a GET request and returns the body only for status 200,
 * otherwise null. Lines are joined without separators, which the JSON parsing in
 * loadExpressCompanies tolerates.
 */
private String fetchPage(String urlSu) {

		String str = null;
		// Any non-empty argument adds the shot=1 parameter by changing the expressCompanyUrl field
		// itself.
		if (!urlSu.equals("")) {
			expressCompanyUrl = expressCompanyUrl + "?shot=" + "1";
		}
		// The counter starts at 2 and drops by 3, or by 4 after an exception. It goes below zero
		// after the first pass, so one request is made.
		for(int i = 2; i > 0; i = i - 3){
			HttpClient httpClient = null;
			try {
				// 开启一个客户端 HTTP 请求
				httpClient = new DefaultHttpClient();
				// 创建 HTTP Get 请求
				StringBuilder sb = new StringBuilder();
				HttpGet httpGet = new HttpGet(expressCompanyUrl);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				// The body is read before the status is checked, so an error response is read in
				// full and then discarded.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						httpResponse.getEntity().getContent()));
				String line = reader.readLine();
				while (line != null) {
					sb.append(line);
					line = reader.readLine();
				}
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					str = sb.toString();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				i--;
			} catch (IOException e) {
				e.printStackTrace();
				i--;
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return str;
	}

/**
 * Reads the whole file in one read call sized by available() and decodes it as UTF-8. Any failure,
 * including a missing file, leaves res empty before the check below.
 */
public String readFileText(String fileName) {

		String res = "";
		try {
			FileInputStream inStream = new FileInputStream(fileName);
			byte[] buffer = new byte[inStream.available()];
			inStream.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			inStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("异常catch", "异常catch");
		}
		// an empty or unreadable file is reported as a single space
		if (res.equals("")) {
			return " ";
		} else {
			return res;
		}
	}

/**
 * Creates parent directories as needed and overwrites the file. Failures are only printed, which
 * is why the loaders check file.exists() after writing.
 */
public void writeFileText(String fileName, String write_str) {

		// An empty-array response is stored as an empty file. readFileText later reports that file
		// as a single space, so the loader returns null.
		if (write_str.equals("[]")) {
			write_str = "";
		}
		try {
			new File(fileName).getParentFile().mkdirs();
			FileOutputStream fout = new FileOutputStream(fileName);
			byte[] bytes = write_str.getBytes();
			File file = new File(fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

/**
 * Queries a public suggestion endpoint with the URL-encoded query and returns the echoed query
 * followed by the suggestions. Network or encoding errors, and a failure while closing the
 * streams, return null. A response without a parenthesised body gives an empty list.
 */
public ArrayList fetchSuggestions(String query) {

		ArrayList<String> sugList = new ArrayList<String>();
		try {
			URL url = new URL("http://suggestion.baidu.com/su?wd="
					+ URLEncoder.encode(query, "utf-8"));
			suggestConnection = (HttpURLConnection) url.openConnection();
			suggestConnection.setRequestProperty("Referer", "http://www.baidu.com/");
			responseStream = suggestConnection.getInputStream();
			// The response is decoded as GBK and appended one char at a time to tempBuffer.
			responseStreamReader = new InputStreamReader(responseStream, "gbk");
			int rawChar;
			StringBuffer tempBuffer = new StringBuffer();
			while ((rawChar = responseStreamReader.read()) != -1) {
				tempBuffer.append((char) rawChar);
			}

			// the response is a JSONP call; the JSON object sits between "(" and ");"
			String temp = tempBuffer.toString();
			// If '(' is missing, posStart becomes 0; if ');' is missing, posEnd is -1 and the
			// block is skipped. For cb({"q":"ab","s":["abc","abd"]}); the substring is the inner
			// object and the list becomes ab, abc, abd.
			int posStart = temp.indexOf("(") + 1;
			int posEnd = temp.indexOf(");");
			if (temp != null && !temp.trim().equals("") && posEnd >= posStart) {
				temp = temp.substring(posStart, posEnd);
				JSONObject o = null;
				try {
					o = new JSONObject(temp);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String q = null;
				try {
					q = o.getString("q");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The echoed query goes first, ahead of the entries of the s array in the order
				// they were received.
				sugList.add(q);
				JSONArray sArr = o.optJSONArray("s");
				String key;
				for (int i = 0; i < sArr.length(); i++) {

					try {
						key = sArr.getString(i);
						sugList.add(key);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			sugList = null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			sugList = null;
		} catch (IOException e) {
			e.printStackTrace();
			sugList = null;
		} finally {
			// The reader and the stream are closed on every path. An IOException here discards the
			// list and returns null.
			try {
				if (responseStreamReader != null) {
					responseStreamReader.close();
				}
				if (responseStream != null) {
					responseStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		return sugList;
	}
/**
 * Returns a new list of seven fixed CustomUrlInfo links, each marked custom with an empty image.
 * Their status values number them 0 to 6 in list order.
 */
public List getDefaultServiceLinks() {

		List bestLinks = new ArrayList();
		CustomUrlInfo bestService1 = new CustomUrlInfo();
		bestService1.className = "";
		bestService1.classId = "6647";
		bestService1.name = "百事通";
		bestService1.url = "http://navsite.example/go/6647";
		bestService1.img = "";
		bestService1.status = 0;
		bestService1.isCustom = true;
		bestLinks.add(bestService1);

		CustomUrlInfo bestService2 = new CustomUrlInfo();
		bestService2.className = "";
		bestService2.classId = "6649";
		bestService2.name = "百度周边";
		bestService2.url = "http://navsite.example/go/6649";
		bestService2.img = "";
		bestService2.status = 1;
		bestService2.isCustom = true;
		bestLinks.add(bestService2);

		CustomUrlInfo bestService3 = new CustomUrlInfo();
		bestService3.className = "";
		bestService3.classId = "5031";
		bestService3.name = "大众点评";
		bestService3.url = "http://navsite.example/go/5031";
		bestService3.img = "";
		bestService3.status = 2;
		bestService3.isCustom = true;
		bestLinks.add(bestService3);

		CustomUrlInfo bestService4 = new CustomUrlInfo();
		bestService4.className = "";
		bestService4.classId = "5749";
		bestService4.name = "违章查询";
		bestService4.url = "http://navsite.example/go/5749";
		bestService4.img = "";
		bestService4.status = 3;
		bestService4.isCustom = true;
		bestLinks.add(bestService4);

		CustomUrlInfo bestService5 = new CustomUrlInfo();
		bestService5.className = "";
		bestService5.classId = "464";
		bestService5.name = "公交换乘";
		bestService5.url = "http://navsite.example/go/464";
		bestService5.img = "";
		bestService5.status = 4;
		bestService5.isCustom = true;
		bestLinks.add(bestService5);

		CustomUrlInfo bestService6 = new CustomUrlInfo();
		bestService6.className = "";
		bestService6.classId = "457";
		bestService6.name = "影讯查询";
		bestService6.url = "http://navsite.example/go/457";
		bestService6.img = "";
		bestService6.status = 5;
		bestService6.isCustom = true;
		bestLinks.add(bestService6);

		CustomUrlInfo bestService7 = new CustomUrlInfo();
		bestService7.className = "5529";
		bestService7.classId = "";
		bestService7.name = "黄历查询";
		bestService7.url = "http://navsite.example/go/5529";
		bestService7.img = "";
		bestService7.status = 6;
		bestService7.isCustom = true;
		bestLinks.add(bestService7);
		return bestLinks;
	}
}
