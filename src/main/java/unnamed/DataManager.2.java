package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.store.model.AppResource;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DataManager {
    /**
     * Static and null until set; loadAppUpdates2 reads it for every row.
     */
    static Context appContext = null;
    public final String appExtra;
    public final String appIndex;
    public final String newsClassTable;
    public final String newsListCacheTable;
    
    public synchronized int updateIgnoredFlags(final SQLiteDatabase sqLiteDatabase, final List list) {
        int n = 0;
        if (list != null) {
            sqLiteDatabase.beginTransaction();
            Cursor query2 = null;
            try {
                // For each package, one update runs per matching row, and each update rewrites
                // every row of that package. Two matching rows therefore add 2 + 2 = 4 to n.
                final Iterator<AppResource> iterator = (Iterator<AppResource>) list.iterator();
                while (iterator.hasNext()) {
                	final AppResource appResource = iterator.next();
                	query2 = sqLiteDatabase.query("app_update", new String[] { "resourceId" }, "appPackName =? ", new String[] { appResource.appPackName }, null, null, null);
                    if (query2 != null) {
                        if (query2.getCount() <= 0) {
                            continue;
                        }
                        final ContentValues contentValues = new ContentValues();
                        while (query2.moveToNext()) {
                            // The Ignored column gets totalBytes. loadAppUpdates2 keeps a row only
                            // when Ignored equals 1.
                            contentValues.put("Ignored", appResource.totalBytes);
                            n += sqLiteDatabase.update("app_update", contentValues, "appPackName = ?", new String[] { appResource.appPackName });
                        }
                    }
                }
                // This is reached only if no step threw. Otherwise endTransaction rolls back every
                // update made in this call, and the method returns 0.
                sqLiteDatabase.setTransactionSuccessful();
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                n = 0;
            }
            finally {
                if (query2 != null) {
                    query2.close();
                }
                sqLiteDatabase.endTransaction();
            }
        }
        return n;
    }
    
    /**
     * Rows match on the name and url pair. Non-custom items leave the transaction unmarked, so
     * nothing is written and 0 is returned.
     */
    public synchronized int updateCustomGameUrl(final SQLiteDatabase sqLiteDatabase, final WebsiteItem websiteItem) {
        int update = 0;
        sqLiteDatabase.beginTransaction();
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("classId", websiteItem.classId);
            contentValues.put("img", websiteItem.img);
            // Only custom entries are written back
            if (websiteItem.isCustom) {
            	contentValues.put("isCustom", websiteItem.isCustom);
                update = sqLiteDatabase.update("game_url", contentValues, " name=? and url=?", new String[] { websiteItem.name, websiteItem.url }) + 0;
                sqLiteDatabase.setTransactionSuccessful();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            update = 0;
        }
        finally {
        	sqLiteDatabase.endTransaction();
        }
        return update;
    }
    
    /**
     * Returns an empty list, never null, when nothing matches or the query fails. Rows keep
     * database order.
     */
    public LinkedList loadGameSpecialDetails(final SQLiteDatabase sqLiteDatabase, final int n) {
        final LinkedList<GameSubject> list = new LinkedList<GameSubject>();
        Cursor query = null;
        try {
            // type is matched as text, the same form deleteGameSpecialDetail deletes by.
            query = sqLiteDatabase.query("game_find_special_detail", null, "type=?", new String[] { new StringBuilder(String.valueOf(n)).toString() }, null, null, null, null);
            if (query != null && query.getCount() > 0) {
                while (query.moveToNext()) {
                	final GameSubject e = new GameSubject();
                	e.itemId = query.getString(query.getColumnIndex("item_id"));
                	e.name = query.getString(query.getColumnIndex("name"));
                	e.packageName = query.getString(query.getColumnIndex("package_name"));
                	e.version = query.getString(query.getColumnIndex("version"));
                	e.versionCode = query.getInt(query.getColumnIndex("version_code"));
                	e.iconUrl = query.getString(query.getColumnIndex("iconurl"));
                	e.videoPic = query.getString(query.getColumnIndex("videopic"));
                	e.videoUrl = query.getString(query.getColumnIndex("videourl"));
                	e.description = query.getString(query.getColumnIndex("description"));
                	e.review = query.getString(query.getColumnIndex("review"));
                	e.type = query.getInt(query.getColumnIndex("type"));
                    list.addLast(e);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (query != null) {
                query.close();
            }
        }
        return list;
    }
    
    /**
     * Returns only installed packages with a pending, flagged update. The list is empty when none
     * match and null when the query throws. It relies on the static appContext being set
     * beforehand.
     */
    public List loadAppUpdates2(final SQLiteDatabase sqLiteDatabase) {
        List<AppResource> list = null;
        Cursor query = null;
        try {
            query = sqLiteDatabase.rawQuery("select * from " + "app_update", new String[0]);
            list = new ArrayList<AppResource>();
            if (query != null) {
                while (query.moveToNext()) {
                    final String string = query.getString(query.getColumnIndex("appPackName"));
                    final String string2 = query.getString(query.getColumnIndex("resourceId"));
                    final String string3 = query.getString(query.getColumnIndex("appName"));
                    final String string4 = query.getString(query.getColumnIndex("appDownloadUrl"));
                    final String string5 = query.getString(query.getColumnIndex("newVersion"));
                    final String string6 = query.getString(query.getColumnIndex("creatTime"));
                    final String string7 = query.getString(query.getColumnIndex("updateDescrip"));
                    final int int1 = query.getInt(query.getColumnIndex("newVersionCode"));
                    final int int2 = query.getInt(query.getColumnIndex("newVersionSize"));
                    final int int3 = query.getInt(query.getColumnIndex("Ignored"));
                    if (AppPackageUtil.isInstalled(DataManager.appContext, string)) {
                    	final AppResource e = new AppResource();
                    	e.appResourceId = string2;
                    	e.appName = string3;
                    	e.appPackName = string;
                    	e.appDownloadUrl = string4;
                    	// Columns are carried in AppResource fields with other names:
                    	// appDownloadCount holds newVersionSize, appDeveloper newVersion,
                    	// appUpdateTime updateDescrip, appRating newVersionCode and appCategory
                    	// creatTime. Readers of the result must use this mapping.
                    	e.appDownloadCount = int2;
                    	e.appDeveloper = string5;
                    	e.appUpdateTime = string7;
                    	e.appRating = int1;
                    	e.appCategory = string6;
                    	e.isDownloading = true;
                        try {
                            e.appVersionCode = AppPackageUtil.getInstalledVersionCode(DataManager.appContext, string);
                            // A row is kept only if the stored newVersionCode is strictly greater
                            // than the installed one and Ignored is 1. For example, stored 12 with
                            // installed 12 is dropped.
                            if (int1 > e.appVersionCode) {
                            	e.isUpdatable = true;
                                if (1 == int3) {
                                    list.add(e);
                                }
                            }
                        }
                        catch (PackageManager.NameNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            list = null;
        }
        finally {
            if (query != null) {
                query.close();
            }
        }
        return list;
    }
    
    /**
     * Returns an empty list, never null, when s is null, nothing matches or the query throws.
     */
    public synchronized List loadFamousUrls(final SQLiteDatabase sqLiteDatabase, final String s, final int n) {
        String s2 = null;
        if ("homeFamousData".equals(s)) {
            // query() appends this string after ORDER BY, so the limit rides on the ordering. For
            // example, n = 10 yields "ORDER BY id limit 10". Only the home class is limited, and n
            // = 0 returns no rows.
            s2 = "id limit " + n;
        }
        final List<UrlItem> list = new ArrayList<UrlItem>();
        if (s != null) {
            Cursor query = null;
            try {
                query = sqLiteDatabase.query("famous_url", null, "classId=?", new String[] { s }, null, null, s2);
                if (query != null && query.getCount() > 0) {
                    while (query.moveToNext()) {
                        final UrlItem e = new UrlItem();
                        e.className = query.getString(query.getColumnIndex("className"));
                        e.classId = query.getString(query.getColumnIndex("classId"));
                        e.name = query.getString(query.getColumnIndex("name"));
                        e.url = query.getString(query.getColumnIndex("url"));
                        e.img = query.getString(query.getColumnIndex("img"));
                        e.subClassId = query.getString(query.getColumnIndex("subclassId"));
                        list.add(e);
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        return list;
    }
    
    public synchronized void recordAppDelete(final SQLiteDatabase sqLiteDatabase, final AppResource appResource) {
        try {
            final ContentValues contentValues = new ContentValues();
            // The record keys on the String hashCode of the package name, so two packages with
            // equal hashes share a key. deleteAppDeleteRecord must match the same hash and
            // appColumnId.
            contentValues.put("hashcode", appResource.appPackName.hashCode());
            contentValues.put("appColumnId", appResource.appPermissions);
            sqLiteDatabase.insert("app_delete_record", (String)null, contentValues);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Always returns 0, whether or not the delete succeeded.
     */
    public int clearNewsImageCache(final SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("delete from " + "news_image_cache" + ";");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Always returns 0, whether or not the delete succeeded.
     */
    public int deleteGameSpecialDetail(final SQLiteDatabase sqLiteDatabase, final int n) {
        try {
            sqLiteDatabase.execSQL("delete from " + "game_find_special_detail" + " where type=?", new String[] { new StringBuilder(String.valueOf(n)).toString() });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    
    public synchronized int insertDeletedUrl(final SQLiteDatabase sqLiteDatabase, final UrlItem urlItem) {
        sqLiteDatabase.beginTransaction();
        int insert = 0;
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("className", urlItem.className);
            contentValues.put("classId", urlItem.classId);
            contentValues.put("name", urlItem.name);
            contentValues.put("url", urlItem.url);
            contentValues.put("img", urlItem.img);
            // The status field is stored in the position column.
            contentValues.put("position", urlItem.status);
            contentValues.put("isCustom", urlItem.isCustom);
            // insert returns the new row id, or -1 on failure, so the result is a row id rather
            // than a count.
            insert += (int)sqLiteDatabase.insert("website_deleted_url", (String)null, contentValues);
            sqLiteDatabase.setTransactionSuccessful();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            insert = 0;
        }
        finally {
            sqLiteDatabase.endTransaction();
        }
        return insert;
    }
    
    /**
     * Existing rows only get appColumnId refreshed; unknown packages are inserted in full. n adds
     * update counts and insert row ids, so it is not a plain row count.
     */
    public synchronized int saveAppResources2(final SQLiteDatabase sqLiteDatabase, final List list) {
        int n = 0;
        if (list != null) {
            sqLiteDatabase.beginTransaction();
            Cursor query = null;
            try {
                final Iterator<AppResource> iterator = (Iterator<AppResource>) list.iterator();
                while (iterator.hasNext()) {
                	final AppResource appResource = iterator.next();
                    query = sqLiteDatabase.query("appresource", new String[] { "resourceId" }, "appPackName = ? ", new String[] { appResource.appPackName }, null, null, null);
                    // Status 5: the download is complete
                    if (appResource.appStatus == 5) {
                        appResource.appUpdateState = appResource.fileMaxSize;
                    }
                    if (query != null && query.getCount() > 0) {
                        final ContentValues contentValues = new ContentValues();
                        contentValues.put("appColumnId", appResource.appPermissions);
                        n += sqLiteDatabase.update("appresource", contentValues, "appPackName = ? ", new String[] { appResource.appPackName });
                    }
                    else {
                        final ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("resourceId", appResource.appResourceId);
                        contentValues2.put("appName", appResource.appName);
                        contentValues2.put("appPackName", appResource.appPackName);
                        contentValues2.put("appColumnId", appResource.appPermissions);
                        contentValues2.put("appIconUrl", appResource.appIconUrl);
                        contentValues2.put("appDownloadUrl", appResource.appDownloadUrl);
                        contentValues2.put("appFileSize", appResource.appFileSize);
                        contentValues2.put("appStatus", appResource.appStatus);
                        // For status 5, this is fileMaxSize because of the assignment above.
                        contentValues2.put("currentSize", appResource.appUpdateState);
                        contentValues2.put("maxSize", appResource.fileMaxSize);
                        n += (int)sqLiteDatabase.insert("appresource", (String)null, contentValues2);
                    }
                    query.close();
                }
                sqLiteDatabase.setTransactionSuccessful();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                n = 0;
            }
            finally {
                sqLiteDatabase.endTransaction();
                if (query != null) {
                    query.close();
                }
                // The caller's list is emptied on every path, including a rolled-back failure.
                list.clear();
            }
        }
        return n;
    }
    
    /**
     * Returns null for a null category, no cached rows or a failed query, never an empty list.
     * Rows come newest ts first.
     */
    public List loadNewsList(final SQLiteDatabase sqLiteDatabase, final String s) {
        List<NewsItem> list = null;
        if (s == null) {
            return list;
        }
        Cursor query = null;
        try {
            query = sqLiteDatabase.query("news_list_cache", null, "category=?", new String[] { s }, null, null, "ts desc");
            if (query == null || query.getCount() <= 0) {
                list = null;
            }
            else {
                list = new LinkedList<NewsItem>();
                while (query.moveToNext()) {
                    final NewsItem e = new NewsItem();
                    e.nid = query.getString(query.getColumnIndex("nid"));
                    e.ts = query.getString(query.getColumnIndex("ts"));
                    e.title = query.getString(query.getColumnIndex("title"));
                    e.site = query.getString(query.getColumnIndex("site"));
                    e.categoryId = query.getString(query.getColumnIndex("category"));
                    final ImageInfo imageInfo = new ImageInfo();
                    imageInfo.url = query.getString(query.getColumnIndex("image_url"));
                    imageInfo.height = query.getString(query.getColumnIndex("image_height"));
                    imageInfo.width = query.getString(query.getColumnIndex("image_width"));
                    e.image = imageInfo;
                    ((LinkedList<NewsItem>) list).addLast(e);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            list = null;
        }
        finally {
            if (query != null) {
                query.close();
            }
        }
        return list;
    }
    
    public synchronized void deleteAppDeleteRecord(final SQLiteDatabase sqLiteDatabase, final AppResource appResource) {
        try {
            // This matches rows written by recordAppDelete: the same package hash and appColumnId.
            sqLiteDatabase.delete("app_delete_record", "hashcode=? and appColumnId = ?", new String[] { String.valueOf(appResource.appPackName.hashCode()), appResource.appPermissions });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * -1 means no id, so nothing is deleted and 0 is returned.
     */
    public int deleteCustomUrl(final SQLiteDatabase sqLiteDatabase, final int n) {
        int delete = 0;
        if (n != -1) {
            try {
                delete = sqLiteDatabase.delete("custom_url", "id = ?", new String[] { String.valueOf(n) });
            }
            catch (Exception ex) {
                ex.printStackTrace();
                delete = 0;
            }
        }
        return delete;
    }
    
    public int increaseGameUsageCount(final SQLiteDatabase sqLiteDatabase, final String s) {
        int i = 0;
        sqLiteDatabase.beginTransaction();
        Cursor query = null;
        try {
            query = sqLiteDatabase.query("game_hall_my_game_tongji", null, "package_name=?", new String[] { s }, null, null, null);
            // With no row for the package nothing is inserted, and 0 is returned from a committed,
            // empty transaction.
            if (query != null && query.getCount() > 0 && query.moveToNext()) {
                final String string = query.getString(query.getColumnIndex("cishu"));
                final ContentValues contentValues = new ContentValues();
                // cishu is stored as text and incremented as a number. For example, "4" becomes
                // "5". Non-numeric text throws, which rolls back and returns 0.
                contentValues.put("cishu", "" + (Integer.parseInt(string) + 1));
                // The time column gets the current time in epoch milliseconds.
                contentValues.put("time", new Date().getTime());
                i += sqLiteDatabase.update("game_hall_my_game_tongji", contentValues, "package_name=?", new String[] { s });
            }
            sqLiteDatabase.setTransactionSuccessful();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            i = 0;
        }
        finally {
            sqLiteDatabase.endTransaction();
            if (query != null) {
                query.close();
            }
        }
        return i;
    }
    
    /**
     * n sums insert row ids, not rows. An empty or null list writes nothing and returns 0.
     */
    public int saveNewsList(final SQLiteDatabase sqLiteDatabase, final List list) {
        int n = 0;
        if (list != null && list.size() > 0) {
            sqLiteDatabase.beginTransaction();
            try {
                // The whole cached list for the first item's category is replaced. All items are
                // assumed to share that category.
                this.deleteNewsListCache(sqLiteDatabase, ((NewsItem) list.get(0)).categoryId);
                final Iterator<NewsItem> iterator = (Iterator<NewsItem>) list.iterator();
                while (iterator.hasNext()) {
                	final NewsItem newsItem = iterator.next();
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("nid", newsItem.nid);
                    contentValues.put("ts", newsItem.ts);
                    contentValues.put("title", newsItem.title);
                    contentValues.put("site", newsItem.site);
                    contentValues.put("category", newsItem.categoryId);
                    contentValues.put("sourcets", newsItem.sourcets);
                    contentValues.put("url", newsItem.url);
                    // Without an image, the three image columns stay unset.
                    if (newsItem.image != null) {
                        contentValues.put("image_url", newsItem.image.url);
                        contentValues.put("image_height", newsItem.image.height);
                        contentValues.put("image_width", newsItem.image.width);
                    }
                    contentValues.put("contents", newsItem.contents);
                    n += (int)sqLiteDatabase.insert("news_list_cache", (String)null, contentValues);
                }
                sqLiteDatabase.setTransactionSuccessful();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                n = 0;
            }
            finally {
                sqLiteDatabase.endTransaction();
            }
        }
        return n;
    }
    
    public NewsItem loadNewsImageCache(final SQLiteDatabase sqLiteDatabase) {
        NewsItem newsItem = null;
        Cursor query = null;
        try {
            query = sqLiteDatabase.query("news_image_cache", null, null, null, null, null, null);
            // Only the first cached row is read
            if (query != null && query.getCount() > 0 && query.moveToNext()) {
                newsItem = new NewsItem();
                newsItem.nid = query.getString(query.getColumnIndex("nid"));
                newsItem.title = query.getString(query.getColumnIndex("title"));
                final ImageInfo imageInfo = new ImageInfo();
                imageInfo.url = query.getString(query.getColumnIndex("image_url"));
                imageInfo.height = query.getString(query.getColumnIndex("image_height"));
                imageInfo.width = query.getString(query.getColumnIndex("image_width"));
                newsItem.image = imageInfo;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (query != null) {
                query.close();
            }
        }
        return newsItem;
    }
}
