/*
 * Keeps one shared AppDataCache object that reads and writes the tables of navigate.db: app
 * download and install records, update info, click counters, search history, custom and navigation
 * URLs, news caches and game-hall lists. Callers get the object from getInstance, which also
 * stores the Context used later for package checks, APK icons and database helper creation. Each
 * helper takes the SQLiteDatabase to work on, such as one handed out by getDatabase. Readers map
 * cursor rows into model objects and close the cursor in finally. Several readers recompute an
 * app's stored status from the installed packages and the APK files on storage. Batch writers wrap
 * their rows in beginTransaction/endTransaction, so an exception rolls the batch back, and most
 * failures come back as empty lists, null or 0 rather than as thrown errors.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.model.ClassClickInfo;
import com.jalvaza.store.model.request.AppClickInfo;
import com.jalvaza.store.model.request.ClassMoreClick;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据库表名及若干表的读写、清除操作（单例）
 */
public class AppDataCache {
	/**
	 * Static and overwritten by every getInstance call, so the Context from the most recent caller
	 * is the one used by the install checks, archive icon loading and NavigateDbHelper creation in
	 * getDatabase.
	 */
	static Context appContext = null;
	/**
	 * Created lazily by getInstance; the synchronized static method is what keeps it to a single
	 * object.
	 */
	private static AppDataCache instance = null;
	private SQLiteDatabase readableDb;
	private SQLiteDatabase writableDb;
	public final String dbName = "navigate.db";
	/**
	 * Table name constants. Several methods repeat these names as string literals instead of
	 * reading the fields, so renaming a table means changing both the field and every literal.
	 */
	public final String appResourceTable = "appresource";
	public final String downloadRecordTable = "downloadrecord";
	public final String newsClassTable = "newsclass";
	public final String newsDetailTable = "newsdetail";
	public final String newsListCacheTable = "news_list_cache";
	public final String newsImageCacheTable = "news_image_cache";
	public final String urlNavigateTable = "url_navigate";
	public final String delAppRecordTable = "delapprecore";
	public final String newsClickCountTable = "newsclickcount";
	public final String appClickTable = "app_click";
	public final String appUpdateTable = "app_update";
	private final int dbVersion = 15;
	public final String recommendResourceTable = "tuijian_resource";
	public final String necessResourceTable = "necess_resource";
	public final String localResourceTable = "local_resource";
	public final String appCatTitleTable = "app_cat_title";
	public final String appDeleteRecordTable = "app_delete_record";
	public final String spiritClickRecordTable = "spirit_click_record";
	public final String mainIconClickRecordTable = "mainicon_click_record";
	public final String classMoreClickCountTable = "class_more_clickcount";
	public final String qrCodeClickRecordTable = "towcode_click_record";
	public final String customUrlTable = "custom_url";
	public final String customUrlFromServiceTable = "custom_url_from_service";
	public final String famousUrlTable = "famous_url";
	public final String otherLinksUrlTable = "other_links_url";
	public final String navigateUrlSortTable = "navigate_url_sort";
	public final String tabClickRecordTable = "tab_click_record";
	public final String fileClickRecordTable = "file_click_record";
	public final String urlAdsTable = "URL_ADS";
	public final String gameHallAdTable = "game_hall_ad";
	public final String gameHallMyGameTable = "game_hall_my_game";
	public final String gameHallMyGameStatsTable = "game_hall_my_game_tongji";
	public final String gameFindTable = "game_find";
	public final String gameFindCatTable = "game_find_cat";
	public final String gameFindSpecialTable = "game_find_special";
	public final String gameFindSpecialDetailTable = "game_find_special_detail";
	public final String msCustomQueryTable = "ms_custom_query";
	public final String msCustomQueryFromServiceTable = "ms_custom_query_from_service";
	public final String msHisDataTable = "ms_hisdata";
	public final String gameHisDataTable = "game_hisdata";
	public final String classifyUpdateTable = "classfy_update";
	public final String gameUrlTable = "game_url";
	public final String gameServerUrlTable = "game_server_url";
	public final String gameDeletedUrlTable = "game_deleted_url";
	public final String gameInfoTable = "game_info";
	public final String websiteDeletedUrlTable = "website_deleted_url";
	public final String discOftenAppTable = "disc_often_app";

	/**
	 * Private so the only way to obtain an instance is getInstance.
	 */
	private AppDataCache() {

	}

	/**
	 * Synchronized on the class, so two threads cannot both see instance as null and build two
	 * objects. The Context is replaced even when the instance already exists.
	 */
	public static synchronized AppDataCache getInstance(Context context) {
		AppDataCache.appContext = context;
		if (instance == null) {
			instance = new AppDataCache();
		}
		return instance;
	}

