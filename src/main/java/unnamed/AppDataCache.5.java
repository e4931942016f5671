package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.store.model.AppResource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Every method works on a database handle passed in by the caller. The synchronized methods lock
 * only this instance; the others run without any lock.
 */
public class AppDataCache {

    public final String localTable;
    public final String recommendResourceTable;
    public final String necessaryResourceTable;
    public final String cacheTable;
    public final String searchCacheTable;
    public final String hotCacheTable;
    public final String classifyCacheTable;
    public final String sortCacheTable;
    public final String appIndex;
    public final String appSuffix;
    public final String appClickTable;

    public LinkedList getGameCategories(SQLiteDatabase db) {
        LinkedList categories = new LinkedList();
        Cursor ca = null;
        try {
            ca = db.query("game_find_cat", null, null, null, null, null,
                    null, null);
            // An empty or failed query returns an empty list. Rows are appended in cursor order.
            if (ca != null && ca.getCount() > 0) {
                while (ca.moveToNext()) {
                    GameFindCatItem item = new GameFindCatItem();
                    item.categoryId = ca.getInt(ca.getColumnIndex("item_id"));
                    item.link = ca.getString(ca.getColumnIndex("url"));
                    item.name = ca.getString(ca.getColumnIndex("name"));
                    categories.addLast(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ca != null) {
                ca.close();
            }
        }
        return categories;
    }

    public int clearGameCategories(SQLiteDatabase db) {
        int result = 0;
        try {
            // This clears every row. The method returns 0 whether or not the delete succeeds.
            db.execSQL("delete from " + "game_find_cat" + ";");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*********************************************游戏发现模块  end****************************************************/

    public int deleteGameServerUrl2(SQLiteDatabase db, int classId) {
        int result = 0;
        try {
            // A classId of -1 deletes nothing and returns 0.
            if (classId == -1) {
            } else {
                result = db.delete("game_server_url", "classId = ?", new String[]{String.valueOf(classId)});
            }
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each sort adds one row to navigate_url_sort, then one row per link under the same class
     * name.
     */
    public synchronized int insertNavigateSorts(SQLiteDatabase db, List sorts) {
        int result = 0;
        try {
            if (sorts != null && sorts.size() > 0) {
                for (int i = 0, length = sorts.size(); i < length; i++) {
                    UrlSubCategory sort = (UrlSubCategory) sorts.get(i);
                    ContentValues values = new ContentValues();
                    values.put("parentClassName", sort.parentName);
                    values.put("childClassName", sort.className);
                    values.put("childClassId", sort.subClassId);

                    values.put("classId", sort.parentName);
                    values.put("name", sort.name);
                    values.put("url", sort.url);
                    // Each insert adds its returned row id to the total, or -1 if the insert
                    // fails.
                    long current = db.insert("navigate_url_sort", null, values);
                    result += current;

                    List childs = sort.links;
                    // When this method is called outside a transaction, each insert commits on its
                    // own. If a later insert throws, for example because links is null, the
                    // earlier rows stay even though 0 is returned.
                    for (int k = 0, size = childs.size(); k < size; k++) {
                        UrlItem urlItem = (UrlItem) childs.get(k);
                        ContentValues values2 = new ContentValues();
                        values2.put("classId", urlItem.classId);
                        values2.put("className", sort.className);
                        values2.put("name", urlItem.name);
                        values2.put("url", urlItem.url);
                        result += db.insert("navigate_url_sort", null, values2);
                    }
                }
            }
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取必备应用资源
     */
    public List getNecessResources(SQLiteDatabase db, String name) {
        List<AppResource> list = new ArrayList<AppResource>();
        Cursor ca = null;
        try {
            ca = db.query("necess_resource", null, "className=?", new String[]{
                    name}, null, null, null);
            if (ca != null && ca.getCount() > 0) {
                while (ca.moveToNext()) {

                    String resourceId = ca.getString(ca
                            .getColumnIndex("resourceId"));
                    String appName = ca.getString(ca.getColumnIndex("appName"));
                    String appPackName = ca.getString(ca
                            .getColumnIndex("appPackName"));
                    String appFileSize = ca.getString(ca
                            .getColumnIndex("appFileSize"));
                    String appColumnId = ca.getString(ca
                            .getColumnIndex("appColumnId"));
                    String appColumnName = ca.getString(ca
                            .getColumnIndex("appColumnName"));
                    String appIconUrl = ca.getString(ca
                            .getColumnIndex("appIconUrl"));
                    String appDownloadUrl = ca.getString(ca
                            .getColumnIndex("appDownloadUrl"));
                    int star = ca.getInt(ca.getColumnIndex("star"));
                    String detailUrl = ca.getString(ca
                            .getColumnIndex("detailUrl"));
                    String downCount = ca.getString(ca
                            .getColumnIndex("downCount"));

                    AppResource resource = new AppResource();
                    resource.resourceId = resourceId;
                    resource.appName = appName;
                    resource.appPackName = appPackName;
                    resource.appFileSize = appFileSize;
                    resource.appColumnId = appColumnId;
                    resource.appIconUrl = appIconUrl;
                    resource.appDownloadUrl = appDownloadUrl;
                    // State and progress are not read from the table. Every loaded resource starts
                    // at 0 for both.
                    resource.state = 0;
                    resource.appColumnName = appColumnName;
                    resource.star = star;
                    resource.detailUrl = detailUrl;
                    resource.downCount = downCount;
                    resource.progress = 0;
                    list.add(resource);

                }
                // The cursor is closed early on the success path. The finally block checks
                // isClosed so it does not close it a second time.
                ca.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ca != null && !ca.isClosed()) {
                ca.close();
            }
        }
        return list;
    }

    public int deleteCustomUrl(SQLiteDatabase db, int id) {
        int result = 0;
        try {
            // An id of -1 deletes nothing and returns 0.
            if (id == -1) {
            } else {
                result = db.delete("custom_url_from_service", "id = ?", new String[]{String.valueOf(id)});
            }
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }


    /**
     * All items are inserted in one transaction. The result is the sum of returned row ids, or 0
     * after a rollback.
     */
    public synchronized int insertCustomUrls(SQLiteDatabase db, List customs) {
        int result = 0;
        if (customs != null && customs.size() > 0) {
            db.beginTransaction();
            try {
                for (Object object : customs) {
                    UrlItem customInfo = (UrlItem) object;
                    ContentValues values = new ContentValues();
                    values.put("className", customInfo.className);
                    values.put("classId", customInfo.classId);
                    values.put("name", customInfo.name);
                    values.put("url", customInfo.url);
                    values.put("img", customInfo.img);
                    values.put("position", customInfo.status);
                    values.put("isCustom", customInfo.isCustom);
                    long current = db.insert("custom_url_from_service", null, values);
                    result += current;
                }
                // This is marked successful only after every item has been inserted. Any exception
                // skips it, so endTransaction rolls back the whole batch.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            } finally {
                db.endTransaction();
            }

        }
        return result;
    }

    public HashMap getAppDeleteRecords(SQLiteDatabase db, String appColumnId) {
        HashMap result = new HashMap();
        StringBuilder builder = new StringBuilder();
        builder.append("select * from ").append("app_delete_record").append(
                " where appColumnId=?");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(builder.toString(),
                    new String[]{appColumnId});
            if (cursor != null) {
                // Exceptions are not caught here and reach the caller. The finally block still
                // closes the cursor.
                while (cursor.moveToNext()) {
                    int hashcode = cursor.getInt(cursor.getColumnIndex("hashcode"));
                    String columnId = cursor.getString(cursor.getColumnIndex("appColumnId"));
                    // Keys are boxed Integer hashcodes. A repeated hashcode keeps the last column
                    // id.
                    result.put(hashcode, columnId);
                }
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized void clearNewsClickCount(SQLiteDatabase db) {
        try {
            // This clears every row. Failures are only logged.
            db.execSQL("delete from " + "newsclickcount" + ";");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int deleteCustomUrlByClass(SQLiteDatabase db, int classId) {
        int result = 0;
        try {

            // A classId of -1 deletes nothing and returns 0.
            if (classId == -1) {
            } else {
                result = db.delete("custom_url_from_service", "classId = ?", new String[]{String.valueOf(classId)});
            }
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;

    }

    /**
     * All items are inserted in one transaction. The result is the sum of returned row ids, or 0
     * after a rollback.
     */
    public synchronized int insertFamousUrls(SQLiteDatabase db, List customs) {
        int result = 0;
        if (customs != null && customs.size() > 0) {
            db.beginTransaction();
            try {
                for (Object object : customs) {
                    UrlItem customInfo = (UrlItem) object;
                    ContentValues values = new ContentValues();
                    values.put("className", customInfo.className);
                    values.put("classId", customInfo.classId);
                    values.put("name", customInfo.name);
                    values.put("url", customInfo.url);
                    values.put("img", customInfo.img);
                    values.put("subclassId", customInfo.subClassId);

                    long current = db.insert("famous_url", null, values);
                    result += current;
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                result = 0;
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }


    public synchronized List getNavigateSortsByClassId(SQLiteDatabase db, String classId) {
        List<UrlCategory> list = new ArrayList<UrlCategory>();
        // A null classId returns an empty list without querying.
        if (classId == null) {
            return list;
        }

        Cursor ca = null;
        try {
            ca = db.query("navigate_url_sort", null, "classId=?", new String[]{classId}, null, null, null);
            if (ca != null && ca.getCount() > 0) {

                while (ca.moveToNext()) {

                    UrlCategory category = new UrlCategory();
                    category.classId = ca.getString(ca.getColumnIndex("classId"));
                    category.className = ca.getString(ca
                            .getColumnIndex("parentClassName"));
                    // This runs a second query for every row while the outer cursor is still open.
                    // The lookup is keyed by the parent class name read from that row, not by
                    // classId.
                    category.subClasses = getNavigateUrls(db, category.className);
                    list.add(category);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ca != null) {
                ca.close();

            }
        }
        return list;
    }

    public synchronized void clearLocalResources(SQLiteDatabase db) {
        try {
            // This clears every row. Failures are only logged.
            db.execSQL("delete from local_resource;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized int insertSubSortGroups(SQLiteDatabase db, List lists) {
        int result = 0;
        if (lists != null && lists.size() > 0) {
            // Every group row and its child rows are written in one transaction. An exception
            // caught here rolls back all of them and returns 0.
            db.beginTransaction();
            try {

                for (int i = 0, length = lists.size(); i < length; i++) {
                    ContentValues values = new ContentValues();
                    UrlCategory urlCategory = (UrlCategory) lists.get(i);

                    values.put("classId", urlCategory.classId);
                    values.put("parentClassName", urlCategory.className);

                    long current = (int) db.insert("navigate_url_sort", null, values);
                    result += current;

                    // Java monitors are reentrant, so this synchronized call does not block on the
                    // lock already held here. Its return value is discarded. It catches its own
                    // exceptions, so a failure inside it does not undo this transaction.
                    insertNavigateSorts(db, urlCategory.subClasses);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                result = 0;
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    public synchronized List getNavigateUrlsByClassName(SQLiteDatabase db, String className) {
        List<UrlItem> list = new ArrayList<UrlItem>();
        // A null className returns an empty list without querying.
        if (className == null) {
            return list;
        }

        Cursor ca = null;
        try {
            ca = db
                    .query("navigate_url_sort", null, "className=?",
                            new String[]{className}, null, null, null);
            if (ca != null && ca.getCount() > 0) {
                while (ca.moveToNext()) {
                    UrlItem urlItem = new UrlItem();
                    urlItem.className = ca.getString(ca
                            .getColumnIndex("className"));
                    urlItem.classId = ca.getString(ca
                            .getColumnIndex("classId"));
                    urlItem.name = ca.getString(ca.getColumnIndex("name"));
                    urlItem.url = ca.getString(ca.getColumnIndex("url"));
                    urlItem.img = ca.getString(ca.getColumnIndex("img"));
                    list.add(urlItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ca != null) {
                ca.close();
            }
        }
        return list;
    }

    public Map getNeceParentNames(SQLiteDatabase db) {
        Map parentId = new HashMap();
        Cursor ca = null;
        try {
            ca = db.query("necess_resource", null, "grandparentName=?",
                    new String[]{"nece"}, null, null, null);
            if (ca != null && ca.getCount() > 0) {
                while (ca.moveToNext()) {
                    String parentName = ca.getString(ca
                            .getColumnIndex("parentName"));
                    int id = ca.getInt(ca.getColumnIndex("parentId"));
                    // Entries are keyed by parentId. A repeated id keeps the name from the last
                    // row read.
                    parentId.put(id, parentName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ca != null && !ca.isClosed()) {
                ca.close();
            }
        }
        return parentId;
    }

    /**
     * No transaction is used, and any exception yields 0.
     */
    public synchronized int insertAds(SQLiteDatabase db, List sorts) {
        try {
            int result = 0;
            // A null list throws here and the method returns 0. Without a transaction, rows
            // inserted before a failure remain.
            for (int i = 0; i < sorts.size(); i++) {

                ResultInfo productinfo = (ResultInfo) sorts.get(i);
                ContentValues values = new ContentValues();
                values.put("id", productinfo.getCode());
                values.put("title", productinfo.getMessage());
                values.put("link", productinfo.getUrl());
                long current = db.insert("URL_ADS",
                        null, values);
                result += current;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取必备应用资源包md5
     */
    public String getNecessMd5(SQLiteDatabase db) {
        String md5 = "";
        Cursor ca = null;
        try {
            ca = db.query("necess_resource", null, "grandparentName=?",
                    new String[]{"necemd5"}, null, null, null);
            if (ca != null && ca.getCount() > 0) {
                // When several rows match, the last row's md5 wins. The result stays an empty
                // string when nothing matches or the query fails.
                while (ca.moveToNext()) {
                    md5 = ca.getString(ca.getColumnIndex("md5"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ca != null && !ca.isClosed()) {
                ca.close();
            }
        }
        return md5;
    }

    /**
     * 删除文件点击记录
     */
    public synchronized void deleteFileClickRecord(SQLiteDatabase db, String vt) {
        try {
            // A null vt cannot be bound as a selection argument. The resulting exception is caught
            // and only logged.
            db.delete("file_click_record", " vt = ? ", new String[]{vt});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新精灵点击计数
     */
    public synchronized int incrementSpiritClickCount(SQLiteDatabase db) {
        int nCount = 0;
        Cursor ca = null;
        try {
            ContentValues values = new ContentValues();
            ca = db.query("spirit_click_record", new String[]{"clickCount"}, null,
                    null, null, null, null);
            // The count is read from the first row only, and the update has no where clause, so
            // every row gets that count plus one.
            if (ca != null && ca.getCount() > 0) {
                ca.moveToFirst();
                values.put("clickCount", ca.getInt(ca.getColumnIndex("clickCount")) + 1);
                nCount = nCount + db.update("spirit_click_record", values, null, null);
            } else {
                values.put("clickCount", 1);
                values.put("saveTime", AppConfig.lastUpdateTime);
                nCount = nCount + (int) db.insert("spirit_click_record", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ca != null) {
                ca.close();
            }
        }
        // This returns the rows updated, the new row id on the first click, or 0 if an exception
        // was caught.
        return nCount;
    }

    /**
     * All items are inserted in one transaction. The result is the sum of returned row ids, or 0
     * after a rollback.
     */
    public synchronized int insertMsCustomQueries(SQLiteDatabase db, List customs) {
        int result = 0;
        if (customs != null && customs.size() > 0) {
            db.beginTransaction();
            try {
                for (Object object : customs) {
                    UrlItem customInfo = (UrlItem) object;
                    // Only entries flagged as custom are stored. A list with no custom entries
                    // commits an empty transaction and returns 0.
                    if (!customInfo.isCustom) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("className", customInfo.className);
                    values.put("classId", customInfo.classId);
                    values.put("name", customInfo.name);
                    values.put("url", customInfo.url);

                    values.put("img", customInfo.img);
                    values.put("position", customInfo.status);

                    values.put("isCustom", customInfo.isCustom);
                    long current = db.insert("ms_custom_query", null, values);
                    result += current;
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }
}
