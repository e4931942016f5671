/*
 * request records the request type, builds a JSON body from a fresh UrlRequest and starts a
 * UrlDataTask. parseResponse turns the reply text into database rows through AppDataCache, and
 * handleResult passes the outcome to the callback. Type 5 replies carry four link arrays that
 * rewrite the cached home, more, related and navigation data, and type 39 replies replace the
 * server-supplied custom links and then delete the classes that getDeletedUrls returns.
 * requestType is a single field read at parse time, so a second request on the same loader changes
 * how a pending reply is parsed.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlDataLoader extends RequestHandlerBase
{
    private Context appContext;
    private SQLiteDatabase database;
    /**
     * Set by request and read by parseResponse. Only 5 and 39 do any work; any other value yields
     * an empty response.
     */
    private int requestType;
    

    public UrlDataLoader(Context context, TaskCallback taskcallback)
    {
        super(context, taskcallback);
        appContext = context;
        // Database slot 0 is used by every AppDataCache call below.
        database = AppDataCache.getInstance(context).getDatabase(0);
    }

    private void dispatchResult(UrlDataResponse urldataresponse)
    {
        // Result code 0 marks a parsed response, while handleResult uses 1 for a String result.
        callback.onResult(urldataresponse, 0);
    }

    @Override
    public Object parseResponse(String s)
    {
        UrlDataResponse urldataresponse = new UrlDataResponse();
        // All four arrays must be present, because getJSONArray throws on a missing key and jumps
        // to the catch block. For example, when chaLinksData is missing, the famous and more lists
        // are saved but the related and navigation data are left untouched.
        if(requestType == 5)
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
		      JSONArray jsonarray6 = jsonobject.getJSONArray("homeFamousData");
                int len6 = jsonarray6.length();
                List listURLs5 = new ArrayList();
                int k6;
                for(k6 = 0; k6 < len6; k6++)
                {
                    JSONObject jsonobject7 = jsonarray6.getJSONObject(k6);
                    CustomUrlInfo customWebAddressInfo6 = new CustomUrlInfo();
                    customWebAddressInfo6.className = "";
                    customWebAddressInfo6.classId = "homeFamousData";
                    // getString also throws on a missing key, which aborts every step after it.
                    customWebAddressInfo6.name = jsonobject7.getString("name");
                    customWebAddressInfo6.url = jsonobject7.getString("url");
                    customWebAddressInfo6.img = jsonobject7.getString("img");
                    customWebAddressInfo6.type = jsonobject7.getString("type");
                    listURLs5.add(customWebAddressInfo6);
                }
		
				//首页推荐
                AppDataCache.getInstance(appContext).clearFamousUrl(database);
                // The clear above runs only after the whole homeFamousData array has parsed, so a
                // bad entry leaves the old rows in place. The more and related lists below are
                // appended to the same table without clearing and are told apart by classId.
                AppDataCache.getInstance(appContext).insertFamousUrls(database, listURLs5);
				
				//更多
                JSONArray jsonarray8 = jsonobject.getJSONArray("moreClassData");
                int len8=jsonarray8.length();
                List listURLs8 = new ArrayList();
				int k8;
                for ( k8=0;k8<len8;k8++)
                {
                    JSONObject jsonobject8 = jsonarray8.getJSONObject(k8);
					CustomUrlInfo customWebAddressInfo8 = new CustomUrlInfo();
					customWebAddressInfo8.className = "";
					customWebAddressInfo8.classId = "moreClassData";
					customWebAddressInfo8.name = jsonobject8.getString("class_name");
					customWebAddressInfo8.url = jsonobject8.getString("url");
					// subClassId is kept so that QuickLinkClickListener can pass it as the id
					// extra.
					customWebAddressInfo8.subClassId=jsonobject8.getString("sub_class_id");
					listURLs8.add(customWebAddressInfo8);
                }
				AppDataCache.getInstance(appContext).insertFamousUrls(database, listURLs8);

				//相关网址
                JSONArray jsonarray9 = jsonobject.getJSONArray("chaLinksData");
                int len9=jsonarray9.length();
                List listURLs9 = new ArrayList();
				int k9;
                for ( k9=0;k9<len9;k9++)
                {
                    JSONObject jsonobject9 = jsonarray9.getJSONObject(k9);
					CustomUrlInfo customWebAddressInfo9 = new CustomUrlInfo();
					customWebAddressInfo9.className = "";
					customWebAddressInfo9.classId = "chaLinksData";
					customWebAddressInfo9.name = jsonobject9.getString("name");
					customWebAddressInfo9.url = jsonobject9.getString("url");
					listURLs9.add(customWebAddressInfo9);
                }
				AppDataCache.getInstance(appContext).insertFamousUrls(database, listURLs9);

				//分类菜单网址
                JSONArray jsonarray10 = jsonobject.getJSONArray("homeLinksData");
                int len10=jsonarray10.length();
                List listURLs10 = new ArrayList();
                int k10;
                for ( k10=0;k10<len10;k10++)
                {
                    // Parses three levels: a category, its sub_class entries and each entry's
                    // links.
                    UrlCategory urlCategory=new UrlCategory();
                    JSONObject jsonobject10 = jsonarray10.getJSONObject(k10);
                    urlCategory.classId="homeLinksData";
                    urlCategory.className=jsonobject10.getString("class_name");

                    JSONArray jsonarray1 = jsonobject10.getJSONArray("sub_class");
                    int len1=jsonarray1.length();
                    int k1;
                    urlCategory.subClasses=new ArrayList();

                    for ( k1=0;k1<len1;k1++)
                    {
                        JSONObject jsonobject1 = jsonarray1.getJSONObject(k1);
                        NavigateUrlItem navigateUrlItem=new NavigateUrlItem();
                        navigateUrlItem.classId="";
                        navigateUrlItem.subClassId=jsonobject1.getString("sub_class_id");
                        // Each sub-class copies its category's name, and each link below copies
                        // its sub-class name into className.
                        navigateUrlItem.parentName=urlCategory.className;
                        navigateUrlItem.className=jsonobject1.getString("sub_class_name");

                        JSONArray urlJosnArr = jsonobject1.getJSONArray("links");
                        int len2=urlJosnArr.length();
                        int k2;
                        navigateUrlItem.links=new ArrayList();
                        for ( k2=0;k2<len2;k2++)
                        {
                            JSONObject jsonobject2 = urlJosnArr.getJSONObject(k2);
                            CustomUrlInfo customWebAddressInfo2=new CustomUrlInfo();
                            customWebAddressInfo2.className=navigateUrlItem.className;
                            customWebAddressInfo2.name=jsonobject2.getString("name");
                            customWebAddressInfo2.url = jsonobject2.getString("url");
                            customWebAddressInfo2.classId = "";
                            navigateUrlItem.links.add(customWebAddressInfo2);
                        }
                        urlCategory.subClasses.add(navigateUrlItem);


                    }
                    listURLs10.add(urlCategory);

                }
                // The navigation table is cleared only after every category has parsed, so a
                // failure anywhere in homeLinksData leaves the previous navigation data intact.
                AppDataCache.getInstance(appContext).clearNavigateUrlSort(database);
                AppDataCache.getInstance(appContext).insertSubSortGroups(database, listURLs10);


            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            // This runs after the try block, so the update time is stored whether or not parsing
            // succeeded.
            PreferenceHelper.putPreference(appContext, "sys_parameter", "lastUpdateUrlTime", System.currentTimeMillis());
        }
        if(requestType == 39)
        {
            try
            {
                // Type 39 replies are a top-level JSON array rather than an object.
                JSONArray jsonarray5 = new JSONArray(s);
                int len5 = jsonarray5.length();
                List listURLs5 = new ArrayList();
                int k5;
                for(k5 = 0; k5 < len5; k5++)
                {
                    JSONObject jsonobject5 = jsonarray5.getJSONObject(k5);
                    CustomUrlInfo customWebAddressInfo5 = new CustomUrlInfo();
                    customWebAddressInfo5.className = "";
                    // appid is stored as classId and later parsed with Integer.parseInt, so it
                    // must hold digits.
                    customWebAddressInfo5.classId = jsonobject5.getString("appid");
                    customWebAddressInfo5.name = jsonobject5.getString("name");
                    customWebAddressInfo5.url = jsonobject5.getString("url");
                    customWebAddressInfo5.img = jsonobject5.getString("img");
                    customWebAddressInfo5.status = 0;
                    customWebAddressInfo5.isCustom = false;
                    listURLs5.add(customWebAddressInfo5);
                }

                // Clearing comes after the loop, so a malformed entry leaves the previous server
                // links in place.
                AppDataCache.getInstance(appContext).clearCustomUrlFromService(database);
                AppDataCache.getInstance(appContext).insertCustomUrls(database, listURLs5);
                List list5 = AppDataCache.getInstance(appContext).getDeletedUrls(database);
                if(list5 != null && list5.size() > 0)
                {
                    for(Iterator iterator5 = list5.iterator(); iterator5.hasNext();)
                    {
                        CustomUrlInfo customurlinfo5 = (CustomUrlInfo)iterator5.next();
                        // Each returned entry's classId is parsed as an int and that class is
                        // removed from the fresh data. A non-numeric id throws, and the catch
                        // stops the remaining deletions.
                        AppDataCache.getInstance(appContext).deleteCustomUrlByClass(database, Integer.parseInt(customurlinfo5.classId));
                    }

                }
            }
            catch(Exception exception5)
            {
                exception5.printStackTrace();
            }
            // Stored after the try block, whether or not parsing succeeded.
            PreferenceHelper.putPreference(appContext, "sys_parameter", "lastupdatecustomurltime", System.currentTimeMillis());
        }

        // The response object always comes back empty; the parsed data reaches callers only
        // through the database.
        return urldataresponse;
    }

    public void request(int i)
    {
        // Must be set before the task's reply is parsed, since parseResponse branches on it.
        requestType = i;
        UrlRequest gameupdaterequest = new UrlRequest();
        JSONObject jsonobject = new JSONObject();
        
        try
        {
            jsonobject.put("machine", gameupdaterequest.machine);
            jsonobject.put("type", gameupdaterequest.type);
            jsonobject.put("screen", gameupdaterequest.screen);
            // i is also passed to the task. If building the body throws a JSONException, no task
            // is started.
            new UrlDataTask(this, gameupdaterequest,jsonobject.toString(),i).execute();
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void handleResult(Object obj)
    {
        // A UrlDataResponse is forwarded only when the callback's getMaxCount returns 5 and is
        // dropped otherwise. A String result is forwarded with code 1, and a null result is
        // ignored.
        if(obj != null && ((obj instanceof UrlDataResponse)))
        {
            UrlDataResponse urldataresponse = (UrlDataResponse)obj;
            if(callback.getMaxCount() == 5)
                dispatchResult(urldataresponse);
           
        }
        else if(obj != null && ((obj instanceof String)))
        {
           
            callback.onResult(obj, 1);
        }
    }
}