	/**
	 * 清空famous_url表，失败时返回-1
	 */
	public synchronized int clearFamousUrl(SQLiteDatabase db) {
		// Stays 0 on success; the row count returned by delete is ignored, so emptying an already
		// empty table also gives 0, and only an exception gives -1.
		int status = 0;
		try {
			// A null whereClause makes delete remove every row of famous_url.
			db.delete(famousUrlTable, null, null);
		} catch (Exception e) {
			status = -1;
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 清空网址排序表，失败时返回-1
	 */
	public synchronized int clearNavigateUrlSort(SQLiteDatabase db) {
		// Same contract as clearFamousUrl: 0 after the delete, -1 only when it throws.
		int status = 0;
		try {
			db.delete(navigateUrlSortTable, null, null);
		} catch (Exception e) {
			status = -1;
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 更新点击记录（表mainicon_click_record，存放次数的字段为clickCount），无记录时插入一条次数为1的记录
	 */
	public synchronized int updateMainIconClickCount(SQLiteDatabase db) {
		// mainicon_click_record is used as a one-row counter: the first row's clickCount is read,
		// and the update below has no where clause, so every row receives the incremented value.
		Cursor cursor = null;
		int count = 0;
		ContentValues values = new ContentValues();
		try {
			// Only the clickCount column is fetched, so the cursor holds one column per row.
			cursor = db.query(mainIconClickRecordTable,
					new String[] { "clickCount" }, null, null, null, null,
					null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				int cc = cursor.getInt(cursor
						.getColumnIndex("clickCount"));
				// Pre-increment before storing, so a stored 4 is written back as 5.
				values.put("clickCount", ++cc);
				// The row count of the update is added, so with one row the method returns 1.
				count += db.update(mainIconClickRecordTable, values,
						null, null);
			} else {
				values.put("clickCount", 1);
				// saveTime is written only when the counter row is first created, copying
				// AppConstants.lastSyncTime at that moment; later increments leave it unchanged.
				values.put("saveTime", AppConstants.lastSyncTime);
				// insert returns the new rowid as a long; the compound += narrows it to int, so on
				// the insert path the result is the rowid rather than a row count, and -1 when the
				// insert fails.
				count += db.insert(mainIconClickRecordTable, null, values);
			}
		} catch (Exception e) {
			// Exceptions are only printed, so the caller gets whatever count was reached before
			// the failure, which is 0 here.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * 清除点击记录（表mainicon_click_record）
	 */
	public synchronized void clearMainIconClickRecord(SQLiteDatabase db) {
		try {
			// Raw SQL delete removes every counter row; the next updateMainIconClickCount then
			// takes the insert path and starts again at 1.
			db.execSQL("delete from mainicon_click_record;");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取点击次数（表mainicon_click_record），无记录时返回null
	 */
	public String getMainIconClickCount(SQLiteDatabase db) {
		// Not synchronized, unlike the increment and clear methods for the same table.
		Cursor cursor = null;
		String clickCount = null;
		try {
			cursor = db.rawQuery("select * from mainicon_click_record",
					null);
			if (cursor != null && cursor.getCount() > 0) {
				// The loop keeps overwriting clickCount, so the value from the last row is
				// returned; an empty table leaves it null.
				while (cursor.moveToNext()) {
					// The count is read as a String even though updateMainIconClickCount writes an
					// int.
					clickCount = cursor
							.getString(cursor.getColumnIndex("clickCount"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return clickCount;
	}

	/**
	 * 清除URL_ADS表
	 */
	public synchronized void clearUrlAds(SQLiteDatabase db) {
		try {
			// Empties URL_ADS; getUrlAds then returns an empty list until insertAds fills it
			// again.
			db.execSQL("delete from URL_ADS;");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取URL_ADS表中的记录（id、title、link）
	 */
	public List getUrlAds(SQLiteDatabase db) {
		Cursor cursor = null;
		// Always returned non-null; it stays empty on an empty table or when the query throws.
		List urlAds = new ArrayList();
		try {
			cursor = db.rawQuery("select * from URL_ADS", null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// ResultInfo is used as a plain carrier: code holds the id, message the title
					// and url the link, the same mapping insertAds writes with getCode, getMessage
					// and getUrl.
					ResultInfo urlAddTitle = new ResultInfo();
					urlAddTitle.setCode(cursor.getInt(cursor
							.getColumnIndex("id")));
					urlAddTitle.setMessage(cursor.getString(cursor
							.getColumnIndex("title")));
					urlAddTitle.setUrl(cursor.getString(cursor
							.getColumnIndex("link")));
					urlAds.add(urlAddTitle);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return urlAds;
	}

	/**
	 * 获取历史搜索记录
	 * ms_hisdata 历史纪录表
	 * data 字段 历史记录文字
	 */
	public synchronized List getMsHisData(SQLiteDatabase db) {
		Cursor cursor = null;
		// Empty list on an empty table or on any exception, never null.
		List data = new ArrayList();
		try {
			// No orderBy, so rows come back in whatever order SQLite returns them.
			cursor = db.query(msHisDataTable, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				String strData = null;
				while (cursor.moveToNext()) {
					strData = new String();
					// Each row's data column becomes one entry; duplicate texts written by
					// insertMsHisData appear as separate entries.
					strData = cursor.getString(cursor.getColumnIndex("data"));
					data.add(strData);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 清除历史搜索记录，失败时返回-1
	 */
	public synchronized int clearMsHisData(SQLiteDatabase db) {
		int status = 0;
		try {
			// Removes every row of ms_hisdata; deleteMsHisData removes only the rows matching one
			// text.
			db.delete(msHisDataTable, null, null);
		} catch (Exception e) {
			status = -1;
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 获取游戏历史搜索
	 * game_hisdata 游戏历史表
	 * data 字段 历史记录文字
	 */
	public synchronized List getGameHisData(SQLiteDatabase db) {
		Cursor cursor = null;
		// Same reader as getMsHisData, applied to game_hisdata.
		List data = new ArrayList();
		try {
			cursor = db.query(gameHisDataTable, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				String strData = null;
				while (cursor.moveToNext()) {
					strData = new String();
					// Each data value is one game search text as written by insertGameHisData.
					strData = cursor.getString(cursor.getColumnIndex("data"));
					data.add(strData);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 清除游戏搜索历史，失败时返回-1
	 */
	public synchronized int clearGameHisData(SQLiteDatabase db) {
		int status = 0;
		try {
			// Removes all game search history; 0 on success, -1 only when delete throws.
			db.delete(gameHisDataTable, null, null);
		} catch (Exception e) {
			status = -1;
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 清除自定义查询网址，失败时返回-1
	 */
	public synchronized int clearMsCustomQuery(SQLiteDatabase db) {

		int status = 0;
		try {
			// Removes every row of ms_custom_query, which insertCustomQuery and
			// insertMsCustomQueries fill.
			db.delete(msCustomQueryTable, null, null);
		} catch (Exception e) {
			status = -1;
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 获取自定义查询网址
	 */
	public synchronized List getMsCustomQueries(SQLiteDatabase db) {
		Cursor cursor = null;
		// Empty list when the table is empty or the query throws.
		List data = new ArrayList();
		try {
			cursor = db.query(msCustomQueryTable, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CustomUrlInfo item = new CustomUrlInfo();
					// The row id goes into sortIndex, the field other helpers use as the row key.
					item.sortIndex = cursor.getInt(cursor.getColumnIndex("id"));
					item.className = cursor.getString(cursor.getColumnIndex("className"));
					item.classId = cursor.getString(cursor.getColumnIndex("classId"));
					item.name = cursor.getString(cursor.getColumnIndex("name"));
					item.url = cursor.getString(cursor.getColumnIndex("url"));
					item.img = cursor.getString(cursor.getColumnIndex("img"));
					// The position column is read into status, mirroring insertCustomQuery and
					// insertMsCustomQueries, which write status into position.
					item.status = cursor.getInt(cursor.getColumnIndex("position"));
					// Forced to true for every row, since the writers only store custom entries
					// here.
					item.isCustom = true;
					data.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 获取自定义查询网址的分类ID，以逗号分隔
	 */
	public String getMsCustomQueryClassIds(SQLiteDatabase db) {
		Cursor cursor = null;
		// Builds a comma-separated id list by putting a comma before every kept id and trimming
		// the first one at the end.
		StringBuffer sb = new StringBuffer();
		try {
			cursor = db.query(msCustomQueryTable, new String[]{"classId"}, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				String classId;
				while (cursor.moveToNext()) {
					classId = cursor.getString(cursor.getColumnIndex("classId"));
					// Null, empty and the literal text "null" are skipped. Example: rows 3,
					// "null", 7 build ",3,7", which the trim turns into "3,7".
					if (classId != null && !classId.equals("") && !classId.equals("null")) {
						sb.append(",").append(classId);
					}
				}
			}
			// 去掉开头的逗号
			sb.delete(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		// With no kept ids the buffer is empty, the delete(0, 1) call has nothing to remove, and
		// an empty string is returned.
		return sb.toString();
	}

	/**
	 * 获取分类更新数据版本号，不低于307113
	 */
	public int getClassifyUpdateVersion(SQLiteDatabase db) {
		Cursor cursor = null;
		// Starts at the floor value, so an empty table or a failed query returns 307113.
		int version = 307113;
		try {
			cursor = db.rawQuery("select * from " + classifyUpdateTable, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Each row overwrites version, so the last row decides. Example: stored 300000
					// is raised to 307113, while stored 310000 is returned as is.
					version = cursor.getInt(cursor.getColumnIndex("version"));
					if (version < 307113) {
						version = 307113;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return version;
	}

	/**
	 * 获取删除过的游戏网址
	 */
	public synchronized List getGameDeletedUrls(SQLiteDatabase db) {
		Cursor cursor = null;
		// Reads the rows that insertDeletedUrl(WebsiteItem) writes to game_deleted_url.
		List data = new ArrayList();
		try {
			cursor = db.query(gameDeletedUrlTable, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					WebsiteItem item = new WebsiteItem();
					item.id = cursor.getInt(cursor.getColumnIndex("id"));
					item.className = cursor.getString(cursor.getColumnIndex("className"));
					item.classId = cursor.getString(cursor.getColumnIndex("classId"));
					item.name = cursor.getString(cursor.getColumnIndex("name"));
					item.url = cursor.getString(cursor.getColumnIndex("url"));
					item.img = cursor.getString(cursor.getColumnIndex("img"));
					// Unlike the CustomUrlInfo readers, WebsiteItem keeps the position column in a
					// field named position.
					item.position = cursor.getInt(cursor.getColumnIndex("position"));
					// Set to true for every row regardless of the stored isCustom column.
					item.isCustom = true;
					data.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * Returns 0 whether the delete succeeded or threw.
	 */
	public int clearGameServerUrls(SQLiteDatabase db) {
		try {
			db.delete(gameServerUrlTable, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Empties game_info; the return value is 0 in every case.
	 */
	public int clearGameInfos(SQLiteDatabase db) {
		try {
			db.delete(gameInfoTable, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public List getGameInfos(SQLiteDatabase db) {
		Cursor cursor = null;
		// Empty list when the table is empty.
		List data = new ArrayList();
		try {
			cursor = db.query(gameInfoTable, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					GameInfoItem info = new GameInfoItem();
					// classid is parsed with Integer.parseInt; a non-numeric or null value throws,
					// the outer catch stops the loop, and the list holds only the rows read before
					// that one.
					info.setClassId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("classid"))));
					info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					info.setTime(cursor.getString(cursor.getColumnIndex("time")));
					data.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return data;
	}

	public String appCategory;
	public String appExtra;
	
	
	public String appIndex;
	public String appSuffix;

	
	
	/**
	 * Cached handles that getDatabase fills on first use and reuses afterwards.
	 */
	private SQLiteDatabase readableDatabase;
	private SQLiteDatabase writableDatabase;
	
	/**
	 * Upserts each AppResource into appresource keyed by package name plus appColumnId, where the
	 * column id comes from ap.appPermissions. Existing rows only get appStatus, currentSize and
	 * maxSize; new rows get the full set. The stored appStatus is versionCodeFlg for every item,
	 * not the item's own appStatus.
	 */
	public synchronized  int saveResources(SQLiteDatabase db, List<AppResource> aps, int versionCodeFlg) {
		int insertNum = 0;
		// A null list returns 0 before any transaction starts; an empty list runs an empty
		// transaction and also returns 0.
		if (aps == null) {
			return 0;
		}
		db.beginTransaction();// 手动设置開始事务
		Cursor c = null;
		try {
			// One cursor per item; it is closed at the end of each pass and again in finally for
			// the last one.
			for (AppResource ap : aps) {
				String[] col = { "resourceId" };
				c = db.query("appresource", col, "appPackName = ? and appColumnId = ?",
						new String[] {  ap.appPackName, ap.appPermissions }, null, null,
						null);
				// A status-5 item has its progress set to its full size before writing, and the
				// caller's object is changed too. Example: appUpdateState 120 with fileMaxSize 500
				// becomes 500.
				if (ap.appStatus == 5) {
					ap.appUpdateState=ap.fileMaxSize;
				}
				if (c != null && c.getCount() > 0) {// 存在
					ContentValues cv = new ContentValues();
					cv.put("appStatus", versionCodeFlg);
					cv.put("currentSize", ap.appUpdateState);
					cv.put("maxSize", ap.fileMaxSize);
					// Adds the number of rows the update touched; on the insert path the new rowid
					// is added instead.
					insertNum += db.update("appresource", cv, "appPackName = ? and appColumnId = ?",
							new String[] {  ap.appPackName, ap.appPermissions });
				} else {// 不存在该游戏
					ContentValues cv = new ContentValues();
					cv.put("resourceId", ap.appResourceId);
					cv.put("appName", ap.appName);
					cv.put("appPackName", ap.appPackName);
					cv.put("appColumnId", ap.appPermissions);
					cv.put("appIconUrl", ap.appIconUrl);
					cv.put("appDownloadUrl", ap.appDownloadUrl);
					cv.put("appFileSize", ap.appFileSize);
					cv.put("appStatus", versionCodeFlg);
					cv.put("currentSize", ap.appUpdateState);
					cv.put("maxSize", ap.fileMaxSize);
					insertNum += db.insert("appresource", null, cv);
				}
				c.close();
			}
			// Only reached when every item was written; otherwise endTransaction rolls back all
			// items of the batch.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception discards the partial count, matching the rollback of the whole batch.
			insertNum = 0;
		} finally {
			db.endTransaction();
			if (c != null) {
				c.close();
			}
		}
		return insertNum;
	}
	/**
	 * Like saveResources but keyed by package name alone, so an existing row for the package is
	 * moved into the oldVersionCodeFlg column whatever column it was in before.
	 */
	public synchronized  int saveResourcesForColumn(SQLiteDatabase db, List<AppResource> aps, String oldVersionCodeFlg) {
		int insertNum = 0;
		if (aps == null) {
			return 0;
		}
		db.beginTransaction();// 手动设置開始事务
		Cursor c = null;
		try {
			for (AppResource ap : aps) {
				String[] col = { "resourceId" };
				c = db.query("appresource", col, "appPackName = ? ",
						new String[] {  ap.appPackName }, null, null,
						null);
				if (ap.appStatus == 5) {
					ap.appUpdateState=ap.fileMaxSize;
				}
				if (c != null && c.getCount() > 0) {// 存在
					ContentValues cv = new ContentValues();
					// On the update path only appStatus and appColumnId change; sizes, URLs and
					// name stay as stored.
					cv.put("appStatus", ap.appStatus);
					cv.put("appColumnId", oldVersionCodeFlg);
					insertNum += db.update("appresource", cv, "appPackName = ? ",
							new String[] {  ap.appPackName });
				} else {// 不存在该游戏
					ContentValues cv = new ContentValues();
					cv.put("resourceId", ap.appResourceId);
					cv.put("appName", ap.appName);
					cv.put("appPackName", ap.appPackName);
					// New rows take the column from oldVersionCodeFlg rather than from
					// ap.appPermissions.
					cv.put("appColumnId", oldVersionCodeFlg);
					cv.put("appIconUrl", ap.appIconUrl);
					cv.put("appDownloadUrl", ap.appDownloadUrl);
					cv.put("appFileSize", ap.appFileSize);
					cv.put("appStatus", ap.appStatus);
					cv.put("currentSize", ap.appUpdateState);
					cv.put("maxSize", ap.fileMaxSize);
					insertNum += db.insert("appresource", null, cv);
				}
				// Closes this item's cursor before the next query replaces it.
				c.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			insertNum = 0;
		} finally {
			db.endTransaction();
			if (c != null) {
				c.close();
			}
			// Runs in finally, so the caller's list is emptied whether the batch committed or
			// rolled back.
			aps.clear();
		}
		return insertNum;
	}
	
	/** 保存资源 */
	public synchronized  int saveNecessaryResources(SQLiteDatabase db,Map<Integer,String> map, Map<Integer,? extends List<AppResource>> aps, String md5) {
		int insertNum = 0;
		// A null db or a null map of resources returns 0 before anything is deleted.
		if (aps == null||db==null) {
			return 0;
		}
		// Runs outside the try and without a transaction: an exception here reaches the caller,
		// and rows inserted before a later exception are kept, since nothing rolls them back.
		db.execSQL("delete from "+"necess_resource");
		Cursor c = null;
		try {
			// Each key is a category type; map.get(type) supplies the category name, and a missing
			// key stores a null className.
			for(int type :aps.keySet()){
				//选择指定 类别型的数据
				for (AppResource ap : aps.get(type)) {
					ContentValues cv = new ContentValues();
					cv.put("resourceId", ap.appResourceId);
					cv.put("appName", ap.appName);
					cv.put("appPackName", ap.appPackName);
					cv.put("appColumnId", ap.appPermissions);
					cv.put("appIconUrl", ap.appIconUrl);
					cv.put("appDownloadUrl", ap.appDownloadUrl);
					cv.put("appFileSize", ap.appFileSize);
					// Fields are stored under other column names: appVersionName in appColumnName,
					// retryLimit in star, appMd5 in detailUrl and fileSizeLimit in downCount.
					// getNecessResources reverses this mapping.
					cv.put("appColumnName", ap.appVersionName);
					cv.put("star", ap.retryLimit);
					cv.put("detailUrl", ap.appMd5);
					cv.put("downCount", ap.fileSizeLimit);
					
					//辅助字段 
					cv.put("tabname", "necessary");
					// className links each app row to its category; getNecessResources selects app
					// rows by this value.
					cv.put("className", map.get(type));
					insertNum += db.insert("necess_resource", null, cv);
				}
				// 类目记录,不计入返回数
				ContentValues cv = new ContentValues();
				// A category row has no className, so a className query never returns it, while
				// getNeceParentNames finds it through grandparentName "nece".
				cv.put("grandparentName", "nece");
				cv.put("parentName", map.get(type));
				cv.put("parentId", type);
				db.insert("necess_resource", null, cv);
			}
			// md5 记录,不计入返回数
			ContentValues cv = new ContentValues();
			// A single md5 row for the whole set; getNecessMd5 returns its md5 column, or the last
			// one if several exist.
			cv.put("grandparentName", "necemd5");
			cv.put("md5", md5);
			db.insert("necess_resource", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
			// The count is zeroed on failure even though the rows already inserted stay in the
			// table.
			insertNum = 0;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return insertNum;
	}

	
	/**
	 * Upserts the game hall entry for info.packageName: an existing row gets appid and gongnue
	 * updated, and a missing row is inserted. Not synchronized, unlike most writers here.
	 */
	public int saveGameHallGame(SQLiteDatabase db, GuideInfo info) {
		Cursor cursor = null;
		int insertNum = 0;
		db.beginTransaction();// 手动设置開始事务
		try {
			cursor = db.query(
					"game_hall_my_game",
					null,
					"package_name=?",
					new String[] { info.packageName }, null, null,
					null);

			String appid=null;
			// Only the first matching row is read, for its appid.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
				appid=cursor.getString(cursor.getColumnIndex("appid"));
				ContentValues cv=new ContentValues();
				cv.put("appid", info.guideId);
				cv.put("gongnue", info.numGuide);
				// The update runs for every matching row, and the count it returns is added to
				// insertNum.
				insertNum += db.update("game_hall_my_game", cv, "package_name=?",
						new String[] { info.packageName });
			}
			// Also true when the existing row's appid is null or empty, so in that case the update
			// above runs and a second row for the same package is inserted as well.
			if(appid==null||"".equals(appid)){
				ContentValues cv = new ContentValues();
				cv.put("appid", info.guideId);
				cv.put("package_name", info.packageName);
				cv.put("gongnue", info.numGuide);
				// The rowid is added to the running total, so the result mixes an update count
				// with a rowid when both branches run.
				insertNum += db.insert("game_hall_my_game", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure endTransaction rolls back both the update and the insert.
			insertNum  = 0;
		} finally {
			db.endTransaction();
			if (cursor != null) {
				cursor.close();
			}

		}
		return insertNum;
	}
	
	/** 保存url */
	public synchronized  int saveGameUrl(SQLiteDatabase db, WebsiteItem game) {
		// Stores a user game URL in game_url; only items with isCustom true are written.
		int insertNum = 0;
		db.beginTransaction();// 手动设置開始事务
		try {
			ContentValues cv = new ContentValues();
			cv.put("className", game.className);
			cv.put("classId", game.classId);
			cv.put("name", game.name);
			cv.put("url", game.url);
			cv.put("img", game.img);
			cv.put("position",game.position);
			// Returning here skips setTransactionSuccessful, so the finally block ends an empty
			// transaction and 0 is returned.
			if(game.isCustom ==false){
				return insertNum;
			}
			// The boolean is stored as given, which is always true on this path.
			cv.put("isCustom",game.isCustom);
			// The result is the new rowid rather than a row count, or -1 when the insert fails.
			insertNum += db.insert("game_url", null, cv);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			insertNum = 0;
		} finally {
			db.endTransaction();
		}
		return insertNum;
	}
	public synchronized  SQLiteDatabase getDatabase(int what){
		SQLiteDatabase db=null;
			// what 0 returns the writable database and what 1 the readable one; any other value
			// throws a RuntimeException.
			if(0==what){
				if(null==writableDatabase){
					 // Each handle is created once from a fresh NavigateDbHelper built with this
					 // object and the Context stored at that moment, then cached for later calls.
					 writableDatabase = new NavigateDbHelper(this, appContext).getWritableDatabase();
				}
				db=writableDatabase; 
			}else if(1==what){
				if(null==readableDatabase){
					 readableDatabase = new NavigateDbHelper(this, appContext).getReadableDatabase();
				}
				db=readableDatabase;
			}else{
				throw new RuntimeException("错误的读写标记");
			}
		return db;
	}
	/**
	 * Returns a map from package name to AppResource for one column, rebuilding each row's status
	 * from the device: installed packages become 6, and other statuses are checked against the APK
	 * file on storage. Only rows whose final status is not 0 are returned. There is no catch
	 * block, so a query exception reaches the caller after the cursor is closed.
	 */
	public HashMap queryResourcesByColumn(SQLiteDatabase db,int columnId){
		Cursor cursor = null;
		boolean isNeed = false;
		try {
			// Sorted by stored appStatus descending. When one package has several rows in this
			// column, the row with the lowest stored status comes last and is the one left in the
			// map.
			cursor = db.rawQuery("select * from " + "appresource" + " where appColumnId=? order by appStatus desc",
					new String[] { columnId+"" });
			HashMap<String, AppResource> resourceIds = new HashMap<String, AppResource>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));
					String appColumnId = cursor.getString(cursor.getColumnIndex("appColumnId"));
					String appResourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String appFileSize = cursor.getString(cursor.getColumnIndex("appFileSize"));
					String appIconUrl = cursor.getString(cursor.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));
					String appTags = cursor.getString(cursor.getColumnIndex("appActName"));
					int appStatus = cursor.getInt(cursor.getColumnIndex("appStatus"));

					int currentSize = cursor.getInt(cursor.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor.getColumnIndex("maxSize"));
					int newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));
					// Packages whose name hashCode is a key of AppPackageUtil.resourceCache are
					// skipped entirely.
					if(AppPackageUtil.resourceCache != null && AppPackageUtil.resourceCache.containsKey(appPackName.hashCode())) {
						continue;
					}
					// Reset for each row; every branch below sets it to true except the status-6
					// branch when package name and resource id are equal.
					isNeed = false;
					AppResource resource = new AppResource();
					resource.appResourceId = appResourceId;
					resource.appName = appName;
					resource.appPackName = appPackName;
					resource.appFileSize = appFileSize;
					resource.appPermissions = appColumnId;
					resource.appIconUrl = appIconUrl;
					resource.appDownloadUrl = appDownloadUrl;
					// appRating carries the newest known version code from the newVersionCode
					// column.
					resource.appRating = newVersionCode;
					// 既处理安装的情况,也处理非安装的情况
					if (AppPackageUtil.isInstalled(appContext, appPackName)) {
						// An installed package is status 6 whatever was stored.
						appStatus = 6;
						
						try{
							resource.appVersionCode = AppPackageUtil.getInstalledVersionCode(appContext, appPackName);
							// Marks an update when the stored newest code is larger. Example:
							// newVersionCode 12 with installed code 10 sets isUpdatable; equal
							// codes leave it false.
							if(newVersionCode>resource.appVersionCode){
								resource.isUpdatable = true;
							}
						}catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						isNeed = true;
					} else if (appStatus == 0) {
						try {
							// Looks for <package>.apk in StorageUtil.getApkDir(). Finding it turns
							// stored 0 into 5 and loads the icon from the archive; otherwise the
							// status stays 0 and the final filter drops the row.
							File file = new File(StorageUtil.getApkDir()+"/"+resource.appPackName+".apk");
							if(file.exists()){
								appStatus = 5;
								resource.icon = AppPackageUtil.getArchiveIcon(appContext.getApplicationContext(), file.getAbsolutePath());
							}
							isNeed = true;
						} catch (Exception e) {
							e.printStackTrace();
							isNeed = true;
						}
					} else if (appStatus == 5) {
						try {
							File file = new File(StorageUtil.getApkDir()+"/"+resource.appPackName+".apk");
							// A stored 5 whose APK is gone falls back to 0, which the final filter
							// drops.
							if (!file.exists()) {
								appStatus = 0;
								isNeed = true;
							} else {
								resource.icon = AppPackageUtil.getArchiveIcon(appContext.getApplicationContext(), file.getAbsolutePath());
								isNeed = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
							isNeed = true;
						}
					} else if (appStatus == 6) {
						// 记录为已安装但实际未安装:包名与资源ID相同时不保留
						try {
							// When package name equals resource id neither branch runs, isNeed
							// stays false, and the row is left out even though its status is 6.
							if (!resource.appPackName.equals(resource.appResourceId)) {
								File file = new File(StorageUtil.getApkDir()+"/"+resource.appPackName+".apk");
								if (!file.exists()) {
									appStatus = 0;
									isNeed = true;
								} else {
									appStatus = 5;
									resource.icon = AppPackageUtil.getArchiveIcon(appContext.getApplicationContext(), file.getAbsolutePath());
									isNeed = true;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							isNeed = true;
						}
					} else if (appStatus == 4) {
						try {
							// Status 4 is checked in StorageUtil.getPendingApkDir() rather than
							// the APK directory; a missing file turns it into 0, which drops the
							// row.
							File file = new File(StorageUtil.getPendingApkDir()+"/"+resource.appPackName+".apk");
							if (!file.exists()) {
								appStatus = 0;
								isNeed = true;
							} else {
								isNeed = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
							isNeed = true;
						}
					} else {
						// Any other stored status, 7 included, is kept unchanged.
						isNeed = true;
					}
					resource.appStatus = appStatus;
					// currentSize and maxSize become the download progress and total size.
					resource.appUpdateState = currentSize;
					resource.fileMaxSize = maxSize;
					// Set to true on every returned record.
					resource.isDownloading = true;
					resource.appTags = appTags;
					// The final filter: the row needs isNeed and a nonzero status. Example: stored
					// 5 with the APK deleted becomes 0 and is dropped; stored 0 with the APK
					// present becomes 5 and is kept.
					if(isNeed&&  appStatus != 0){
						int appStatus2 = resource.appStatus;
						resourceIds.put(resource.appPackName, resource);
					}
				}
			}
			return resourceIds;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	
	/**
	 * Returns a map from package name to AppResource for one column: rows with stored status 7 are
	 * kept as stored, and every other row is kept only if its package is installed, with status
	 * forced to 6. There is no ordering and no file check.
	 */
	public HashMap queryResourcesByColumnAndStatus(SQLiteDatabase db,int columnId,int appstatus){
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from " + "appresource" + " where appColumnId=?",
					new String[] { columnId+"" });
			HashMap<String, AppResource> resourceIds = new HashMap<String, AppResource>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));
					String appColumnId = cursor.getString(cursor.getColumnIndex("appColumnId"));
					String appResourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String appFileSize = cursor.getString(cursor.getColumnIndex("appFileSize"));
					String appIconUrl = cursor.getString(cursor.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));
					String tags = cursor.getString(cursor.getColumnIndex("appActName"));
					int status = cursor.getInt(cursor.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor.getColumnIndex("maxSize"));
					int newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));
					// Same resourceCache skip as queryResourcesByColumn, keyed by the package name
					// hashCode.
					if(AppPackageUtil.resourceCache != null && AppPackageUtil.resourceCache.containsKey(appPackName.hashCode())) {
						continue;
					}
					if(status!=7){
						// 只保留实际已安装的应用
						if(AppPackageUtil.isInstalled(appContext, appPackName)){
							AppResource resource = new AppResource();
							try{
								resource.appVersionCode = AppPackageUtil.getInstalledVersionCode(appContext, appPackName);
								if(newVersionCode > resource.appVersionCode){
									resource.isUpdatable = true;
								}
							}catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							resource.appResourceId = appResourceId;
							resource.appName = appName;
							resource.appPackName = appPackName;
							resource.appFileSize = appFileSize;
							resource.appPermissions = appColumnId;
							resource.appIconUrl = appIconUrl;
							resource.appDownloadUrl = appDownloadUrl;
							resource.appRating = newVersionCode;
							// Forced to 6 because the package was just found installed.
							resource.appStatus = 6;
							resource.appUpdateState = currentSize;
							resource.fileMaxSize = maxSize;
							resource.isDownloading = true;
							resource.appTags = tags;
							resourceIds.put(resource.appPackName, resource);
						}
					}else{
						AppResource resource = new AppResource();
						resource.appResourceId = appResourceId;
						resource.appName = appName;
						resource.appPackName = appPackName;
						resource.appFileSize = appFileSize;
						resource.appPermissions = appColumnId;
						resource.appIconUrl = appIconUrl;
						resource.appDownloadUrl = appDownloadUrl;
						resource.appRating = newVersionCode;
						// Status 7 rows keep their stored status, and no install check is made for
						// them.
						resource.appStatus = status;
						resource.appUpdateState = currentSize;
						resource.fileMaxSize = maxSize;
						resource.isDownloading = true;
						resource.appTags = tags;
						resourceIds.put(resource.appPackName, resource);
					}
				}
			}
			return resourceIds;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Syncs game_hall_my_game_tongji with the package names in fileResources' keys and returns
	 * them as an ordered list of PlayRecord. It sets hallLoaderTask.mode to 3 when the table was
	 * empty, to 1 when new packages were added and to 2 otherwise. All inserts run in one
	 * transaction; on an exception they roll back and null is returned, while the mode may already
	 * have been set.
	 */
	public LinkedList syncMyGameStats(SQLiteDatabase db, Map<String, ?> fileResources, HallFragment hallLoaderTask) {
		LinkedList<PlayRecord> tongjiItems = null;

		Cursor cursor = null;
		db.beginTransaction();
		try {
			tongjiItems = new LinkedList<PlayRecord>();
			ArrayList<PlayRecord> newInstallItems = new ArrayList<PlayRecord>();
			ArrayList<PlayRecord> unfinishTJItems = new ArrayList<PlayRecord>();

			// Reads every stats row; package_name, cishu and time are kept as strings.
			cursor = db.query("game_hall_my_game_tongji", null, null, null, null, null, null, null);

			if (cursor != null && cursor.getCount() > 0) {
				Map<String, PlayRecord> tongjiMap = new HashMap<String, PlayRecord>();
				while (cursor.moveToNext()) {
					String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
					String cishu = cursor.getString(cursor.getColumnIndex("cishu"));
					String time = cursor.getString(cursor.getColumnIndex("time"));

					PlayRecord gti = new PlayRecord();
					gti.packageName = packageName;
					gti.playCount = cishu;
					gti.lastPlayTime = time;

					// Keyed by package name, so when duplicate rows exist the last one read wins.
					tongjiMap.put(gti.packageName, gti);
				}
				// Closed and nulled as soon as it is read, so the finally block does not close it
				// again and no cursor stays open during the inserts.
				cursor.close();
				cursor = null;
				Set<String> tjPackageNames = tongjiMap.keySet();

				// Only packages in fileResources appear in the result; stats rows for other
				// packages stay in the table but are not returned.
				for (String fpn : fileResources.keySet()) {
					if (tjPackageNames.contains(fpn)) {
						PlayRecord item = tongjiMap.get(fpn);
						// A time of "0" marks a game never played, the value written for new rows;
						// increaseGameUsageCount replaces it with a real timestamp.
						if ("0".equals(item.lastPlayTime)) {
							unfinishTJItems.add(item);
						} else {
							tongjiItems.addLast(item);
						}
					} else {
						ContentValues newItemCV = new ContentValues();
						newItemCV.put("package_name", fpn);
						newItemCV.put("cishu", "0");
						newItemCV.put("time", "0");
						// A package with no stats row gets one with count "0" and time "0", so the
						// next sync finds it as never played.
						db.insert("game_hall_my_game_tongji", null, newItemCV);

						PlayRecord item = new PlayRecord();
						item.packageName = fpn;
						item.playCount = "0";
						item.lastPlayTime = "0";
						newInstallItems.add(item);
					}
				}
				// Only played items are sorted here, using PlayRecord's own ordering, so new
				// and never-played items keep their fixed places at the two ends.
				Collections.sort(tongjiItems);

				// newly added games go first, games never played go last
				for (PlayRecord item : newInstallItems) {
					// addFirst in a forward loop reverses the order. Example: new packages A then
					// B end up as B, A at the head of the list.
					tongjiItems.addFirst(item);
				}

				for (PlayRecord item : unfinishTJItems) {
					// Never-played games follow the sorted played games, in the order
					// fileResources listed them.
					tongjiItems.addLast(item);
				}

				if (newInstallItems.size() > 0) {
					// Mode 1 reports that at least one new package was added in this call.
					hallLoaderTask.mode = 1;
				} else {
					hallLoaderTask.mode = 2;
				}

			} else {
				// Empty or missing stats: every package is inserted and returned in fileResources
				// key order, with no sorting.
				hallLoaderTask.mode = 3;
				for (String fpn : fileResources.keySet()) {
					ContentValues newItemCV = new ContentValues();
					newItemCV.put("package_name", fpn);
					newItemCV.put("cishu", "0");
					newItemCV.put("time", "0");
					db.insert("game_hall_my_game_tongji", null, newItemCV);

					PlayRecord item = new PlayRecord();
					item.packageName = fpn;
					item.playCount = "0";
					item.lastPlayTime = "0";
					tongjiItems.addLast(item);
				}
			}
			// Commits the inserts only after the whole list was built.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the caller gets null rather than a partial list.
			tongjiItems = null;
		} finally {
			db.endTransaction();
			if (cursor != null) {
				cursor.close();
			}
		}
		return tongjiItems;
	}

	/**
	 * 加载已下载资源
	 */
	public List loadDownloadedResources(SQLiteDatabase db) {
		Cursor cursor = null;
		// Collects only finished downloads whose APK file still exists; there is no catch for the
		// query, so its exceptions reach the caller.
		List list = new ArrayList();
		try {
			cursor = db.query("appresource", null, null, null, null, null, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));
					String appColumnId = cursor.getString(cursor.getColumnIndex("appColumnId"));
					String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String appFileSize = cursor.getString(cursor.getColumnIndex("appFileSize"));
					String appIconUrl = cursor.getString(cursor.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));
					// The appActName value is read but not used.
					cursor.getString(cursor.getColumnIndex("appActName"));

					int appStatus = cursor.getInt(cursor.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor.getColumnIndex("maxSize"));
					int newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));

					AppResource resource = new AppResource();
					resource.appResourceId = resourceId;
					resource.appName = appName;
					resource.appPackName = appPackName;
					resource.appFileSize = appFileSize;
					resource.appPermissions = appColumnId;
					resource.appIconUrl = appIconUrl;
					resource.appDownloadUrl = appDownloadUrl;
					resource.appRating = newVersionCode;

					// Only stored status 5 is considered; every other row is skipped without a
					// check.
					if (appStatus == 5) {
						try {
							// This reader looks in StorageUtil.getDownloadDir(), while
							// queryResourcesByColumn looks in getApkDir().
							File appStoreFile = new File(StorageUtil.getDownloadDir() + "/" + resource.appPackName + ".apk");
							if (appStoreFile.exists()) {
								resource.icon = AppPackageUtil.getArchiveIcon(appContext.getApplicationContext(),
										appStoreFile.getAbsolutePath());
								// The version name comes from the APK archive, not from the
								// database, and is kept in appDescription.
								resource.appDescription = AppPackageUtil.getArchiveVersionName(appContext, appStoreFile);
								resource.appStatus = appStatus;
								resource.appUpdateState = currentSize;
								resource.fileMaxSize = maxSize;
								resource.isDownloading = true;
								list.add(resource);
							}
						} catch (Exception e) {
							// A failure while reading one archive drops only that row.
							e.printStackTrace();
						}
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public synchronized void deleteAppUpdate(SQLiteDatabase db, String appPackName) {
		try {
			// Removes every app_update row for the package; a null package name is passed through
			// to delete unchanged.
			db.delete("app_update", "appPackName=?", new String[] { appPackName });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void saveDownloadRecord(SQLiteDatabase db, String urlstr, int threadid, int position, long fileLength) {
		// Runs before the try, so a query exception reaches the caller. Rows are matched by
		// resourceId, which holds the urlstr argument, and by thread id.
		Cursor cursor = db.query("downloadrecord", new String[] { "id" }, "resourceId=? and threadid=?", new String[] {
				urlstr, String.valueOf(threadid) }, null, null, null);
		try {
			// Deleting the existing rows first keeps one row per resourceId and thread pair, so
			// repeated saves replace progress instead of adding rows.
			while (cursor.moveToNext()) {
				db.delete("downloadrecord", "id = ?", new String[] { String.valueOf(cursor.getInt(0)) });
			}
			ContentValues values = new ContentValues();
			values.put("resourceId", urlstr);
			values.put("threadid", threadid);
			values.put("downloadedlen", position);
			values.put("filesize", fileLength);
			// downloadedlen holds position and filesize holds fileLength; getDownloadedLength and
			// queryFileSize read them back for the same pair.
			db.insert("downloadrecord", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void deleteAppResource(SQLiteDatabase mDb, String pkgName, String appColumnId) {
		try {
			// Deletes only the row for this package in this column; rows of the same package in
			// other columns stay.
			mDb.delete("appresource", "appPackName = ? and appColumnId = ?", new String[] { pkgName,
					appColumnId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized int insertCustomUrl(final SQLiteDatabase mDb, CustomUrlInfo webitem) {
		// Stores a user URL in custom_url. CustomUrlInfo.status is written to the position column,
		// as the readers of this table expect.
		int row = 0;
		mDb.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("className", webitem.className);
			cv.put("classId", webitem.classId);
			cv.put("name", webitem.name);
			cv.put("url", webitem.url);
			cv.put("img", webitem.img);
			cv.put("position", webitem.status);

			// Non-custom items return 0 without setTransactionSuccessful, so the transaction ends
			// with nothing written.
			if (false == webitem.isCustom) {
				return row;
			}
			cv.put("isCustom", webitem.isCustom);
			// The result is the new rowid, or -1 when the insert fails.
			row += mDb.insert("custom_url", null, cv);
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			row = 0;
		} finally {
			mDb.endTransaction();
		}
		return row;
	}

	/** 保存AppResource */
	public synchronized int saveAppResource2(SQLiteDatabase mDb, AppResource resource) {
		// Upserts by package name alone, without a transaction or a catch, so exceptions reach the
		// caller.
		int row = 0;
		Cursor cursor = null;
		ContentValues cv = new ContentValues();
		cursor = mDb.query("appresource", new String[] { "resourceId" }, "appPackName = ?",
				new String[] { resource.appPackName }, null, null, null);
		// An update by package name rewrites every row of that package in every column;
		// appColumnId is not changed on this path.
		if (cursor != null && cursor.getCount() > 0) {
			cv.put("resourceId", resource.appResourceId);
			cv.put("appName", resource.appName);
			cv.put("appIconUrl", resource.appIconUrl);
			cv.put("appDownloadUrl", resource.appDownloadUrl);
			cv.put("appFileSize", resource.appFileSize);
			cv.put("appStatus", resource.appStatus);
			row += mDb.update("appresource", cv, "appPackName = ?", new String[] { resource.appPackName });
		} else {
			cv.put("resourceId", resource.appResourceId);
			cv.put("appName", resource.appName);
			cv.put("appPackName", resource.appPackName);
			cv.put("appColumnId", resource.appPermissions);
			cv.put("appIconUrl", resource.appIconUrl);
			cv.put("appDownloadUrl", resource.appDownloadUrl);
			cv.put("appFileSize", resource.appFileSize);
			cv.put("appStatus", resource.appStatus);
			// Only a new row takes appColumnId, from resource.appPermissions.
			row += mDb.insert("appresource", null, cv);
		}

		if (cursor != null) {
			cursor.close();
		}
		return row;
	}

	public int insertGameHallAds(final SQLiteDatabase mdb, ArrayList<AdInfo> ads) {
		int row = 0;
		// A null or empty list returns 0 before the existing ads are cleared, so the old ads stay.
		if (ads == null || ads.size() <= 0) {
			return row;
		}
		mdb.beginTransaction();
		try {
			// The clear runs inside the transaction, so a failed insert rolls back to the previous
			// ads as well.
			clearGameHallAds(mdb);
			for (int i = 0; i < ads.size(); i++) {
				AdInfo ai = ads.get(i);
				ContentValues cv = new ContentValues();
				cv.put("appid", ai.id);
				cv.put("picurl", ai.picUrl);
				cv.put("name", ai.name);
				cv.put("package_name", ai.packageName);
				cv.put("version", ai.version);
				cv.put("version_code", ai.versionCode);
				cv.put("iconurl", ai.iconUrl);
				cv.put("filesize", ai.fileSize);
				// Adds each new rowid; the sum is returned on success and 0 after a rollback.
				row += mdb.insert("game_hall_ad", null, cv);
			}
			mdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			row = 0;
		} finally {
			mdb.endTransaction();
		}
		return row;
	}

	/**
	 * Copies the newest version code, download URL and version name onto every appresource row of
	 * each package in the list. Packages without a row are skipped.
	 */
	public synchronized int updateResourceVersions(SQLiteDatabase mDb, List newVersionResources) {
		int row = 0;

		Cursor cursor = null;
		if (newVersionResources != null) {
			mDb.beginTransaction();
			try {
				for (Iterator iterator = newVersionResources.iterator(); iterator.hasNext();) {
					AppResource resource = (AppResource) iterator.next();
					// Finds how many rows the package has in appresource.
					cursor = mDb.query("appresource", new String[] { "resourceId" }, "appPackName =? ",
							new String[] { resource.appPackName }, null, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						ContentValues cv = new ContentValues();
						// The update runs once per matching row and each run updates all of them.
						// Example: a package with 2 rows adds 2 × 2 = 4 to row.
						while (cursor.moveToNext()) {
							// appRating carries the newest version code and appDeveloper the
							// newest version name, the same fields saveAppUpdates writes to
							// app_update.
							cv.put("newVersionCode", resource.appRating);
							cv.put("appDownloadUrl", resource.appDownloadUrl);
							cv.put("newVersion", resource.appDeveloper);
							row += mDb.update("appresource", cv, "appPackName = ?",
									new String[] { resource.appPackName });
						}
					}
					cursor.close();
				}
				mDb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				// On an exception 0 is returned, and the finally block still closes the cursor and
				// ends the transaction without success, which rolls it back.
				int i = 0;
				return i;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				mDb.endTransaction();
			}
		}
		return row;
	}

	public synchronized int insertDeletedUrl(final SQLiteDatabase mDb, WebsiteItem webitem) {
		// Not filtered on isCustom, unlike saveGameUrl, so every item is recorded in
		// game_deleted_url, which getGameDeletedUrls reads.
		int row = 0;
		mDb.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("className", webitem.className);
			cv.put("classId", webitem.classId);
			cv.put("name", webitem.name);
			cv.put("url", webitem.url);
			cv.put("img", webitem.img);
			cv.put("position", webitem.position);
			cv.put("isCustom", webitem.isCustom);
			row += mDb.insert("game_deleted_url", null, cv);
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			row = 0;
		} finally {
			mDb.endTransaction();
		}
		// The new rowid, -1 when the insert fails, or 0 after an exception.
		return row;
	}

	public NewsItem getNewsCache(SQLiteDatabase db, String nid, String category) {
		Cursor c = null;
		NewsItem newsItem = null;
		try {
			// A null nid returns null without querying.
			if (nid != null) {
				c = db.query("news_list_cache", null, "nid=? and category=?", new String[] { nid, category }, null,
						null, null);
				if (c != null && c.getCount() > 0) {
					newsItem = new NewsItem();
					// Only the first matching row is read, although nid and category may match
					// several rows.
					if (c.moveToNext()) {
						newsItem.nid = c.getString(c.getColumnIndex("nid"));
						newsItem.ts = c.getString(c.getColumnIndex("ts"));
						newsItem.title = c.getString(c.getColumnIndex("title"));
						newsItem.site = c.getString(c.getColumnIndex("site"));
						newsItem.categoryId = c.getString(c.getColumnIndex("category"));
						newsItem.sourcets = c.getString(c.getColumnIndex("sourcets"));
						newsItem.url = c.getString(c.getColumnIndex("url"));
						// Each item always gets an ImageInfo, filled with nulls when the image
						// columns are empty.
						ImageInfo info = new ImageInfo();
						info.url = c.getString(c.getColumnIndex("image_url"));
						info.height = c.getString(c.getColumnIndex("image_height"));
						info.width = c.getString(c.getColumnIndex("image_width"));
						newsItem.image = info;
						newsItem.contents = c.getString(c.getColumnIndex("contents"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception returns null instead of a half-filled item.
			newsItem = null;
		} finally {
			if (c != null)
				c.close();
		}
		return newsItem;
	}

	/**
	 * Returns the installed apps recorded in columns 1 and 2, each with status forced to 6. No
	 * resourceCache check is made here, unlike queryResourcesByColumn.
	 */
	public ArrayList getInstalledAppResources(SQLiteDatabase db) {
		Cursor cursor = null;
		ArrayList list = new ArrayList();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("select * ");
			sql.append(" from " + "appresource" + " where appColumnId=? or appColumnId=? ");
			sql.append(" order by appStatus desc");
			// The two column ids are bound as the strings "1" and "2"; the results are sorted by
			// stored status descending.
			cursor = db.rawQuery(sql.toString(), new String[] { "1", "2" });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));
					String appFileSize = cursor.getString(cursor.getColumnIndex("appFileSize"));
					String appColumnId = cursor.getString(cursor.getColumnIndex("appColumnId"));
					String appIconUrl = cursor.getString(cursor.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));
					String appActName = cursor.getString(cursor.getColumnIndex("appActName"));

					// The stored status is read but not used; install state alone decides.
					cursor.getInt(cursor.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor.getColumnIndex("maxSize"));
					int newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));

					// Rows whose package is not installed are skipped.
					if (AppPackageUtil.isInstalled(appContext, appPackName)) {
						AppResource resource = new AppResource();
						try {
							resource.appVersionCode = AppPackageUtil.getInstalledVersionCode(appContext, appPackName);
							// Example: newVersionCode 8 with installed code 7 sets isUpdatable.
							if (newVersionCode > resource.appVersionCode) {
								resource.isUpdatable = true;
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						resource.appResourceId = resourceId;
						resource.appName = appName;
						resource.appPackName = appPackName;
						resource.appFileSize = appFileSize;
						resource.appPermissions = appColumnId;
						resource.appIconUrl = appIconUrl;
						resource.appDownloadUrl = appDownloadUrl;
						resource.appStatus = 6;
						resource.appUpdateState = currentSize;
						resource.fileMaxSize = maxSize;
						resource.isDownloading = true;
						resource.appTags = appActName;
						// One hard-coded package name is never added to the list.
						if (!resource.appPackName.equals("com.jalvaza.lewan")) {
							list.add(resource);
						}
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public String cacheTable;
	
	/**
	 * 查看应用列表
	 * 
	 * @param columnId
	 *            应用的栏目ID
	 * @param limit
	 *            读取的数量
	 * @return 状态为已安装或可更新的应用，以包名为键
	 * */
	public HashMap loadAppResources(SQLiteDatabase database, int columnId,int limit) {
		Cursor cursor = null;
		try {
			// limit is appended to the SQL text; the column id is bound as a parameter.
			String getSql = "select * from appresource where appColumnId=? limit " + limit;
			cursor = database.rawQuery(getSql,new String[] { columnId + "" });
			AppResource resource = null;
			HashMap appResources = new HashMap();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String appPackName = cursor.getString(cursor
							.getColumnIndex("appPackName"));
					String appCategory = cursor.getString(cursor
							.getColumnIndex("appColumnId"));
					String appResourceId = cursor.getString(cursor
							.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor
							.getColumnIndex("appName"));
					String appFileSize = cursor.getString(cursor
							.getColumnIndex("appFileSize"));
					String appIconUrl = cursor.getString(cursor
							.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor
							.getColumnIndex("appDownloadUrl"));
					String appTags = cursor.getString(cursor
							.getColumnIndex("appActName"));
					int appStatus = cursor.getInt(cursor
							.getColumnIndex("appStatus"));
					// The local names differ from the columns: currentSize is read into
					// appVersionCode and maxSize into appUpdateState. They end up in
					// resource.appUpdateState and fileMaxSize, as in the other readers.
					int appVersionCode = cursor.getInt(cursor
							.getColumnIndex("currentSize"));
					int appUpdateState = cursor.getInt(cursor
							.getColumnIndex("maxSize"));
					int appRating = cursor.getInt(cursor
							.getColumnIndex("newVersionCode"));
					// Same resourceCache skip as the other column readers, keyed by the package
					// name hashCode.
					if (AppPackageUtil.resourceCache != null && AppPackageUtil.resourceCache.containsKey(appPackName.hashCode())) {
						continue;
					}
					resource = new AppResource();
					resource.appResourceId = appResourceId;
					resource.appName = appName;
					resource.appPackName = appPackName;
					resource.appFileSize = appFileSize;
					resource.appPermissions = appCategory;
					resource.appIconUrl = appIconUrl;
					resource.appDownloadUrl = appDownloadUrl;
					resource.appRating = appRating;
					// 状态 7 的记录保持原状态
					if (appStatus != 7) {
						// get From Install package local
						if (AppPackageUtil.isInstalled(appContext, appPackName)) {
							// Any installed package becomes 6 unless it was stored as 7.
							appStatus = 6;
							try {
								resource.appVersionCode = AppPackageUtil
										.getInstalledVersionCode(appContext,
												appPackName);
								if (appRating > resource.appVersionCode) {
									resource.isUpdatable = true;
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						} else if (appStatus == 5) {
							try {
								// Stored 5 is checked in StorageUtil.getDownloadDir(); a missing
								// file gives 0.
								File file = new File(StorageUtil.getDownloadDir() + "/"
										+ resource.appPackName + ".apk");
								if (!file.exists()) {
									appStatus = 0;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								// Stored 6, not installed and with package name different from
								// resource id: an APK present gives 5 and a missing one gives 0.
								// Neither value passes the final filter.
								if (appStatus == 6 && !resource.appPackName.equals(resource.appResourceId)) {
									File file = new File(StorageUtil.getDownloadDir()
											+ "/"
											+ resource.appPackName + ".apk");
									if (file.exists()) {
										appStatus = 5;
										resource.icon = AppPackageUtil.getArchiveIcon(
												appContext.getApplicationContext(),
												file.getAbsolutePath());
									} else {
										appStatus = 0;
									}							
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					resource.appStatus = appStatus;
					resource.appUpdateState = appVersionCode;
					resource.fileMaxSize = appUpdateState;
					resource.isDownloading = true;
					resource.appTags = appTags;
					// Only statuses 6 and 7 are returned. Example: stored 6, not installed, APK
					// present becomes 5 and is left out; stored 6 with package name equal to
					// resource id stays 6 and is kept.
					if (appStatus == 6 || appStatus == 7) {
						appResources.put(resource.appPackName, resource);
					}				
				}
			}
 
			return appResources;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	

	/**
	 * @param type
	 * @return 某一类的专题记录
	 * */
	public LinkedList<SubjectItem> loadSpecialItems(SQLiteDatabase db, final int type) {

		// Returned non-null; empty when nothing matches or the query throws.
		LinkedList<SubjectItem> items = new LinkedList<SubjectItem>();
		Cursor cursor = null;
		try {
			// type is bound as its decimal string.
			cursor = db.query("game_find_special", null,"type=?",new String[]{type+""},null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					SubjectItem item = new SubjectItem();
					item.id = cursor.getString(cursor.getColumnIndex("item_id"));
					item.imageUrl = cursor.getString(cursor.getColumnIndex("picurl"));
					item.title = cursor.getString(cursor.getColumnIndex("title"));
					item.type = cursor.getInt(cursor.getColumnIndex("type"));
					items.addLast(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return items;
	}

	/**
	 * 删除指定包名的应用记录
	 * 
	 * @param packname
	 */
	public void deleteAppResources(SQLiteDatabase database, String packname) {
		Cursor cursor = null;
		try {
			// Only checks that rows for the package exist; the appColumnId it selects is not used.
			cursor = database.query("appresource",new String[] { "appColumnId" }, "appPackName = ?",new String[] { packname }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// The first pass deletes every row of the package; later passes over the same
					// cursor delete zero rows.
					database.delete("appresource", "appPackName = ?",new String[] { packname });
					// Also drops the package from the shared SharedLists.indexMap when that map is
					// non-empty.
					if(SharedLists.indexMap != null && SharedLists.indexMap.size() > 0) {
						SharedLists.indexMap.remove(packname);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	public synchronized void updateDownloadedLength(SQLiteDatabase db, String url, int count){
		// Sets downloadedlen on every downloadrecord row for the url, whatever its thread id.
		// Example: rows for threads 0 and 1 both get count.
		db.beginTransaction();
		try {
			// The value and url are bound with Object[] parameters; exceptions end the transaction
			// without success and are only printed.
			db.execSQL("update downloadrecord set downloadedlen=? where resourceId=?",
					new Object[] {count, url});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	public int deleteSpecialByType(SQLiteDatabase db,int type){
		try {
			// Removes every special of this type; the result is 0 whether or not it worked.
			db.execSQL("delete from "+"game_find_special"+" where type=?", new String[]{type+""});
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return 0;
	}

	
	/**
	 * 更新自定义网址
	 * 
	 * @param item
	 * @return 0 成功，-1 失败
	 */
	public int updateCustomUrl(SQLiteDatabase database,CustomUrlInfo item) {
		// 0 unless update throws; matching no row also returns 0.
		int result = 0;
		try {
			
			ContentValues values = new ContentValues();
			values.put("name", item.name);
			values.put("url", item.url);
			// The row is found by id, taken from item.sortIndex, which getCustomUrls fills from
			// the id column. Only name and url change.
			database.update("custom_url", values, "id = ?",new String[] { String.valueOf(item.sortIndex) });		} catch (Exception e) {
			result = -1;
			e.printStackTrace();
		} 
		return result;
	}
	
	public int queryNewVersionCode(SQLiteDatabase database, AppResource updateItem) {
		// 0 when the package has no row or the query fails.
		int newVersionCode = 0;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + "appresource"
					+ " where appPackName=? ", new String[]{updateItem.appPackName});
			if (cursor != null && cursor.getCount() > 0) {
				
				// When the package has rows in several columns, the last row's newVersionCode is
				// returned.
				while (cursor.moveToNext()) {
					newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));
				}
			} else {
				newVersionCode = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return newVersionCode;
	}
	
	
	/**
	 * 查询已下载文件大小
	 * 
	 * @param path
	 * @param threadid
	 * @return
	 */
	public int queryFileSize(SQLiteDatabase database, String path, int threadid) {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select filesize from downloadrecord where resourceId=? and threadid =?", new String[] { path, String.valueOf(threadid) });
			// Only the first row is read; 0 when the resource and thread pair has no row or the
			// query throws.
			if (cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * 存放app更新数据
	 * 
	 * @param items
	 * @return 更新的记录数
	 */
	synchronized public int saveAppUpdates(SQLiteDatabase database, List<AppResource> items) {
		// Upserts each item into app_update by package name. Only update counts are added to the
		// result; inserts are not counted.
		int result = 0;
		if (items == null) {
			// A null list returns 0 before any transaction.
			return result;
		}
		Cursor cursor = null;
		database.beginTransaction();
		try {
			for (AppResource item : items) {
				cursor = database.query(
						"app_update", new String[] { "resourceId" }, "appPackName =? ", new String[] { item.appPackName }, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					ContentValues values = new ContentValues();
					// The update runs once per matching row and each run updates all of them, so k
					// rows add k × k to result.
					while (cursor.moveToNext()) {
						// Field mapping used by loadAppUpdates: appRating in newVersionCode,
						// appDeveloper in newVersion, appDownloadCount in newVersionSize,
						// appCategory in creatTime and appUpdateTime in updateDescrip.
						values.put("newVersionCode", item.appRating);
						values.put("appDownloadUrl", item.appDownloadUrl);
						values.put("newVersion", item.appDeveloper);
						values.put("newVersionSize", item.appDownloadCount);
						values.put("creatTime", item.appCategory);
						values.put("updateDescrip", item.appUpdateTime);
						// The Ignored column is never written here, so an ignore flag set by
						// updateIgnoredFlags survives a refresh.
						result += database.update("app_update", values,"appPackName = ?", new String[]{item.appPackName});
					}
				} else {
					ContentValues values = new ContentValues();
					values.put("resourceId", item.appResourceId);
					values.put("appName", item.appName);
					values.put("appPackName", item.appPackName);
					values.put("newVersionSize", item.appDownloadCount);
					values.put("newVersionCode", item.appRating);
					values.put("appDownloadUrl", item.appDownloadUrl);
					values.put("newVersion", item.appDeveloper);
					values.put("creatTime", item.appCategory);
					values.put("updateDescrip", item.appUpdateTime);
					
					// The insert's rowid is discarded, so a list of only new packages returns 0
					// even when the inserts succeed.
					database.insert("app_update", null, values);
				}
				cursor.close();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Returns 0; the finally block still closes the cursor and rolls the transaction back.
			return 0;
		} finally {
			if(cursor != null){
				cursor.close();
			}
			database.endTransaction();
		}
		return result;
	}

	
	/**
	 * 更新游戏网址
	 * 
	 * @param item
	 * @return 0 成功，-1 失败
	 */
	public int updateGameUrl(SQLiteDatabase database,WebsiteItem item) {
		// Same contract as updateCustomUrl, applied to game_url: -1 only on an exception, 0
		// otherwise.
		int result = 0;
		try {
			
			ContentValues values = new ContentValues();
			values.put("name", item.name);
			values.put("url", item.url);
			// The row is found by item.id, which getGameUrls fills from the id column; only name
			// and url change.
			database.update("game_url", values, "id = ?",new String[] { String.valueOf(item.id) });
		} catch (Exception e) {
			result = -1;
			e.printStackTrace();
		} 
		return result;
	}
	
	/**
	 * 读取新闻图片缓存
	 * 
	 * @param nid
	 *            新闻id
	 * @param category
	 *            分类
	 * @return 新闻图片缓存
	 */
	public NewsItem loadNewsImageCache(SQLiteDatabase database, String nid,String category) {
		Cursor cursor = null;
		try {
			// Matches both nid and category; a null argument in the selection arguments is passed
			// to query unchanged.
			cursor = database.query("news_image_cache", null,
					"nid=? and category=?", new String[] { nid, category }, null,
					null, null);
			NewsItem item = null;
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first matching row is read.
				if (cursor.moveToNext()) {
					item = new NewsItem();
					item.nid = cursor.getString(cursor.getColumnIndex("nid"));
					item.ts = cursor.getString(cursor.getColumnIndex("ts"));
					item.title = cursor.getString(cursor.getColumnIndex("title"));
					item.site = cursor.getString(cursor.getColumnIndex("site"));
					item.categoryId = cursor.getString(cursor.getColumnIndex("category"));
					item.sourcets = cursor.getString(cursor.getColumnIndex("sourcets"));
					item.url = cursor.getString(cursor.getColumnIndex("url"));
					ImageInfo imageinfo = new ImageInfo();
					imageinfo.url = cursor.getString(cursor.getColumnIndex("image_url"));
					imageinfo.height = cursor.getString(cursor.getColumnIndex("image_height"));
					imageinfo.width = cursor.getString(cursor.getColumnIndex("image_width"));
					item.image = imageinfo;
					item.contents = cursor.getString(cursor.getColumnIndex("contents"));
					
				}
			}
			// null when nothing matched; an exception also ends in null after the catch.
			return item;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns installed apps whose newest version code is above the installed one and whose
	 * Ignored value is not 1. It also sums their newVersionSize into
	 * CategoryConstants.poiCategoryTotal. No catch around the query, so its exceptions reach the
	 * caller after the cursor is closed.
	 */
	public List<AppResource> loadAppUpdates(SQLiteDatabase database) {
		Cursor cursor = null;
		// Reset before reading, so the total covers only this call's results, and stays 0 if the
		// query throws.
		CategoryConstants.poiCategoryTotal = 0;
		/* 获取应用更新数据 */
		try {
			cursor = database
					.rawQuery("select * from " + "app_update", new String[]{});
			AppResource item = null;
			List<AppResource> items = new ArrayList<AppResource>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String appPackName = cursor.getString(cursor
							.getColumnIndex("appPackName"));
					String appResourceId = cursor.getString(cursor
							.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor
							.getColumnIndex("appName"));
					String appDownloadUrl = cursor.getString(cursor
							.getColumnIndex("appDownloadUrl"));
					String appDeveloper = cursor.getString(cursor
							.getColumnIndex("newVersion"));
					String appCategory = cursor.getString(cursor
							.getColumnIndex("creatTime"));
					String appUpdateTime = cursor.getString(cursor
							.getColumnIndex("updateDescrip"));
					int appRating = cursor.getInt(cursor
							.getColumnIndex("newVersionCode"));
					int appDownloadCount = cursor.getInt(cursor
							.getColumnIndex("newVersionSize"));
					// The flag written by updateIgnoredFlags; 1 hides the update from this list.
					int Ignored = cursor.getInt(cursor.getColumnIndex("Ignored"));
					if (AppPackageUtil.isInstalled(appContext, appPackName)) {
						item = new AppResource();
						item.appResourceId = appResourceId;
						item.appName = appName;
						item.appPackName = appPackName;
						item.appDownloadUrl = appDownloadUrl;
						item.appDownloadCount = appDownloadCount;
						item.appDeveloper = appDeveloper;
						item.appUpdateTime = appUpdateTime;
						item.appRating = appRating;
						item.appCategory = appCategory;
						item.isDownloading = true;
						try {
							item.appVersionCode = AppPackageUtil
									.getInstalledVersionCode(appContext,
											appPackName);
							// Example: newVersionCode 20 with installed code 18 counts as an
							// update; 18 and 18 is skipped.
							if (appRating > item.appVersionCode) {
								// 已下载的安装包比新版本旧时删除
								File file = new File(StorageUtil.getUpdateDir()
										+ "/" + item.appName+".apk");
								// A non-empty downloaded file whose archive version code is below
								// the newest code is deleted. Example: archive code 19 against
								// newest 20 deletes the file; 20 keeps it.
								if (file.exists() && file.length() > 0 && appRating > AppPackageUtil.getArchiveVersionCode(
										appContext, file)) {
									file.delete();
								}
								item.isUpdatable = true;
							  if(1 != Ignored){
								items.add(item);
								// Each listed update adds its newVersionSize to the shared total.
								CategoryConstants.poiCategoryTotal += item.appDownloadCount;
								}
							}
						} catch (PackageManager.NameNotFoundException e) {
							// A failure for one row skips only that row.
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			return items;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 删除下载记录
	 * 
	 * @param resourceId
	 */
	public synchronized void deleteDownloadRecord(SQLiteDatabase db, 
			String resourceId) {
		try {
			// Removes the rows of every thread for this resource; exceptions are swallowed without
			// a trace.
			db.execSQL("delete from downloadrecord where resourceId=?",
					new String[] { resourceId });
		} catch (Exception e) {
		} 
	}
	
	public synchronized int insertCustomQuery(SQLiteDatabase db,
			CustomUrlInfo item){
		// Starts before the ContentValues are built, so the non-custom return below still ends the
		// transaction in finally.
		db.beginTransaction();
		int result = 0;
		try {
			ContentValues inLists = new ContentValues();
			inLists.put("className", item.className);
			inLists.put("classId", item.classId);
			inLists.put("name", item.name);
			inLists.put("url", item.url);
			inLists.put("img", item.img);
			inLists.put("position", item.status);
			// Non-custom items return 0 with nothing written.
			if(!item.isCustom){
				return result;
			}
			inLists.put("isCustom", item.isCustom);
			// Adds the rowid of the new ms_custom_query row; read back by getMsCustomQueries.
			result += db.insert("ms_custom_query", null, inLists);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			db.endTransaction();
		}
		return result;
	}
	

	public int deleteNewsListCache(SQLiteDatabase db,String cateId){
		try {
			// A null category does nothing; the result is 0 in every case.
			if (cateId != null) {
				// saveNewsList calls this inside its own transaction, so a later failure there
				// also restores these rows.
				db.execSQL("delete from " + "news_list_cache" + " where category=?",new String[] { cateId });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return 0;
	}
	
	public synchronized int recordFileClick(SQLiteDatabase db, String filename, String type){
		Cursor cursor = null;
		// Counter keyed by the pair tabId, which holds filename, and vt, which holds type.
		try {
			ContentValues values = new ContentValues();
			int result = 0;
			cursor = db.query("file_click_record", new String[]{"clickCount"}, "tabId=? and vt=?", new String[]{filename,type}, null, null, null);
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				// Example: a stored clickCount of 2 is written back as 3.
				values.put("clickCount", cursor.getInt(cursor.getColumnIndex("clickCount"))+1);
				result += db.update("file_click_record", values, "tabId=? and vt = ?", new String[]{filename, type});
			}else{
				// The type column is always the literal "tab" on new rows; the type argument goes
				// into vt.
				values.put("type", "tab");
				values.put("tabId", filename);
				values.put("vt", type);
				values.put("clickCount", 1);
				result += db.insert("file_click_record", null, values);
			}
			// Update count or new rowid; 0 after an exception.
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return 0;
	}

    public String localTable;
    public String necessaryResourceTable;
    public String searchCacheTable;
    public String hotCacheTable;
    public String classifyCacheTable;
    public String sortCacheTable;

    public LinkedList getGameCategories(SQLiteDatabase db) {
        // Returned non-null even when empty or on failure.
        LinkedList categories = new LinkedList();
        Cursor ca = null;
        try {
            ca = db.query("game_find_cat", null, null, null, null, null,
                    null, null);
            if (ca != null && ca.getCount() > 0) {
                while (ca.moveToNext()) {
                    GameFindCatItem item = new GameFindCatItem();
                    // item_id holds the category id, as written by insertGameFindCats.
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
            // Called by insertGameFindCats inside its transaction, so the deleted categories come
            // back if that insert fails.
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
                // Returns the number of game_server_url rows removed for the class.
                result = db.delete("game_server_url", "classId = ?", new String[]{String.valueOf(classId)});
            }
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes each NavigateUrlItem as one sort row and each of its links as a further row, all in
     * navigate_url_sort. It opens no transaction of its own; insertSubSortGroups calls it inside
     * its transaction.
     */
    public synchronized int insertNavigateSorts(SQLiteDatabase db, List sorts) {
        int result = 0;
        try {
            if (sorts != null && sorts.size() > 0) {
                for (int i = 0, length = sorts.size(); i < length; i++) {
                    NavigateUrlItem sort = (NavigateUrlItem) sorts.get(i);
                    ContentValues values = new ContentValues();
                    values.put("parentClassName", sort.parentName);
                    values.put("childClassName", sort.className);
                    values.put("childClassId", sort.subClassId);

                    // A sort row's classId holds its parent name, which is how getNavigateUrls
                    // later finds the sorts of a group by that name.
                    values.put("classId", sort.parentName);
                    values.put("name", sort.name);
                    values.put("url", sort.url);
                    long current = db.insert("navigate_url_sort", null, values);
                    result += current;

                    // A null links list throws here, which the catch turns into a result of 0
                    // while the rows already inserted stay.
                    List childs = sort.links;
                    for (int k = 0, size = childs.size(); k < size; k++) {
                        CustomUrlInfo urlItem = (CustomUrlInfo) childs.get(k);
                        ContentValues values2 = new ContentValues();
                        values2.put("classId", urlItem.classId);
                        // A link row takes its className from the owning sort, which is the key
                        // getNavigateUrlsByClassName uses to collect a sort's links.
                        values2.put("className", sort.className);
                        values2.put("name", urlItem.name);
                        values2.put("url", urlItem.url);
                        result += db.insert("navigate_url_sort", null, values2);
                    }
                }
            }
        } catch (Exception e) {
            // The count is reset, but no rows are removed.
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取必备应用资源
     */
    public List getNecessResources(SQLiteDatabase db, String name) {
        // Returns the app rows of one category written by saveNecessaryResources; category and md5
        // rows have no className and never match.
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
                    // Reverse of the saveNecessaryResources mapping: star goes back to retryLimit,
                    // detailUrl to appMd5, downCount to fileSizeLimit and appColumnName to
                    // appVersionName.
                    int star = ca.getInt(ca.getColumnIndex("star"));
                    String detailUrl = ca.getString(ca
                            .getColumnIndex("detailUrl"));
                    String downCount = ca.getString(ca
                            .getColumnIndex("downCount"));

                    AppResource resource = new AppResource();
                    resource.appResourceId = resourceId;
                    resource.appName = appName;
                    resource.appPackName = appPackName;
                    resource.appFileSize = appFileSize;
                    resource.appPermissions = appColumnId;
                    resource.appIconUrl = appIconUrl;
                    resource.appDownloadUrl = appDownloadUrl;
                    // Every returned resource starts with status 0 and progress 0; no install or
                    // file check is made.
                    resource.appStatus = 0;
                    resource.appVersionName = appColumnName;
                    resource.retryLimit = star;
                    resource.appMd5 = detailUrl;
                    resource.fileSizeLimit = downCount;
                    resource.progressPercent = 0;
                    list.add(resource);

                }
                // Closed early after the loop; the isClosed check in finally avoids closing it a
                // second time.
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

    public int deleteCustomUrl2(SQLiteDatabase db, int id) {
        int result = 0;
        try {
            // An id of -1 is treated as no row and returns 0.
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
     * Appends server-provided URLs to custom_url_from_service in one transaction, including items
     * whose isCustom is false; insertMsCustomQueries filters on that flag instead.
     */
    public synchronized int insertCustomUrls(SQLiteDatabase db, List customs) {
        int result = 0;
        if (customs != null && customs.size() > 0) {
            db.beginTransaction();
            try {
                for (Object object : customs) {
                    CustomUrlInfo customInfo = (CustomUrlInfo) object;
                    ContentValues values = new ContentValues();
                    values.put("className", customInfo.className);
                    values.put("classId", customInfo.classId);
                    values.put("name", customInfo.name);
                    values.put("url", customInfo.url);
                    values.put("img", customInfo.img);
                    values.put("position", customInfo.status);
                    values.put("isCustom", customInfo.isCustom);
                    long current = db.insert("custom_url_from_service", null, values);
                    // Sum of new rowids on success, 0 after a rollback.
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

    /**
     * Returns a map from a package-name hashCode (Integer) to appColumnId for one column, as
     * written by recordAppDelete. No catch, so query exceptions reach the caller.
     */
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
                while (cursor.moveToNext()) {
                    int hashcode = cursor.getInt(cursor.getColumnIndex("hashcode"));
                    String columnId = cursor.getString(cursor.getColumnIndex("appColumnId"));
                    // Keyed by hashcode, so two deleted packages whose names share a hashCode
                    // collapse into one entry.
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
            // Empties newsclickcount with raw SQL; errors are only printed.
            db.execSQL("delete from " + "newsclickcount" + ";");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int deleteCustomUrlByClass(SQLiteDatabase db, int classId) {
        int result = 0;
        try {

            // -1 deletes nothing; any other value removes every server URL of that class.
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

    public synchronized int insertFamousUrls(SQLiteDatabase db, List customs) {
        // Appends to famous_url; loadFamousUrls selects these rows by classId.
        int result = 0;
        if (customs != null && customs.size() > 0) {
            db.beginTransaction();
            try {
                for (Object object : customs) {
                    CustomUrlInfo customInfo = (CustomUrlInfo) object;
                    ContentValues values = new ContentValues();
                    values.put("className", customInfo.className);
                    values.put("classId", customInfo.classId);
                    values.put("name", customInfo.name);
                    values.put("url", customInfo.url);
                    values.put("img", customInfo.img);
                    // subClassId is stored in the subclassId column and read back into the same
                    // field.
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


    /**
     * Lists the groups stored under classId and, for each, its sorts through getNavigateUrls. That
     * call also opens a cursor while this one is still open; both methods are synchronized on this
     * object, and the lock is re-entrant.
     */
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
                    // The group's parentClassName is passed as the key, matching the classId that
                    // insertNavigateSorts writes on each sort row.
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
            // Empties local_resource; errors are only printed.
            db.execSQL("delete from local_resource;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each UrlCategory as a group row in navigate_url_sort, then its sorts and links
     * through insertNavigateSorts, all inside one transaction.
     */
    public synchronized int insertSubSortGroups(SQLiteDatabase db, List lists) {
        int result = 0;
        if (lists != null && lists.size() > 0) {
            db.beginTransaction();
            try {

                for (int i = 0, length = lists.size(); i < length; i++) {
                    ContentValues values = new ContentValues();
                    UrlCategory urlCategory = (UrlCategory) lists.get(i);

                    values.put("classId", urlCategory.classId);
                    values.put("parentClassName", urlCategory.className);

                    // The group row holds only classId and parentClassName, the two columns
                    // getNavigateSortsByClassId reads.
                    long current = (int) db.insert("navigate_url_sort", null, values);
                    result += current;

                    // insertNavigateSorts catches its own exceptions and its return value is
                    // ignored, so a failure inside it does not reach this catch and the
                    // transaction still commits.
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
        List<CustomUrlInfo> list = new ArrayList<CustomUrlInfo>();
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
                    CustomUrlInfo urlItem = new CustomUrlInfo();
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
        // Maps each category id to its name, read from the "nece" rows saveNecessaryResources
        // writes.
        Map parentId = new HashMap();
        Cursor ca = null;
        try {
            ca = db.query("necess_resource", null, "grandparentName=?",
                    new String[]{"nece"}, null, null, null);
            if (ca != null && ca.getCount() > 0) {
                while (ca.moveToNext()) {
                    String parentName = ca.getString(ca
                            .getColumnIndex("parentName"));
                    // parentId is read as an int and boxed as the map key, so equal ids from
                    // duplicate rows keep only the last name.
                    int id = ca.getInt(ca.getColumnIndex("parentId"));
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

    public synchronized int insertAds(SQLiteDatabase db, List sorts) {
        // Appends to URL_ADS with no transaction; a null list throws inside the try and returns 0.
        try {
            int result = 0;
            for (int i = 0; i < sorts.size(); i++) {

                ResultInfo productinfo = (ResultInfo) sorts.get(i);
                ContentValues values = new ContentValues();
                // Same mapping getUrlAds reverses: code to id, message to title and url to link.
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
        // Empty string rather than null when no md5 row exists.
        String md5 = "";
        Cursor ca = null;
        try {
            ca = db.query("necess_resource", null, "grandparentName=?",
                    new String[]{"necemd5"}, null, null, null);
            if (ca != null && ca.getCount() > 0) {
                while (ca.moveToNext()) {
                    // If several md5 rows exist, the last one read wins.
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
            // Removes every file click counter with this vt, across all tabIds.
            db.delete("file_click_record", " vt = ? ", new String[]{vt});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新精灵点击计数
     */
    public synchronized int incrementSpiritClickCount(SQLiteDatabase db) {
        // Same one-row counter pattern as updateMainIconClickCount, applied to
        // spirit_click_record.
        int nCount = 0;
        Cursor ca = null;
        try {
            ContentValues values = new ContentValues();
            ca = db.query("spirit_click_record", new String[]{"clickCount"}, null,
                    null, null, null, null);
            if (ca != null && ca.getCount() > 0) {
                ca.moveToFirst();
                values.put("clickCount", ca.getInt(ca.getColumnIndex("clickCount")) + 1);
                // The update has no where clause, so every row gets the incremented value.
                nCount = nCount + db.update("spirit_click_record", values, null, null);
            } else {
                values.put("clickCount", 1);
                // saveTime is copied from AppConstants.lastUpdateTime only when the counter row is
                // created.
                values.put("saveTime", AppConstants.lastUpdateTime);
                nCount = nCount + (int) db.insert("spirit_click_record", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ca != null) {
                ca.close();
            }
        }
        return nCount;
    }

    public synchronized int insertMsCustomQueries(SQLiteDatabase db, List customs) {
        int result = 0;
        if (customs != null && customs.size() > 0) {
            db.beginTransaction();
            try {
                for (Object object : customs) {
                    CustomUrlInfo customInfo = (CustomUrlInfo) object;
                    // Non-custom entries are skipped rather than ending the batch, so a mixed list
                    // stores only its custom items.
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
                    // Sum of new rowids on success; 0 after a rollback.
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

	public String labelR;
	public String labelU;
	public String labelY;
	public String labelZ;
	public String labelCapT;
	
	/**
	 * 查询与文件点击量相关的数据信息
	 * @param db
	 * @param vt
	 * @return
	 */
	public ArrayList queryFileClickInfos(SQLiteDatabase db, String vt) {
		ArrayList clickinfos = new ArrayList();
		Cursor cur = null;
		try {
			// Reads every counter recordFileClick wrote under this vt.
			cur = db.rawQuery("select * from file_click_record where vt = ?", new String[]{vt});
			if (cur != null && (cur.getCount() > 0)) {
				while (cur.moveToNext()) {
					String type = cur.getString(cur.getColumnIndex("type"));
					String tabId = cur.getString(cur.getColumnIndex("tabId"));
					// clickCount is read as a String for the ClassClickInfo constructor.
					String clickCount = cur.getString(cur.getColumnIndex("clickCount"));
					ClassClickInfo classClickInfo = new ClassClickInfo(type, tabId, clickCount);
					clickinfos.add(classClickInfo);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return clickinfos;
	}
	
	/**
	 * 插入手机助手历史记录数据
	 * @param db
	 * @param values
	 * @return
	 */
	public synchronized int insertMsHisData(SQLiteDatabase db, String values) {
		int rsCount = 0;
		db.beginTransaction();
		try {
			ContentValues cValues = new ContentValues();
			// Duplicates are not checked, so the same search text can be stored many times;
			// deleteMsHisData removes all copies at once.
			cValues.put("data", values);
			long rs = db.insert("ms_hisdata", null, cValues);
			rsCount += rs;
			db.setTransactionSuccessful(); // set Transaction Successful
		}catch (Exception e) {
			e.printStackTrace();
			// Returns 0; the finally block still ends the transaction without success.
			return 0;
		}finally {
			db.endTransaction();
		}
		return rsCount;
	}

	public synchronized int clearCustomUrlFromService(SQLiteDatabase db) {
		int rc = 0;
		try {
			// Clears server URLs; 0 on success and -1 only when the delete throws.
			db.delete("custom_url_from_service", null, null);
		}catch (Exception e) {
			rc = -1;
			e.printStackTrace();
		}
		return rc;
	}

	/**
	 * 插入游戏信息列表
	 * @param db
	 * @param list
	 * @return
	 */
	public int insertGameInfos(SQLiteDatabase db, List list) {
		// Appends game_info rows in one transaction. Not synchronized.
		int rsCount = 0;
		if (list != null && list.size() > 0) {
			db.beginTransaction();
			try {
				for (int i = 0, len = list.size(); i < len; ++i) {
					GameInfoItem p = (GameInfoItem)list.get(i);
					ContentValues values = new ContentValues();
					// getGameInfos parses this column back with Integer.parseInt, so it needs to
					// hold a number.
					values.put("classid", p.getClassId());
					values.put("title", p.getTitle());
					values.put("time", p.getTime());
					long rs = db.insert("game_info", null, values);
					rsCount += rs;
				}
				db.setTransactionSuccessful(); // set Transaction Successful
			}catch (Exception e) {
				e.printStackTrace();
				// Returns 0 and the finally block rolls back every row of the batch.
				return 0;
			}finally {
				db.endTransaction();
			}
		}
		return rsCount;
	}

	/**
	 * 查询精灵推荐点击量
	 */
	public String getSpiritClickCount(SQLiteDatabase db) {
		String count = null;
		Cursor cur = null;
		try {
			cur = db.rawQuery("select * from spirit_click_record", null);
			if (cur != null) {
				if (cur.getCount() > 0) {
					// The last row's clickCount is returned; null when the table is empty.
					while(cur.moveToNext()){
						count = cur.getString(cur.getColumnIndex("clickCount"));
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return count;
	}
	
	/**
	 * 清除精灵推荐点击量
	 */
	public synchronized void clearSpiritClickRecord(SQLiteDatabase db) {
		String sql_delete = "delete from spirit_click_record;";
		try {
			// Removes every counter row; the next increment recreates it at 1.
			db.execSQL(sql_delete);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 插入游戏历史记录数据
	 * @param db
	 * @param values
	 * @return
	 */
	public synchronized int insertGameHisData(SQLiteDatabase db, String values) {
		int rsCount = 0;
		db.beginTransaction();
		try {
			ContentValues cValues = new ContentValues();
			cValues.put("data", values);
			// Same as insertMsHisData, for game_hisdata.
			long rs = db.insert("game_hisdata", null, cValues);
			rsCount += rs;
			db.setTransactionSuccessful(); // set Transaction Successful
		}catch (Exception e) {
			e.printStackTrace();
			return 0;
		}finally {
			db.endTransaction();
		}
		return rsCount;
	}
	
	/**
	 * 清除更多点击量
	 */
	public synchronized void clearClassMoreClickCount(SQLiteDatabase db) {
		String sql_delete = "delete from " + "class_more_clickcount" + ";";
		try {
			// Empties class_more_clickcount, which addClassClick fills.
			db.execSQL(sql_delete);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 增加二维码点击量
	 */
	public synchronized int incrementTowcodeClickCount(SQLiteDatabase db) {
//		需要插入的数据
		ContentValues values = new ContentValues();
		// Same one-row counter as the spirit counter, for towcode_click_record, except that a
		// failure returns 0.
		int rsCount = 0;
		long rs = 0;
		String tableName = "towcode_click_record";
		Cursor cur = null;
		try {
//			查询记录是否存在
			cur = db.query(tableName, new String[] {"clickCount"}, null, null, null, null, null);
			if(cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				int clickCount = cur.getInt(cur.getColumnIndex("clickCount")) + 1;
				values.put("clickCount", clickCount);
				// No where clause: every row gets the incremented value.
				rs = db.update(tableName, values, null, null);
				rsCount += rs;
			}else {
				values.put("clickCount", 1);
				// saveTime comes from AppConstants.lastCheckTime when the row is first created.
				values.put("saveTime", AppConstants.lastCheckTime);
				rs = db.insert(tableName, null, values);
				rsCount += rs;
			}
		}catch (Exception e) {
			e.printStackTrace();
//			失败返回0
			return 0;
		}finally {
			if(cur != null) {
				cur.close();
			}
		}
		return rsCount;
	}
	
	/**
	 * 查询二维码点击量
	 */
	public String getTowcodeClickCount(SQLiteDatabase db) {
		String count = null;
		Cursor cur = null;
		try {
			cur = db.rawQuery("select * from towcode_click_record", null);
			if (cur != null) {
				if (cur.getCount() > 0) {
					// The last row's value wins; null when the table is empty.
					while(cur.moveToNext()){
						count = cur.getString(cur.getColumnIndex("clickCount"));
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return count;
	}
	
	/**
	 * 清除二维码点击量
	 */
	public synchronized void clearTowcodeClickRecord(SQLiteDatabase db) {
		String sql_delete = "delete from towcode_click_record;";
		try {
			// Removes every row of towcode_click_record.
			db.execSQL(sql_delete);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 批量插入游戏地址数据
	 * @param db
	 * @param list
	 * @return
	 */
	public synchronized int insertGameServerUrls(SQLiteDatabase db, List list) {
		// Appends server game URLs in one transaction; an empty or null list returns 0 with no
		// transaction.
		int ccount = 0;
		if (list != null && list.size() > 0) {
			db.beginTransaction();
			try {
				int lsize = list.size();
				for (int i = 0; i < lsize; ++i) {
					WebsiteItem website = (WebsiteItem) list.get(i);
					ContentValues values = new ContentValues();
					values.put("className", website.className);
					values.put("classId", website.classId);
					values.put("name", website.name);
					values.put("url", website.url);
					values.put("img", website.img);
					values.put("position", website.position);
					values.put("isCustom", website.isCustom);
					long rs = db.insert("game_server_url", null, values);
					ccount += rs;
				}

				db.setTransactionSuccessful();
			}catch (Exception e) {
				e.printStackTrace();
				// Returns 0; the finally block rolls back all inserted rows.
				return 0;
			}finally {
				db.endTransaction();
			}
		}
		return ccount;
	}

	/**
	 * 查询游戏分类列表
	 * @param db
	 * @param className
	 * @return
	 */
	public synchronized List getGameServerUrls(SQLiteDatabase db, String className) {
		List list = new ArrayList();
		Cursor cur = null;
		try {
			// Only rows of the given className are returned.
			cur = db.query("game_server_url", null, "className = ?", new String[] {className}, null, null, null);
			if (cur != null && (cur.getCount() > 0)) {
				while (cur.moveToNext()) {
					WebsiteItem item = new WebsiteItem();
					item.id = cur.getInt(cur.getColumnIndex("id"));
					item.className = cur.getString(cur.getColumnIndex("className"));
					item.classId = cur.getString(cur.getColumnIndex("classId"));
					item.name = cur.getString(cur.getColumnIndex("name"));
					item.url = cur.getString(cur.getColumnIndex("url"));
					item.img = cur.getString(cur.getColumnIndex("img"));
					item.position = cur.getInt(cur.getColumnIndex("position"));
					// Marked non-custom because these rows come from game_server_url; getGameUrls
					// marks its rows custom instead.
					item.isCustom = false;
					list.add(item);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	/**
	 * 查询游戏分类列表数据
	 * @param db
	 * @param className
	 * @return
	 */
	public synchronized List getGameUrls(SQLiteDatabase db, String className) {
		List list = new ArrayList();
		Cursor cur = null;
		try {
			cur = db.query("game_url", null, "className = ?", new String[] {className}, null, null, null);
			if (cur != null && (cur.getCount() > 0)) {
				while (cur.moveToNext()) {
					WebsiteItem item = new WebsiteItem();
					item.id = cur.getInt(cur.getColumnIndex("id"));
					item.className = cur.getString(cur.getColumnIndex("className"));
					item.classId = cur.getString(cur.getColumnIndex("classId"));
					item.name = cur.getString(cur.getColumnIndex("name"));
					item.url = cur.getString(cur.getColumnIndex("url"));
					item.img = cur.getString(cur.getColumnIndex("img"));
					item.position = cur.getInt(cur.getColumnIndex("position"));
					// Rows from game_url are the user-added ones, so each is flagged custom.
					item.isCustom = true;
					list.add(item);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	/**
	 * 删除手机助手历史记录
	 * @param db
	 * @param values
	 * @return
	 */
	public int deleteMsHisData(SQLiteDatabase db, String values) {
		if (values != null) {
			try {
				String sql_delete = "delete from " + "ms_hisdata" + " where data=?";
				// Removes every row whose text equals values; a null argument skips the delete.
				// Always returns 0.
				db.execSQL(sql_delete, new String[] {values});
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	/**
	 * 删除游戏历史记录
	 * @param db
	 * @param values
	 * @return
	 */
	public int deleteGameHisData(SQLiteDatabase db, String values) {
		if (values != null) {
			try {
				String sql_delete = "delete from " + "game_hisdata" + " where data=?";
				// Same as deleteMsHisData, for game_hisdata.
				db.execSQL(sql_delete, new String[] {values});
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 查询游戏类型
	 * @param db
	 * @param className
	 * @return
	 */
	public String getGameClassIds(SQLiteDatabase db, String className) {
		// Joins the class ids of game_url and game_server_url for one class name into one
		// comma-separated string.
		StringBuffer b = new StringBuffer();
		Cursor cur = null;
		try {
			cur = db.query("game_url", new String[] {"classId"}, "className = ?", new String[] {className}, null, null, null);
			if (cur != null && (cur.getCount() > 0)) {
				while (cur.moveToNext()) {
					String classId = cur.getString(cur.getColumnIndex("classId"));
					if (classId != null && !classId.equals("") && !classId.equals("null")) {
						b.append(",").append(classId);
					}
				}
			}
			// getGameServerClassIds returns its ids each prefixed with a comma, so the two parts
			// join without extra handling. Example: ",5" plus ",8,9" gives ",5,8,9", trimmed to
			// "5,8,9".
			b.append(getGameServerClassIds(db, className));
			// drop the leading comma
			b.delete(0, 1);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return b.toString();
	}

	/**
	 * 查询游戏类型
	 * @param db
	 * @param className
	 * @return
	 */
	public String getGameServerClassIds(SQLiteDatabase db, String className) {
		// Returns each kept id with a leading comma and does not trim the first one, so the result
		// can be appended to another such list.
		StringBuffer b = new StringBuffer();
		Cursor cur = null;
		try {
			cur = db.query("game_server_url", new String[] {"classId"}, "className = ?", new String[] {className}, null, null, null);
			if (cur != null && (cur.getCount() > 0)) {
				while (cur.moveToNext()) {
					String classId = cur.getString(cur.getColumnIndex("classId"));
					if (classId != null && !classId.equals("") && !classId.equals("null")) {
						b.append(",").append(classId);
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return b.toString();
	}

	/**
	 * 查询自定义链接classId
	 * @param db
	 * @return
	 */
	public String getCustomClassIds2(SQLiteDatabase db) {
		// Joins the class ids of custom_url and custom_url_from_service, then drops the first
		// comma.
		StringBuffer b = new StringBuffer();

		Cursor cur = null;
		try {
			cur = db.query("custom_url", new String[] {"classId"}, null, null, null, null, null);
			if (cur != null && (cur.getCount() > 0)) {
				while (cur.moveToNext()) {
					String classId = cur.getString(cur.getColumnIndex("classId"));
					if (classId != null && !classId.equals("") && !classId.equals("null")) {
						b.append(",").append(classId);
					}
				}
			}
			// getCustomClassIds leaves its leading comma in place. Example: "" plus ",4" becomes
			// ",4", trimmed to "4".
			b.append(getCustomClassIds(db));
			// drop the leading comma
			b.delete(0, 1);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}

		return b.toString();
	}

	/**
	 * 查询Custom表中所有的UrlItem实体
	 * @param db
	 * @return
	 */
	public synchronized List getCustomUrls(SQLiteDatabase db) {
		List list = new ArrayList();
		Cursor cur = null;
		try {
			cur = db.query("custom_url", null, null, null, null, null, null);
			if (cur != null && (cur.getCount() > 0)) {
				while (cur.moveToNext()) {
					CustomUrlInfo item = new CustomUrlInfo();
					// The row id goes into sortIndex, which updateCustomUrl uses to find the row
					// again.
					item.sortIndex = cur.getInt(cur.getColumnIndex("id"));
					item.className = cur.getString(cur.getColumnIndex("className"));
					item.classId = cur.getString(cur.getColumnIndex("classId"));
					item.name = cur.getString(cur.getColumnIndex("name"));
					item.url = cur.getString(cur.getColumnIndex("url"));
					item.img = cur.getString(cur.getColumnIndex("img"));
					// position is read into status, mirroring insertCustomUrl.
					item.status = cur.getInt(cur.getColumnIndex("position"));
					item.isCustom = true;
					list.add(item);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	public String appDetail;

	public LinkedList getCategoryTitles(SQLiteDatabase database) {//获取分类标题
		// Rows come back in storage order; saveCategoryTitles keeps one row per catalog_id.
		LinkedList categories = new LinkedList();
		Cursor cursor = null;
		try {
			cursor = database.query("app_cat_title", null, null, null, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CategoryItem category = new CategoryItem();
					category.categoryId = cursor.getInt(cursor
							.getColumnIndex("catalog_id"));
					category.categoryName = cursor.getString(cursor
							.getColumnIndex("name"));
					category.iconUrl = cursor.getString(cursor
							.getColumnIndex("iconUrl"));
					categories.add(category);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return categories;
	}

	public synchronized List getDeletedUrls(SQLiteDatabase s) {
		List urlList = new ArrayList();
		Cursor cursor = null;
		try {
			// Reads the rows insertDeletedUrl(CustomUrlInfo) writes to website_deleted_url.
			cursor = s.query("website_deleted_url", null, null, null, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CustomUrlInfo url = new CustomUrlInfo();
					url.sortIndex = cursor.getInt(cursor.getColumnIndex("id"));
					url.className = cursor.getString(cursor
							.getColumnIndex("className"));
					url.classId = cursor.getString(cursor
							.getColumnIndex("classId"));
					url.name = cursor
							.getString(cursor.getColumnIndex("name"));
					url.url = cursor.getString(cursor.getColumnIndex("url"));
					url.img = cursor.getString(cursor.getColumnIndex("img"));
					url.status = cursor
							.getInt(cursor.getColumnIndex("position"));
					// Forced to true for every row, whatever the stored flag says.
					url.isCustom = true;
					urlList.add(url);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return urlList;
	}

	public String getCustomClassIds(SQLiteDatabase s) {
		StringBuffer sb = new StringBuffer();
		Cursor c = null;
		try {
			c = s.query("custom_url_from_service", new String[] { "classId" },
					null, null, null, null, null);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String classId = c.getString(c.getColumnIndex("classId"));
					// Besides null, empty and "null", one fixed classId is also left out.
					if (classId != null && !classId.equals("2677")
							&& !classId.equals("") && !classId.equals("null")) {
						// The leading comma is kept for getCustomClassIds2 to trim after joining.
						sb.append(",").append(classId);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return sb.toString();
	}

	public int saveNewsImage(SQLiteDatabase s, NewsItem ni) {
		int resultId = 0;
		if (ni != null) {
			s.beginTransaction();
			try {
				// The clear runs inside the transaction, so the image cache holds at most the one
				// row written here, which loadNewsImageCache(db) reads.
				clearNewsImageCache(s);
				ContentValues values = new ContentValues();
				values.put("nid", ni.nid);
				values.put("ts", ni.ts);
				values.put("title", ni.title);
				values.put("site", ni.site);
				values.put("category", ni.categoryId);
				values.put("sourcets", ni.sourcets);
				values.put("url", ni.url);
				// A null image leaves the three image columns unset, so they read back as null.
				if (ni.image != null) {
					values.put("image_url", ni.image.url);
					values.put("image_height", ni.image.height);
					values.put("image_width", ni.image.width);
				}

				values.put("contents", ni.contents);
				// The rowid on success, 0 when an exception rolls back the clear and the insert.
				resultId += s.insert("news_image_cache", null, values);
				s.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				resultId = 0;
			} finally {
				s.endTransaction();
			}
		}
		return resultId;
	}

	public synchronized int saveCustomUrl(SQLiteDatabase s, CustomUrlInfo item) {
		int resultId = 0;
		s.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("classId", item.classId);
			values.put("img", item.img);
			// Non-custom items return 0 without writing.
			if (!item.isCustom) {
				return resultId;
			}
			values.put("isCustom", item.isCustom);
			// Updates classId, img and isCustom on every custom_url row matching both name and
			// url, and returns the number of rows changed.
			resultId += s.update("custom_url", values, " name=? and url=?",
					new String[] { item.name, item.url });
			s.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			s.endTransaction();
		}
		return resultId;

	}

	public synchronized int saveAppResource(SQLiteDatabase db,
			AppResource appResource) {
		ContentValues values = new ContentValues();
		int resultId = 0;
		// Outside any try or transaction, so exceptions reach the caller.
		Cursor cursor = db.query("appresource", new String[] { "resourceId" },
				"appPackName = ?", new String[] { appResource.appPackName },
				null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			// An existing package only gets its status changed, in every column it has rows in.
			values.put("appStatus", appResource.appStatus);
			resultId += db.update("appresource", values,
					"appPackName = ?", new String[] { appResource.appPackName });
		} else {
			values.put("resourceId", appResource.appResourceId);
			values.put("appName", appResource.appName);
			values.put("appPackName", appResource.appPackName);
			values.put("appColumnId", appResource.appPermissions);
			values.put("appStatus", appResource.appStatus);
			// appTags is stored in appActName, the column the readers load back into appTags.
			values.put("appActName", appResource.appTags);
			resultId += db.insert("appresource", null, values);
		}
		if (cursor != null) {
			cursor.close();
		}
		return resultId;
	}

	public int addClassClick(SQLiteDatabase db, ClassMoreClick classMoreClick) {
		int resultId = 0;
		// A null argument returns 0 before any transaction starts.
		if (classMoreClick == null) {
			return resultId;
		}
		db.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = db.query("class_more_clickcount", null, " classId=? ",
					new String[] { classMoreClick.getClassId() }, null, null,
					null);
			if (cursor != null && cursor.getCount() > 0) {
				// Adds the deltas to the stored counts. Example: stored downCount 3 and clickCount
				// 5 with deltas 1 and 2 become 4 and 7.
				if (cursor.moveToNext()) {
					ContentValues contentValues = new ContentValues();
					contentValues
							.put("downCount",
									cursor.getInt(cursor
											.getColumnIndex("downCount"))
											+ classMoreClick.getDownCount());
					contentValues
							.put("clickCount",
									cursor.getInt(cursor
											.getColumnIndex("clickCount"))
											+ classMoreClick.getClickCount());
					resultId += db.update("class_more_clickcount",
							contentValues, "classId=?",
							new String[] { classMoreClick.getClassId() });
				}
			} else {
				ContentValues contentValues = new ContentValues();
				contentValues.put("classId", classMoreClick.getClassId());
				contentValues.put("downCount", classMoreClick.getClickCount());
				contentValues.put("clickCount", classMoreClick.getClickCount());
				resultId += db.insert("class_more_clickcount", null,
						contentValues);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Returns 0; the finally block closes the cursor and rolls the transaction back.
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return resultId;
	}

	public synchronized int getDownloadedLength(SQLiteDatabase db, String resourceId,
			int threadId) {
		Cursor cursor = null;
		int length = 0;
		try {
			// Reads the progress saved by saveDownloadRecord or updateDownloadedLength for this
			// resource and thread.
			String sql = "select downloadedlen from downloadrecord"
					+ " where resourceId=? and threadid =?";
			cursor = db.rawQuery(sql, new String[] { resourceId,
					String.valueOf(threadId) });
			// Only the first row is read; 0 when there is no row or on any exception, which is
			// swallowed silently.
			if (cursor.moveToFirst()) {
				length = cursor.getInt(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return length;
	}

	public synchronized int addAppClick(SQLiteDatabase db, String appName, String appPackName,
			String viewType) {
		int resultId = 0;
		ContentValues values = new ContentValues();
		Cursor cursor = null;
		try {
			// Counter keyed by package name and view type, so the same app keeps separate counts
			// per vt.
			cursor = db.query("app_click", new String[] { "clickCount" },
					"appPackName=? and vt = ?", new String[] { appPackName,
							viewType }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Example: a stored clickCount of 7 is written back as 8.
				int clickCount = cursor.getInt(cursor
						.getColumnIndex("clickCount")) + 1;
				values.put("clickCount", clickCount);
				resultId += db.update("app_click", values,
						"appPackName=? and vt = ?", new String[] {
								appPackName, viewType });
			} else {
				values.put("appName", appName);
				values.put("appPackName", appPackName);
				values.put("clickCount", 1);
				values.put("vt", viewType);
				// saveTime is copied from AppConstants.startTime only when the row is created.
				values.put("saveTime", AppConstants.startTime);
				resultId += db.insert("app_click", null, values);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Returns 0 on any exception; the cursor is still closed in finally.
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultId;
	}

	public int recordOftenApps(SQLiteDatabase db, List list) {
		// Counts uses of each app in disc_often_app: a new package starts at "0", and every later
		// call adds 1. All updates run in one transaction.
		int resultId = 0;
		Cursor cursor = null;
		db.beginTransaction();
		try {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				RecentAppItem appInfo = (RecentAppItem) iterator.next();
				// The previous item's cursor is closed before the next query, so only one cursor
				// is open at a time.
				if (cursor != null) {
					cursor.close();
				}
				// RecentAppsHelper keeps the package name in label (packageName holds the title).
				cursor = db.query("disc_often_app", null,
						"package_name=?",
						new String[] { appInfo.getLabel() }, null, null,
						null);
				if (cursor == null) {
					continue;
				}
				if (cursor.getCount() <= 0) {
					ContentValues values = new ContentValues();
					// A first sighting stores use as "0"; the count only grows on later calls.
					values.put("package_name", appInfo.getLabel());
					values.put("use", "0");
					resultId += (int) db.insert("disc_often_app",
							null, values);
				} else if (cursor.moveToNext()) {
					String use = cursor.getString(cursor
							.getColumnIndex("use"));
					ContentValues values = new ContentValues();
					// use is stored as text and parsed to add 1. Example: "3" becomes "4".
					values.put("use", new StringBuilder(
							String.valueOf(Integer.parseInt(use) + 1))
							.toString());
					resultId += db
							.update("disc_often_app", values,
									"package_name=?",
									new String[] { appInfo.getLabel() });
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultId;
	}

	public synchronized int saveCategoryTitles(SQLiteDatabase db, LinkedList list) {
		int resultId = 0;
		// A null list returns 0; an empty list runs an empty transaction and returns 0.
		if (list == null)
			return resultId;
		db.beginTransaction();
		try {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				CategoryItem categoryItem = (CategoryItem) iterator.next();
				// Upsert key is catalog_id, bound as the decimal string of categoryId.
				Cursor c = db.query("app_cat_title",
						new String[] { "catalog_id" }, "catalog_id = ?",
						new String[] { String.valueOf(categoryItem.categoryId) },
						null, null, null);
				if (c != null && c.getCount() > 0) {
					ContentValues values = new ContentValues();
					values.put("name", categoryItem.categoryName);
					values.put("iconUrl", categoryItem.iconUrl);
					// An existing category only gets its name and icon refreshed.
					resultId += db.update("app_cat_title",
							values, "catalog_id = ?",
							new String[] { String.valueOf(categoryItem.categoryId) });
				} else {
					ContentValues values = new ContentValues();
					values.put("catalog_id", categoryItem.categoryId);
					values.put("name", categoryItem.categoryName);
					values.put("iconUrl", categoryItem.iconUrl);
					resultId += db.insert("app_cat_title", null,
							values);
				}
				c.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Returns 0; the finally block rolls the whole list back.
			return 0;
		} finally {
			db.endTransaction();
		}
		return resultId;
	}

	/**
	 * Upserts a list of apps keyed by package name plus column. Unlike saveResources, each item's
	 * own appStatus is stored and newVersionCode is refreshed on both paths.
	 */
	public synchronized int saveAppResources(SQLiteDatabase db, List list) {
		int resultId = 0;
		Cursor cursor = null;
		if (list == null)
			return resultId;
		db.beginTransaction();
		try {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				AppResource appResource = (AppResource) iterator.next();
				cursor = db.query("appresource",
						new String[] { "resourceId" },
						"appPackName = ? and appColumnId = ?", new String[] {
								appResource.appPackName,
								appResource.appPermissions }, null, null, null);
				// A finished item, status 5, is stored with its progress equal to its full size,
				// and the caller's object is changed too.
				if (appResource.appStatus == 5) {
					appResource.appUpdateState = appResource.fileMaxSize;
				}
				if (cursor != null && cursor.getCount() > 0) {
					ContentValues values = new ContentValues();
					values.put("appStatus", appResource.appStatus);
					values.put("currentSize", appResource.appUpdateState);
					values.put("maxSize", appResource.fileMaxSize);
					// appColumnId is rewritten with the same value the row was matched on.
					values.put("appColumnId", appResource.appPermissions);
					values.put("newVersionCode", appResource.appRating);
					resultId += db.update("appresource",
							values,
							"appPackName = ? and appColumnId = ?", new String[] {
									appResource.appPackName,
									appResource.appPermissions });
				} else {
					ContentValues values = new ContentValues();
					values.put("resourceId", appResource.appResourceId);
					values.put("appName", appResource.appName);
					values.put("appPackName", appResource.appPackName);
					values.put("appColumnId", appResource.appPermissions);
					values.put("appIconUrl", appResource.appIconUrl);
					values.put("appDownloadUrl", appResource.appDownloadUrl);
					values.put("newVersionCode", appResource.appRating);
					values.put("appFileSize", appResource.appFileSize);
					values.put("appStatus", appResource.appStatus);
					values.put("currentSize", appResource.appUpdateState);
					values.put("maxSize", appResource.fileMaxSize);
					resultId += db.insert("appresource", null,
							values);
				}
				cursor.close();
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Returns 0; the finally block rolls back and closes the last cursor.
			return 0;
		} finally {
			db.endTransaction();
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultId;
	}

    /**
     * Writes each item's totalBytes into the Ignored column of its app_update rows. loadAppUpdates
     * hides rows whose Ignored is 1, and loadAppUpdates2 returns only those.
     */
    public synchronized int updateIgnoredFlags(final SQLiteDatabase sqLiteDatabase, final List list) {
        int n = 0;
        if (list != null) {
            sqLiteDatabase.beginTransaction();
            Cursor query2 = null;
            try {
                final Iterator<AppResource> iterator = (Iterator<AppResource>) list.iterator();
                while (iterator.hasNext()) {
                	final AppResource appResource = iterator.next();
                	query2 = sqLiteDatabase.query("app_update", new String[] { "resourceId" }, "appPackName =? ", new String[] { appResource.appPackName }, null, null, null);
                    if (query2 != null) {
                        // Packages absent from app_update are skipped without an insert.
                        if (query2.getCount() <= 0) {
                            continue;
                        }
                        final ContentValues contentValues = new ContentValues();
                        // As in saveAppUpdates, each matching row triggers an update of all rows
                        // of the package, so k rows add k × k to n.
                        while (query2.moveToNext()) {
                            // totalBytes is the value used as the ignore flag here.
                            contentValues.put("Ignored", appResource.totalBytes);
                            n += sqLiteDatabase.update("app_update", contentValues, "appPackName = ?", new String[] { appResource.appPackName });
                        }
                    }
                }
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
    
    public synchronized int updateCustomGameUrl(final SQLiteDatabase sqLiteDatabase, final WebsiteItem websiteItem) {
        int update = 0;
        // Updates a custom game_url row found by name and url. Non-custom items leave the
        // transaction without success and return 0.
        sqLiteDatabase.beginTransaction();
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("classId", websiteItem.classId);
            contentValues.put("img", websiteItem.img);
            // Only custom entries are written back
            if (websiteItem.isCustom) {
            	contentValues.put("isCustom", websiteItem.isCustom);
                // Only classId, img and isCustom change; the row count is returned.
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
    
    public LinkedList loadGameSpecialDetails(final SQLiteDatabase sqLiteDatabase, final int n) {
        // Rows of one type, read in storage order; empty on no match or on failure.
        final LinkedList<GameSubject> list = new LinkedList<GameSubject>();
        Cursor query = null;
        try {
            // The type is bound as its decimal string.
            query = sqLiteDatabase.query("game_find_special_detail", null, "type=?", new String[] { new StringBuilder(String.valueOf(n)).toString() }, null, null, null, null);
            if (query != null && query.getCount() > 0) {
                while (query.moveToNext()) {
                	final GameSubject e = new GameSubject();
                	e.id = query.getString(query.getColumnIndex("item_id"));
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
     * Counterpart of loadAppUpdates: returns installed apps with a newer version whose Ignored
     * value is 1. It touches neither the shared total nor any file, and returns null on a query
     * failure.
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
                    if (AppPackageUtil.isInstalled(AppDataCache.appContext, string)) {
                    	final AppResource e = new AppResource();
                    	e.appResourceId = string2;
                    	e.appName = string3;
                    	e.appPackName = string;
                    	e.appDownloadUrl = string4;
                    	e.appDownloadCount = int2;
                    	e.appDeveloper = string5;
                    	e.appUpdateTime = string7;
                    	e.appRating = int1;
                    	e.appCategory = string6;
                    	e.isDownloading = true;
                        try {
                            e.appVersionCode = AppPackageUtil.getInstalledVersionCode(AppDataCache.appContext, string);
                            // Example: newest code 5 with installed code 4 and Ignored 1 is
                            // listed; Ignored 0 or equal codes are not.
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
    
    public synchronized List loadFamousUrls(final SQLiteDatabase sqLiteDatabase, final String s, final int n) {
        // Holds the orderBy argument; it stays null unless the class is "homeFamousData".
        String s2 = null;
        if ("homeFamousData".equals(s)) {
            // The limit is smuggled through orderBy, so SQLite receives "ORDER BY id limit n".
            // Example: n = 8 returns the first 8 rows by id.
            s2 = "id limit " + n;
        }
        final List<CustomUrlInfo> list = new ArrayList<CustomUrlInfo>();
        // A null classId returns the empty list without querying.
        if (s != null) {
            Cursor query = null;
            try {
                query = sqLiteDatabase.query("famous_url", null, "classId=?", new String[] { s }, null, null, s2);
                if (query != null && query.getCount() > 0) {
                    while (query.moveToNext()) {
                        final CustomUrlInfo e = new CustomUrlInfo();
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
            // The package is stored only as its name's hashCode, which getAppDeleteRecords and
            // deleteAppDeleteRecord match against.
            contentValues.put("hashcode", appResource.appPackName.hashCode());
            contentValues.put("appColumnId", appResource.appPermissions);
            // Exceptions in this method are swallowed without a trace.
            sqLiteDatabase.insert("app_delete_record", (String)null, contentValues);
        }
        catch (Exception ex) {}
    }
    
    public int clearNewsImageCache(final SQLiteDatabase sqLiteDatabase) {
        try {
            // Clears the one-row image cache; saveNewsImage calls this inside its transaction.
            sqLiteDatabase.execSQL("delete from " + "news_image_cache" + ";");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    
    public int deleteGameSpecialDetail(final SQLiteDatabase sqLiteDatabase, final int n) {
        try {
            // Removes every detail row of type n; always returns 0.
            sqLiteDatabase.execSQL("delete from " + "game_find_special_detail" + " where type=?", new String[] { new StringBuilder(String.valueOf(n)).toString() });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    
    public synchronized int insertDeletedUrl(final SQLiteDatabase sqLiteDatabase, final CustomUrlInfo urlItem) {
        // Overload for CustomUrlInfo that writes to website_deleted_url, read by getDeletedUrls;
        // the WebsiteItem overload writes game_deleted_url instead.
        sqLiteDatabase.beginTransaction();
        int insert = 0;
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("className", urlItem.className);
            contentValues.put("classId", urlItem.classId);
            contentValues.put("name", urlItem.name);
            contentValues.put("url", urlItem.url);
            contentValues.put("img", urlItem.img);
            // status is stored in position, as getDeletedUrls expects.
            contentValues.put("position", urlItem.status);
            contentValues.put("isCustom", urlItem.isCustom);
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
     * Upserts by package name alone. Existing rows only get their appColumnId changed; status and
     * sizes are written only for new rows. The caller's list is emptied in finally.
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
                        // Only affects the insert path, since updates never write currentSize.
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
                // Runs whether the batch committed or rolled back.
                list.clear();
            }
        }
        return n;
    }
    
    public List loadNewsList(final SQLiteDatabase sqLiteDatabase, final String s) {
        List<NewsItem> list = null;
        // A null category returns null without querying.
        if (s == null) {
            return list;
        }
        Cursor query = null;
        try {
            // Newest first by the ts column.
            query = sqLiteDatabase.query("news_list_cache", null, "category=?", new String[] { s }, null, null, "ts desc");
            if (query == null || query.getCount() <= 0) {
                // An empty result also returns null rather than an empty list.
                list = null;
            }
            else {
                list = new LinkedList<NewsItem>();
                while (query.moveToNext()) {
                    final NewsItem e = new NewsItem();
                    // Only nid, ts, title, site, category and the image fields are filled; url,
                    // sourcets and contents are not read here.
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
            // Matches the hashCode form of the package name that recordAppDelete stored, within
            // one column.
            sqLiteDatabase.delete("app_delete_record", "hashcode=? and appColumnId = ?", new String[] { String.valueOf(appResource.appPackName.hashCode()), appResource.appPermissions });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public int deleteCustomUrl(final SQLiteDatabase sqLiteDatabase, final int n) {
        int delete = 0;
        // An id of -1 deletes nothing and returns 0; otherwise the row count removed from
        // custom_url.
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
        // Adds one play and stamps the current time on the stats row of package s.
        int i = 0;
        sqLiteDatabase.beginTransaction();
        Cursor query = null;
        try {
            query = sqLiteDatabase.query("game_hall_my_game_tongji", null, "package_name=?", new String[] { s }, null, null, null);
            // A package without a stats row is left alone; the empty transaction still commits and
            // 0 is returned.
            if (query != null && query.getCount() > 0 && query.moveToNext()) {
                final String string = query.getString(query.getColumnIndex("cishu"));
                final ContentValues contentValues = new ContentValues();
                // cishu is text; example "4" becomes "5". A non-numeric value throws, which rolls
                // back and returns 0.
                contentValues.put("cishu", "" + (Integer.parseInt(string) + 1));
                // The real millisecond time replaces "0", so syncMyGameStats stops counting the
                // game as never played.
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
    
    public int saveNewsList(final SQLiteDatabase sqLiteDatabase, final List list) {
        int n = 0;
        if (list != null && list.size() > 0) {
            sqLiteDatabase.beginTransaction();
            try {
                // Only the first item's category is cleared; items of other categories in the same
                // list are added on top of their existing rows.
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
                    if (newsItem.image != null) {
                        contentValues.put("image_url", newsItem.image.url);
                        contentValues.put("image_height", newsItem.image.height);
                        contentValues.put("image_width", newsItem.image.width);
                    }
                    contentValues.put("contents", newsItem.contents);
                    // Sum of new rowids; 0 when an exception rolls back both the clear and the
                    // inserts.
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
            // No selection: the first row in storage order is used, which saveNewsImage keeps as
            // the only one.
            query = sqLiteDatabase.query("news_image_cache", null, null, null, null, null, null);
            // Only the first cached row is read
            if (query != null && query.getCount() > 0 && query.moveToNext()) {
                newsItem = new NewsItem();
                newsItem.nid = query.getString(query.getColumnIndex("nid"));
                // Only nid, title and the image fields are filled.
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

	public String gameUrlTable2;
	public String gameFindSpecialTable2;
	public String gameFindSpecialDetailTable2;
	public String gameServerUrlTable2;


	/** 我的游戏 */
	private final String gameMyGameTable = "game_hall_my_game";

	/**
	 * 插入新闻列表
	 */
	@SuppressWarnings("rawtypes")
	public int insertNewsList(SQLiteDatabase db, List newsItems) {
		// Appends to news_list_cache through the column constants at the end of the class, without
		// clearing old rows first, unlike saveNewsList.
		int rawId = 0;
		if (newsItems != null && newsItems.size() > 0) {
			db.beginTransaction();
			try {
				NewsItem newsItem = null;
				ContentValues values = null;
				Iterator iterator = newsItems.iterator();
				while (iterator.hasNext()) {
					newsItem = (NewsItem) iterator.next();
					values = new ContentValues();
					values.put(NEWS_ID, newsItem.nid);
					values.put(NEWS_CREATE_TIME, newsItem.ts);// 通用时间
					values.put(NEWS_TITLE, newsItem.title);
					values.put(NEWS_FROM_SITE, newsItem.site);
					values.put(NEWS_ITEM_CATEGORY_ID, newsItem.categoryId);
					values.put(NEWS_FROM_SITE_TIME, newsItem.sourcets);
					values.put(NEWS_HREF, newsItem.url);
					if (null != newsItem.image) {
						values.put(NEWS_IMAGE_HREF, newsItem.image.url);
						values.put(NEWS_IMAGE_HEIGH, newsItem.image.height);
						values.put(NEWS_IMAGE_WIDTH, newsItem.image.width);
					}
					values.put(NEWS_CONTENT, newsItem.contents);
					long tmpRawId = db.insert(TABLE_NEWS, null, values);
					rawId += tmpRawId;
				}
				db.setTransactionSuccessful();
				// Returns the sum of rowids only after the commit is marked; an exception falls
				// through to return 0 after a rollback.
				return rawId;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		return 0;
	}

	/**
	 * 获取最常用的应用包名(最多6个)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ArrayList getDiscOftenAppPackages(SQLiteDatabase db) {
		// Returns the six most used package names from disc_often_app, or null when the table is
		// empty or the query fails.
		Cursor cursor = null;
		ArrayList<String> packageNames = null;
		try {
			// "use desc limit 6" is passed as the orderBy argument, so SQLite receives "ORDER BY
			// use desc limit 6".
			cursor = db.query("disc_often_app", null, null, null, null, null,
					"use desc limit 6");
			if (cursor != null && cursor.getCount() > 0) {
				packageNames = new ArrayList<String>();
				while (cursor.moveToNext()) {
					String packageName = cursor.getString(cursor
							.getColumnIndex("package_name"));
					packageNames.add(packageName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return packageNames;
	}
	/**
	 * getGameFindByType returns the game_find rows of one type as GameInfo objects, in storage
	 * order; the list is empty when nothing matches or the query throws.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	//游戏发现列表
	public LinkedList getGameFindByType(SQLiteDatabase db, String type) {
		Cursor cursor = null;
		LinkedList gameInfos = new LinkedList<GameInfo>();
		try {
			String sql = "type" + "=?";
			cursor = db.query(gameFind, null, sql, new String[]{type+""}, null, null, null, null);
			if (null != cursor && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
				GameInfo gameInfo = new GameInfo();
				gameInfo.id=cursor.getString(cursor.getColumnIndex("item_id"));
				gameInfo.name=cursor.getString(cursor.getColumnIndex("name"));
				gameInfo.packageName=cursor.getString(cursor.getColumnIndex("package_name"));
				gameInfo.version=cursor.getString(cursor.getColumnIndex("version"));
				gameInfo.versionCode=cursor.getString(cursor.getColumnIndex("version_code"));
				gameInfo.iconUrl=cursor.getString(cursor.getColumnIndex("iconurl"));
				gameInfo.numGood=cursor.getInt(cursor.getColumnIndex("num_good"));
				gameInfo.numCmt=cursor.getInt(cursor.getColumnIndex("num_cmt"));
				gameInfo.numGuide=cursor.getInt(cursor.getColumnIndex("num_guide"));
				gameInfo.label=cursor.getInt(cursor.getColumnIndex("label"));
				gameInfo.star=cursor.getString(cursor.getColumnIndex("star"));
				gameInfo.catId=cursor.getString(cursor.getColumnIndex("cat_id"));
				gameInfo.fileSize=cursor.getString(cursor.getColumnIndex("filesize"));
				gameInfo.category=cursor.getString(cursor.getColumnIndex("category"));
				gameInfo.players=cursor.getString(cursor.getColumnIndex("players"));
				gameInfo.updateTime=cursor.getString(cursor.getColumnIndex("update_time"));
				gameInfo.type=cursor.getString(cursor.getColumnIndex("type"));
				gameInfos.addLast(gameInfo);
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return gameInfos;
	}
	
	/** 自定义查询 */
	private static final String CUSTOM_QUERY = "ms_custom_query";

	/** 首页 游戏发现子分类 */
	private static final String gameFind = "game_find";
	
	   /**
     * 获取导航分类站点从服务器拿的新数据
     */
    public synchronized List getCustomUrls(SQLiteDatabase db, int limit) {
        Cursor cursor = null;
        List urlItems = new ArrayList();
        try {
              String sql = "";
              // A limit of 0 means all rows; any other value is appended to the SQL as a LIMIT.
              if(limit != 0) {
                  sql = "select * from custom_url_from_service limit " + limit;
              } else {
                  sql = "select * from " + "custom_url_from_service";
              }
              cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    CustomUrlInfo urlSite = new CustomUrlInfo();
                    urlSite.sortIndex = cursor.getInt(cursor
                            .getColumnIndex("id"));
                    urlSite.className = cursor.getString(cursor
                            .getColumnIndex("className"));
                    urlSite.classId = cursor.getString(cursor
                            .getColumnIndex("classId"));
                    urlSite.name = cursor
                            .getString(cursor.getColumnIndex("name"));
                    urlSite.url = cursor
                            .getString(cursor.getColumnIndex("url"));
                    urlSite.img = cursor
                            .getString(cursor.getColumnIndex("img"));
                    urlSite.status = cursor.getInt(cursor
                            .getColumnIndex("position"));
                    // Rows from this table are marked non-custom and pre-selected through checked.
                    urlSite.isCustom = false;
                    urlSite.checked = true;
                    urlItems.add(urlSite);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return urlItems;
    }

	/**
	 * 删除自定义查询URL
	 */
	public int deleteCustomQuery(SQLiteDatabase db, int id) {
		try {
			// -1 deletes nothing; any other id removes that ms_custom_query row. Always returns 0.
			if (-1 != id) {
				String sql = "delete from " + CUSTOM_QUERY + " where id=?";
				db.execSQL(sql, new String[] { String.valueOf(id) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int deleteGameFindByType(SQLiteDatabase db, String type) {
		try {
				// Removes all game_find rows of one type; replaceGameFind calls it inside its
				// transaction.
				String sql = "delete from " + gameFind + " where type=?";
				db.execSQL(sql, new String[] { type+"" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 先删再增
	 */
	public int replaceGameFind(SQLiteDatabase db, List gameInfos) {
		// Replaces the rows of one type: the first item's type is cleared, then every item is
		// inserted, all in one transaction.
		int rawId = 0;
		if (gameInfos != null && gameInfos.size() > 0) {
			db.beginTransaction();
			try {
				int length = gameInfos.size();
				
				// Items whose type differs from the first are added without clearing their old
				// rows.
				deleteGameFindByType(db, ((GameInfo)gameInfos.get(0)).type);
				ContentValues values = null;
				for (int i = 0; i < length; i++) {
					GameInfo gameInfo = (GameInfo) gameInfos.get(i);
					values = new ContentValues();
					values.put("item_id", gameInfo.id);//游戏发现专区-每个游戏的id
					values.put("name", gameInfo.name);//名称
					values.put("package_name", gameInfo.packageName);//包名
					values.put("version", gameInfo.version);//版本名
					values.put("version_code", gameInfo.versionCode);//版本号
					values.put("iconurl", gameInfo.iconUrl);//logo
					values.put("num_cmt", gameInfo.numCmt);
					values.put("num_guide", gameInfo.numGuide);
					values.put("label", gameInfo.label);
					values.put("star", gameInfo.star);
					values.put("cat_id", gameInfo.catId);
					values.put("filesize", gameInfo.fileSize);
					values.put("category", gameInfo.category);
					values.put("players", gameInfo.players);
					values.put("update_time", gameInfo.updateTime);
					values.put("type", gameInfo.type);
					long tmpRawId = db.insert(gameFind, null, values);
					rawId += tmpRawId;
				}
				db.setTransactionSuccessful();
				// Sum of rowids on success; 0 after a rollback that also restores the deleted
				// rows.
				return rawId;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		return 0;
	}
	
	/** 游戏发现广告 */
	private final  String gameHallAds = "game_hall_ad"; 
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	//游戏发现广告
	public ArrayList getGameHallAds(SQLiteDatabase db) {
		Cursor cursor = null;
		// Empty list when there are no ads or the query fails.
		ArrayList gameInfos = new ArrayList<AdInfo>();
		try {
			cursor = db.query(gameHallAds, null, null, null, null, null, null, null);
			if (null != cursor && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
				AdInfo gameInfo = new AdInfo();
				gameInfo.id=cursor.getString(cursor.getColumnIndex("appid"));
				gameInfo.picUrl=cursor.getString(cursor.getColumnIndex("picurl"));
				gameInfo.name=cursor.getString(cursor.getColumnIndex("name"));
				gameInfo.packageName=cursor.getString(cursor.getColumnIndex("package_name"));
				gameInfo.version=cursor.getString(cursor.getColumnIndex("version"));
				gameInfo.versionCode=cursor.getString(cursor.getColumnIndex("version_code"));
				gameInfo.iconUrl=cursor.getString(cursor.getColumnIndex("iconurl"));
				gameInfo.fileSize=cursor.getString(cursor.getColumnIndex("filesize"));
				gameInfos.add(gameInfo);
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return gameInfos;
	}
	/**
     * 清空游戏发现广告
     */
    public int clearGameHallAds(SQLiteDatabase db) {
        try {
            String sql = "delete from " + gameHallAds +";";
            // Also called by insertGameHallAds inside its transaction before the new ads go in.
            db.execSQL(sql); // 删除已有的数据
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
    /**
     * 分类时间
     */
    private final  String classTime = "classfy_update";
    
	/**
	 * 更新分类版本
	 */
	public synchronized int updateClassfyVersion(SQLiteDatabase db, int version) {
		ContentValues values = null;
		// Keeps a single version row: update when any row exists, otherwise insert.
		// getClassifyUpdateVersion reads it back.
		long rawId = 0;
		Cursor cursor = null;
		db.beginTransaction();
		try {
			values = new ContentValues();
			String sql = "select * from " + classTime;
			cursor = db.rawQuery(sql, null);
			values.put("version", version);
			if (cursor != null && cursor.getCount() > 0) {
				// No where clause, so every row gets the new version.
				rawId += db.update(classTime, values, null, null);
			} else {
				rawId += db.insert(classTime, null, values);
			}
			db.setTransactionSuccessful();
			// Update count or rowid on success; 0 after a rollback.
			return (int) rawId;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}
	//游戏发现子分类列表(替换)

	public int insertGameFindCats(SQLiteDatabase db, List cats) {
		// Replaces every game category in one transaction: clear first, then insert.
		int rawId = 0;
		if (cats != null && cats.size() > 0) {
			db.beginTransaction();
			try {
				int length = cats.size();

                clearGameCategories(db); // 删除已有的分类
				ContentValues values = null;
				for (int i = 0; i < length; i++) {
					GameFindCatItem cat = (GameFindCatItem) cats.get(i);
					values = new ContentValues();
					values.put("item_id", cat.categoryId);// 分类id
					values.put(CATEGORY_ITEM_URL, cat.link);
					values.put(CATEGORY_ITEM_NAME,
							cat.name);
					long tmpRawId = db.insert("game_find_cat", null, values);
					rawId += tmpRawId;
				}
				db.setTransactionSuccessful();
				// Sum of rowids on success; 0 when an exception rolls the clear back too.
				return rawId;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		return 0;
	}
	/**
	 * 导航类型二级分类
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	synchronized public List getNavigateUrls(SQLiteDatabase db,
			String navigateClassId) {
		// Returns the sort rows stored under navigateClassId, each with its links attached; empty
		// when the key is null.
		List navigateUrlList = new ArrayList<NavigateUrlItem>();
		if (navigateClassId != null) {
			Cursor cursor = null;
			try {
				// Rows are matched on classId, which insertNavigateSorts fills with the parent
				// name.
				String sql = NAVIGATE_SORT_ID + "=?";
				cursor = db.query(NAVIGATE_TABLE, null, sql,
						new String[] { navigateClassId }, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						NavigateUrlItem urlSubCategory = new NavigateUrlItem();
						urlSubCategory.parentName = cursor.getString(cursor
								.getColumnIndex("parentClassName"));
						urlSubCategory.className = cursor.getString(cursor
								.getColumnIndex("childClassName"));
						urlSubCategory.classId = cursor.getString(cursor
								.getColumnIndex("classId"));
						urlSubCategory.subClassId = cursor.getString(cursor
								.getColumnIndex("childClassId"));
						urlSubCategory.name = cursor.getString(cursor
								.getColumnIndex("name"));
						urlSubCategory.url = cursor.getString(cursor
								.getColumnIndex("url"));
						// One more lookup runs for each row while this cursor is still open. The
						// method is synchronized, so calls on the same AppDataCache do not overlap.
						urlSubCategory.links = getNavigateUrlsByClassName(db,
								urlSubCategory.className); // 查询列表
						navigateUrlList.add(urlSubCategory);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return navigateUrlList;
	}


	/**
	 * 删除游戏大厅里的游戏网址
	 */
	public int deleteGameUrl(SQLiteDatabase db, int id) {
		int rawId = 0;
		try {
			// -1 deletes nothing and returns 0; otherwise the number of game_url rows removed.
			if (-1 != id) {
				rawId = db.delete("game_url", "id = ?",
						new String[] { String.valueOf(id) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rawId;
	}
	/**
	 * 游戏发现专题(替换)
	 */
	public int insertGameFindSpecials(SQLiteDatabase db, List specials) {
		// Replaces the specials of the first item's type in one transaction, like replaceGameFind
		// does for game_find.
		int rawId = 0;
		if (specials != null && specials.size() > 0) {
			db.beginTransaction();
			try {
				// Runs inside the transaction, so a failed insert also restores the deleted
				// specials.
				deleteSpecialByType(  db, ((SubjectItem)specials.get(0)).type);
				ContentValues gameFindValues = null;
				int length = specials.size();
				for (int i = 0; i < length; i++) {
					SubjectItem specialItem = (SubjectItem) specials.get(i);
					gameFindValues = new ContentValues();
					gameFindValues.put("item_id", specialItem.id);
					gameFindValues.put("picurl", specialItem.imageUrl);
					gameFindValues.put("title", specialItem.title);
					gameFindValues.put("type", specialItem.type);
					long tempRawId = db.insert("game_find_special", null,
							gameFindValues);
					rawId += tempRawId;
				}
				db.setTransactionSuccessful();
				return rawId;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		return 0;
	}
	
	/**
	 * 游戏大厅-我的游戏
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public HashMap getGameHallMyGames(SQLiteDatabase db) {
		Cursor cursor = null;
		// null, not an empty map, when the table is empty or the query fails.
		HashMap map = null;
		try {
			cursor = db.query(gameMyGameTable, null, null, null, null, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				map = new HashMap();
				while (cursor.moveToNext()) {
					GuideInfo guide = new GuideInfo();
					guide.guideId = cursor.getString(cursor
							.getColumnIndex(APP_ID_GAME_MY));
					guide.packageName = cursor.getString(cursor
							.getColumnIndex(PACKAGE_NAME_GAME_MY));
					guide.numGuide = cursor.getString(cursor
							.getColumnIndex(GONGNGUE));
					// Keyed by package name, so duplicate rows from saveGameHallGame collapse to
					// the last one read.
					map.put(guide.packageName, guide);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return map;
	}
	
    public synchronized void deleteAppClicks(SQLiteDatabase db, String vt) {
        try {
            // A null vt removes every app click counter; otherwise only those of that view type.
            if(vt == null) {
                String sql = "delete from " + appClickTable + ";";
                db.execSQL(sql); // 删除已有的数据            
            } else {
                db.delete(appClickTable, "vt = ?", new String[] {vt});
            }
        }catch (Exception e) {
            e.printStackTrace();
        } 
    }
    
    public int deleteGameServerUrl(SQLiteDatabase db, int id) {
        int rawId = 0;
        try {
            // -1 deletes nothing; otherwise removes one game_server_url row by id.
            if (-1 != id) {
                rawId = db.delete("game_server_url", "id = ?", new String[] { String.valueOf(id) });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rawId;
    }

	/**
	 * 专题详情(先删同类型再增)
	 */
	public int insertGameFindSpecialDetails(SQLiteDatabase db, List details) {
		// Replaces the detail rows of the first item's type in one transaction.
		int rawId = 0;
		if (details != null && details.size() > 0) {
			db.beginTransaction();
			try {
				// deleteGameSpecialDetail catches its own errors, so a failed delete does not stop
				// the inserts.
				deleteGameSpecialDetail(db, ((GameSubject) details.get(0)).type);
				ContentValues values = null;
				int length = details.size();
				for (int i = 0; i < length; i++) {
					GameSubject detail = (GameSubject) details.get(i);
					values = new ContentValues();
					values.put("item_id", detail.id);
					values.put("name", detail.name);
					values.put("package_name", detail.packageName);
					values.put("version", detail.version);
					values.put("version_code", detail.versionCode);
					values.put("iconurl", detail.iconUrl);
					values.put("videopic", detail.videoPic);
					values.put("videourl", detail.videoUrl);
					values.put("description", detail.description);
					values.put("review", detail.review);
					values.put("type", detail.type);
					long tempRawId = db.insert(gameFindSpecialDetailTable, null, values);
					rawId += tempRawId;
				}
				db.setTransactionSuccessful();
				return rawId;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		return 0;
	}

	/**
	 * 按vt查询应用点击记录
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ArrayList getAppClicks(SQLiteDatabase db, String vt) {
		ArrayList appClicks = new ArrayList<AppClickInfo>();
		Cursor cursor = null;
		try {
			// Reads the counters addAppClick keeps for one view type.
			cursor = db.rawQuery("select * from app_click where vt = ?", new String[] { vt });
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));
					String clickCount = cursor.getString(cursor.getColumnIndex("clickCount"));
					appClicks.add(new AppClickInfo(appName, appPackName, clickCount));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return appClicks;
	}
 
	/**
	 * Column and table names used by insertNewsList, getGameHallMyGames, insertGameFindCats and
	 * getNavigateUrls; the other methods spell the same names as literals.
	 */
	private final static  String NEWS_ITEM_CATEGORY_ID = "category";
	private static final String NEWS_ID = "nid";
	private static final  String NEWS_CREATE_TIME = "ts";
	private static final String NEWS_TITLE = "title";
	private static final  String NEWS_FROM_SITE = "site";
	private static final String NEWS_FROM_SITE_TIME = "sourcets";
	private static final  String NEWS_HREF = "url";
	private static final  String NEWS_IMAGE_HREF = "image_url";
	private static final String NEWS_IMAGE_HEIGH = "image_height";
	private static final  String NEWS_IMAGE_WIDTH = "image_width";
	private static final String NEWS_CONTENT = "contents";
	private final static  String TABLE_NEWS = "news_list_cache";
	private static final String GONGNGUE = "gongnue";
	private final static  String PACKAGE_NAME_GAME_MY = "package_name";
	private final static  String APP_ID_GAME_MY = "appid";
	private static final  String CATEGORY_ITEM_URL = "url";
	private static final String CATEGORY_ITEM_NAME = "name";
	private final static  String NAVIGATE_SORT_ID = "classId";
	private final static  String NAVIGATE_TABLE = "navigate_url_sort";
}
