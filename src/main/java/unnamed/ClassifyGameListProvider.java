/*
 * Builds game-list requests for a set of numeric request types and sends each one through a
 * GameListTask. When the reply arrives, it parses the JSON into a typed response and writes the
 * parsed items to the AppDataCache database opened at index 0. A request* method must run first,
 * because it stores requestType and, for some types, cacheKey; parseResponse and handleResult
 * later branch on those fields. Items that fail to parse are skipped one by one, a broken
 * top-level reply yields a response wrapping null, and replies for any other type pass through as
 * the raw string.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyGameListProvider extends RequestHandlerBase {

    /**
     * cacheKey starts as "-1" and keeps that value when requestSimple or requestPictures is used,
     * since only requestVideos and requestGames change it.
     */
    public ClassifyGameListProvider(Context context1, TaskCallback taskcallback) {
        super(context1, taskcallback);
        cacheKey = "-1";
        context = context1;
        database = AppDataCache.getInstance(context1).getDatabase(0);
    }

    /**
     * Returns null when the array is null or empty, and otherwise a GameInfo per element in array
     * order. Every listed key must be present and readable as its type; if any read throws, that
     * element is left out and the loop goes on. So 5 elements with one missing "iconurl" give a
     * list of 4, and an array where every element fails gives an empty list rather than null.
     */
    public static LinkedList parseGames(JSONArray jsonarray, int i, String s) {
        LinkedList linkedlist;
        if (jsonarray == null || jsonarray.length() <= 0) {
            linkedlist = null;
        } else {
            int j = jsonarray.length();
            linkedlist = new LinkedList();
            int                k = 0;
            while (k < j) {
                try {
                    GameInfo gameinfo = new GameInfo();
                    JSONObject jsonobject = jsonarray.getJSONObject(k);
                    gameinfo.id = jsonobject.getString("id");
                    gameinfo.name = jsonobject.getString("name");
                    gameinfo.packageName = jsonobject.getString("package_name");
                    gameinfo.version = jsonobject.getString("version");
                    gameinfo.versionCode = jsonobject.getString("version_code");
                    gameinfo.iconUrl = jsonobject.getString("iconurl");
                    gameinfo.numGood = jsonobject.getInt("num_good");
                    gameinfo.numCmt = jsonobject.getInt("num_cmt");
                    gameinfo.numGuide = jsonobject.getInt("num_guide");
                    gameinfo.label = jsonobject.getInt("label");
                    gameinfo.star = jsonobject.getString("star");
                    gameinfo.catId = jsonobject.getString("cat_id");
                    gameinfo.fileSize = jsonobject.getString("filesize");
                    gameinfo.category = jsonobject.getString("category");
                    // players and update_time are read only for type 2202, so replies of other
                    // types parse without them.
                    if (i == 2202) {
                        gameinfo.players = jsonobject.getString("players");
                        gameinfo.updateTime = jsonobject.getString("update_time");
                    }
                    gameinfo.type = s;
                    linkedlist.add(gameinfo);
                } catch (Exception exception) {
                }
                k++;
            }
        }
        return linkedlist;
    }

    @Override
    public Object parseResponse(String s) {
        LinkedList              linkedlist;
        GameListPage            gamelistpage0;
        GameListPage            gamelistpage1;
        SpecialDetailData       specialdetaildata;
        SpecialDetailData       specialdetaildata0;
        CategoryList            categorylist;
        CategoryList            categorylist0;
        GameFindCatItem           categoryitem;
        SubjectListData         subjectlistdata;
        SubjectListData         subjectlistdata0;
        GameSubject             gamesubject;

        // These three types need an int "continue" and a "data" array; an exception in parsing or
        // in replaceGameFind leaves the whole page null.
        if (requestType == 2203 || requestType == 2202 || requestType == 2205) {
            try {
                gamelistpage1 = new GameListPage();
                JSONObject jsonobject = new JSONObject(s);
                gamelistpage1.continueFlag = jsonobject.getInt("continue");
                // cacheKey becomes each game's type, e.g. "hot_2" after requestGames(2203, ...,
                // "2", ...), so the stored rows carry that key.
                gamelistpage1.games = parseGames(jsonobject.getJSONArray("data"), requestType, cacheKey);
                AppDataCache.getInstance(context).replaceGameFind(database, gamelistpage1.games);
                gamelistpage0 = gamelistpage1;
            } catch (Exception exception2) {
                Log.i(TAG, "json异常");
                gamelistpage0 = null;
            }
            Log.i(TAG, "json正常");
            return new GameListResponse(gamelistpage0);
        }

        // Each category entry needs an int "id" plus "name" and "url"; an empty "data" array gives
        // a null item list, which still goes to insertGameFindCats.
        if (requestType == 2204) {
            try {
                categorylist0 = new CategoryList();
                JSONArray jsonarray0 = (new JSONObject(s)).getJSONArray("data");
                int l = jsonarray0.length();
                if (l > 0) {
                    linkedlist = new LinkedList();
                    int i = 0;
                    while (i < l) {
                        try {
                            categoryitem = new GameFindCatItem();
                            JSONObject jsonobject0 = jsonarray0.getJSONObject(i);
                            categoryitem.categoryId = jsonobject0.getInt("id");
                            categoryitem.name = jsonobject0.getString("name");
                            categoryitem.link = jsonobject0.getString("url");
                            linkedlist.add(categoryitem);
                        } catch (Exception exception) {
                        }
                        ++i;
                    }
                } else {
                    linkedlist = null;
                }
                categorylist0.items = linkedlist;
                AppDataCache.getInstance(context).insertGameFindCats(database, categorylist0.items);
                categorylist = categorylist0;
            } catch (Exception exception1) {
                categorylist = null;
                Log.i(TAG, "json异常");
            }
            Log.i(TAG, "json正常");
            return new CategoryResponse(categorylist);
        }

        // Both types read "id", "picurl" and "title" from each "data" entry and tag the item with
        // the request type; only 2201 reads "continue" into pageState, so a 2200 reply may omit
        // it.
        if (requestType == 2200 || requestType == 2201) {
            try {
                subjectlistdata0 = new SubjectListData();
                JSONObject jsonobject1 = new JSONObject(s);
                subjectlistdata0.requestCode = requestType;
                if (requestType == 2201) {
                    subjectlistdata0.pageState = jsonobject1.getInt("continue");
                }
                JSONArray jsonarray1 = jsonobject1.getJSONArray("data");
                int i0 = jsonarray1.length();
                if (i0 > 0) {
                    linkedlist = new LinkedList();
                    int j = 0;
                    while (j < i0) {
                        try {
                            SubjectItem subjectitem0 = new SubjectItem();
                            JSONObject jsonobject2 = jsonarray1.getJSONObject(j);
                            subjectitem0.id = jsonobject2.getString("id");
                            subjectitem0.imageUrl = jsonobject2.getString("picurl");
                            subjectitem0.title = jsonobject2.getString("title");
                            subjectitem0.type = requestType;
                            linkedlist.add(subjectitem0);
                        } catch (Exception exception0) {
                        }
                        ++j;
                    }
                } else {
                    linkedlist = null;
                }
                subjectlistdata0.items = linkedlist;
                AppDataCache.getInstance(context).insertGameFindSpecials(database, subjectlistdata0.items);
                subjectlistdata = subjectlistdata0;
            } catch (Exception exception1) {
                subjectlistdata = null;
                Log.i(TAG, "json异常");
            }
            Log.i(TAG, "json正常");
            return new SubjectListResponse(subjectlistdata);
        } else if (requestType == 2207) {
            try {
                specialdetaildata0 = new SpecialDetailData();
                JSONArray jsonarray2 = (new JSONObject(s)).getJSONArray("data");
                int k = jsonarray2.length();
                if (k > 0) {
                    linkedlist = new LinkedList();
                    int l0 = 0;
                    while (l0 < k) {
                        try {
                            gamesubject = new GameSubject();
                            JSONObject jsonobject3 = jsonarray2.getJSONObject(l0);
                            gamesubject.id = jsonobject3.getString("id");
                            gamesubject.name = jsonobject3.getString("name");
                            gamesubject.packageName = jsonobject3.getString("package_name");
                            gamesubject.version = jsonobject3.getString("version");
                            gamesubject.versionCode = jsonobject3.getInt("version_code");
                            gamesubject.iconUrl = jsonobject3.getString("iconurl");
                            gamesubject.videoPic = jsonobject3.getString("videopic");
                            gamesubject.videoUrl = jsonobject3.getString("videourl");
                            gamesubject.description = jsonobject3.getString("description");
                            gamesubject.review = jsonobject3.getString("review");
                            gamesubject.fileSize = jsonobject3.getString("filesize");
                            // cacheKey is the string given to requestVideos; a non-numeric key
                            // makes Integer.parseInt throw, the catch then drops the entry, and so
                            // every entry is dropped.
                            gamesubject.type = Integer.parseInt(cacheKey);
                            linkedlist.add(gamesubject);
                        } catch (Exception exception3) {
                        }
                        ++l0;
                    }
                } else {
                    linkedlist = null;
                }
                specialdetaildata0.items = linkedlist;
                AppDataCache.getInstance(context).insertGameFindSpecialDetails(database, specialdetaildata0.items);
                specialdetaildata = specialdetaildata0;
            } catch (Exception exception4) {
                specialdetaildata = null;
                Log.i(TAG, "json异常");
            }
            Log.i(TAG, "json正常");
            return new SpecialDetailResponse(specialdetaildata);
        } else {
            // Any other requestType, including the initial 0, returns the reply text unchanged for
            // handleResult to pass on.
            return s;
        }
    }

    /**
     * Only 2204 and 2200 start a task, with no body and no parameter map; other values still set
     * requestType but send nothing.
     */
    public void requestSimple(int i) {
        requestType = i;
        GameListRequest gamelistrequest = new GameListRequest();
        if (i == 2204 || i == 2200) {
            new GameListTask(this, gamelistrequest, null, i, null).execute();
        }
    }

    /**
     * Sends only for 2207. s becomes afterId, goes out as "t" in both the JSON body and the
     * parameter map, and is kept as cacheKey for the detail items' type.
     */
    public void requestVideos(int i, String s) {
        requestType = i;
        GameListRequest gamelistrequest = new GameListRequest(s);
        if (i == 2207) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("t", gamelistrequest.afterId);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            HashMap hashmap = new HashMap();
            hashmap.put("t", gamelistrequest.afterId + "");
            cacheKey = s;
            new GameListTask(this, gamelistrequest, jsonobject.toString(), i, hashmap).execute();
        }
    }

    /**
     * Sends only for 2201, with the default page size 10; for j = 3 the map holds n="10", p="3"
     * and l=s.
     */
    public void requestPictures(int i, String s, int j) {
        requestType = i;
        category = s;
        GameListRequest gamelistrequest = new GameListRequest(s, j);
        if (i == 2201) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("n", gamelistrequest.pageSize);
                jsonobject.put("p", gamelistrequest.pageNumber);
                jsonobject.put("l", s);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            HashMap hashmap = new HashMap();
            hashmap.put("n", gamelistrequest.pageSize + "");
            hashmap.put("p", gamelistrequest.pageNumber + "");
            hashmap.put("l", s);
            new GameListTask(this, gamelistrequest, jsonobject.toString(), i, hashmap).execute();
        }
    }

    /**
     * Serves 2203, 2205 and 2202. The JSON body always carries n, p, l and c (c being s2), while
     * the map adds "t" = s1 for all three and "c" = s2 only for 2205. The cacheKey set here is
     * what parseGames stamps on each game, e.g. 2205 with s2 "7" and s1 "1" gives "catitem_7_1".
     */
    public void requestGames(int i, String s, int j, String s1, String s2) {
        requestType = i;
        category = s;
        GameListRequest gamelistrequest = new GameListRequest(s, j, s2);
        if (i == 2203 || i == 2205 || i == 2202) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("n", gamelistrequest.pageSize);
                jsonobject.put("p", gamelistrequest.pageNumber);
                jsonobject.put("l", s);
                jsonobject.put("c", gamelistrequest.categoryId);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            HashMap hashmap = new HashMap();
            hashmap.put("n", gamelistrequest.pageSize + "");
            hashmap.put("p", gamelistrequest.pageNumber + "");
            hashmap.put("l", s);
            // The + "" turns a null s1 into the text "null" rather than failing.
            if (i == 2203) {
                hashmap.put("t", s1 + "");
                cacheKey = "hot_" + s1;
            } else if (i == 2205) {
                hashmap.put("c", s2 + "");
                hashmap.put("t", s1 + "");
                cacheKey = "catitem_" + s2 + "_" + s1;
            } else if (i == 2202) {
                hashmap.put("t", s1 + "");
                cacheKey = "new_" + s1;
            }
            new GameListTask(this, gamelistrequest, jsonobject.toString(), i, hashmap).execute();
        }
    }

    /**
     * A parsed response reaches the callback only when callback.getMaxCount() equals one of the
     * types that produce that response class, always with -1 as the second argument. A String is
     * forwarded whatever getMaxCount() returns, and null or other objects are dropped.
     */
    @Override
    public void handleResult(Object obj) {
        if (obj != null && (obj instanceof GameListResponse)) {
            Log.e("TAG", "success");
            GameListResponse gamelistresponse = (GameListResponse)obj;
            if (callback.getMaxCount() == 2203 || callback.getMaxCount() == 2202 || callback.getMaxCount() == 2205) {
                callback.onResult(gamelistresponse, -1);
            }
        } else if (obj != null && (obj instanceof CategoryResponse)) {
            Log.e("TAG", "success");
            CategoryResponse categoryresponse = (CategoryResponse)obj;
            if (callback.getMaxCount() == 2204) {
                callback.onResult(categoryresponse, -1);
            }
        } else if (obj != null && (obj instanceof SubjectListResponse)) {
            Log.e("TAG", "success");
            SubjectListResponse subjectlistresponse = (SubjectListResponse)obj;
            if (callback.getMaxCount() == 2200 || callback.getMaxCount() == 2201) {
                callback.onResult(subjectlistresponse, -1);
            }
        } else if (obj != null && (obj instanceof SpecialDetailResponse)) {
            Log.e("TAG", "success");
            SpecialDetailResponse specialdetailresponse = (SpecialDetailResponse)obj;
            if (callback.getMaxCount() == 2207) {
                callback.onResult(specialdetailresponse, -1);
            }
        } else if (obj != null && (obj instanceof String)) {
            callback.onResult(obj.toString(), -1);
            return;
        }
    }

    /**
     * Tag for parseResponse's Log.i calls, set in the static block; handleResult logs under the
     * literal "TAG" instead.
     */
    public static String TAG;

    private String category;
    /**
     * Key stamped on parsed games and, for 2207, parsed as the detail items' int type.
     */
    private String cacheKey;
    /**
     * Database at index 0 of AppDataCache, which every parseResponse branch writes into.
     */
    private SQLiteDatabase database;
    /**
     * Set by each request* method before its task starts; parseResponse and handleResult depend on
     * it.
     */
    private int requestType;

    static {
        TAG = "ClassfyGameListProvider";
    }
}
