package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads and writes the app's SQLite tables. Every method works on the database passed in and does
 * not open or close it.
 */
public class AppDataCache {
	/**
	 * loadAppResources and loadAppUpdates pass this to the install and version lookups.
	 */
	static Context appContext = null;

	public final String cacheTable;
	public final String newsClassTable;
	public final String appIndex;
	public final String appExtra;
	public final String appResourceTable;
	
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
			// limit is concatenated into the SQL while columnId is bound. A later row with the
			// same package name replaces the earlier entry in the map.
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
					int appVersionCode = cursor.getInt(cursor
							.getColumnIndex("currentSize"));
					int appUpdateState = cursor.getInt(cursor
							.getColumnIndex("maxSize"));
					int appRating = cursor.getInt(cursor
							.getColumnIndex("newVersionCode"));
					// Packages whose name hash is already in resourceCache are skipped. A null
					// package name would throw here.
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
							appStatus = 6;
							try {
								resource.appVersionCode = AppPackageUtil
										.getInstalledVersionCode(appContext,
												appPackName);
								// appRating holds the newVersionCode column, so the entry is
								// marked updatable when the stored code is higher than the
								// installed one, e.g. 12 against 10.
								if (appRating > resource.appVersionCode) {
									resource.isUpdatable = true;
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						} else if (appStatus == 5) {
							try {
								// A package that is not installed but is recorded as downloaded
								// (5) drops to 0 when its apk is gone from the download directory.
								File file = new File(StorageUtils.getDownloadDir() + "/"
										+ resource.appPackName + ".apk");
								if (!file.exists()) {
									appStatus = 0;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								// A row stored as 6 whose package is no longer installed drops to
								// 5 if its apk is still in the download directory, otherwise to 0.
								// A row whose package name equals its resource id keeps 6.
								if (appStatus == 6 && !resource.appPackName.equals(resource.appResourceId)) {
									File file = new File(StorageUtils.getDownloadDir()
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
					// Only installed entries (6) and status 7 entries are returned. Rows that end
					// at 0 or 5 are left out of the map.
					if (appStatus == 6 || appStatus == 7) {
						appResources.put(resource.appPackName, resource);
					}				
				}
			}
 
			// Query and cursor errors are not caught here and reach the caller; the cursor is
			// still closed.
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

		LinkedList<SubjectItem> items = new LinkedList<SubjectItem>();
		Cursor cursor = null;
		try {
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
		// Never null: an empty list means no rows or a failed query.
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
			cursor = database.query("appresource",new String[] { "appColumnId" }, "appPackName = ?",new String[] { packname }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// The first delete removes every row for the package. The loop repeats it once
					// per row matched before deleting, and the later passes delete nothing.
					database.delete("appresource", "appPackName = ?",new String[] { packname });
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
		db.beginTransaction();
		try {
			db.execSQL("update downloadrecord set downloadedlen=? where resourceId=?",
					new Object[] {count, url});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If setTransactionSuccessful was not reached, the update is rolled back here. Errors
			// are only printed.
			db.endTransaction();
		}
	}
	
	public int deleteSpecialByType(SQLiteDatabase db,int type){
		try {
			// Always returns 0, whether rows were deleted or the statement failed.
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
	public int updateCustomUrl(SQLiteDatabase database,UrlItem item) {
		int result = 0;
		try {
			
			ContentValues values = new ContentValues();
			values.put("name", item.name);
			values.put("url", item.url);
			// The row is matched on id against sortIndex. 0 is returned even when no row matches;
			// -1 only on an exception.
			database.update("custom_url", values, "id = ?",new String[] { String.valueOf(item.sortIndex) });		} catch (Exception e) {
			result = -1;
			e.printStackTrace();
		} 
		return result;
	}
	
	public int queryNewVersionCode(SQLiteDatabase database, AppResource updateItem) {
		int newVersionCode = 0;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + "appresource"
					+ " where appPackName=? ", new String[]{updateItem.appPackName});
			if (cursor != null && cursor.getCount() > 0) {
				
				// With several rows for the package, the last row's value wins. 0 means no row or
				// a failed query.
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
			// Only the first matching row is read. 0 covers no row and any error, including a null
			// cursor.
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
		int result = 0;
		if (items == null) {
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
					while (cursor.moveToNext()) {
						values.put("newVersionCode", item.appRating);
						values.put("appDownloadUrl", item.appDownloadUrl);
						values.put("newVersion", item.appDeveloper);
						values.put("newVersionSize", item.appDownloadCount);
						values.put("creatTime", item.appCategory);
						values.put("updateDescrip", item.appUpdateTime);
						// Each matching row runs this update once, and each update hits every row
						// with the package. So two duplicate rows make result grow by 4, and items
						// that get inserted add nothing to result.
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
					
					database.insert("app_update", null, values);
				}
				// Closing per item keeps only one cursor open at a time. The finally block closes
				// the cursor of an item interrupted by an exception.
				cursor.close();
			}
			// Any exception rolls back the whole batch and returns 0. An empty list commits
			// nothing and returns 0.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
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
		int result = 0;
		try {
			
			ContentValues values = new ContentValues();
			values.put("name", item.name);
			values.put("url", item.url);
			// 0 is returned even when no row has this id; -1 only on an exception.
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
			cursor = database.query("news_image_cache", null,
					"nid=? and category=?", new String[] { nid, category }, null,
					null, null);
			NewsItem item = null;
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first matching row is read. null means no row or a failed query.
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

	public List<AppResource> loadAppUpdates(SQLiteDatabase database) {
		Cursor cursor = null;
		// The total is reset before the query, so it stays 0 if the query throws. Afterwards it
		// holds the sum of newVersionSize over the listed updates only.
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
					int Ignored = cursor.getInt(cursor.getColumnIndex("Ignored"));
					// Packages that are not installed are skipped, and so are rows whose stored
					// code is not above the installed one.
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
							if (appRating > item.appVersionCode) {
								// 已下载的安装包比新版本旧时删除
								File file = new File(StorageUtils.getUpdateDir()
										+ "/" + item.appName+".apk");
								// The apk is deleted even when the update is ignored. An archive
								// whose version code is at least newVersionCode is kept.
								if (file.exists() && file.length() > 0 && appRating > AppPackageUtil.getArchiveVersionCode(
										appContext, file)) {
									file.delete();
								}
								item.isUpdatable = true;
							  // Ignored == 1 keeps the update out of both the list and the total.
							  if(1 != Ignored){
								items.add(item);
								CategoryConstants.poiCategoryTotal += item.appDownloadCount;
								}
							}
						} catch (PackageManager.NameNotFoundException e) {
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
			// Errors are swallowed without being logged.
			db.execSQL("delete from downloadrecord where resourceId=?",
					new String[] { resourceId });
		} catch (Exception e) {
		} 
	}
	
	public synchronized int insertCustomQuery(SQLiteDatabase db,
			UrlItem item){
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
			// Returning here ends the transaction without marking it successful, so nothing is
			// committed and 0 is returned.
			if(!item.isCustom){
				return result;
			}
			inLists.put("isCustom", item.isCustom);
			// insert returns the new row id or -1, so result is a row id rather than a count.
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
			// A null category deletes nothing. The return value is always 0.
			if (cateId != null) {
				db.execSQL("delete from " + "news_list_cache" + " where category=?",new String[] { cateId });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return 0;
	}
	
	public synchronized int recordFileClick(SQLiteDatabase db, String filename, String type){
		Cursor cursor = null;
		try {
			ContentValues values = new ContentValues();
			int result = 0;
			// The read and the write are separate statements. synchronized keeps calls on this
			// instance from losing an increment, but it does not cover calls through another
			// instance.
			cursor = db.query("file_click_record", new String[]{"clickCount"}, "tabId=? and vt=?", new String[]{filename,type}, null, null, null);
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				values.put("clickCount", cursor.getInt(cursor.getColumnIndex("clickCount"))+1);
				result += db.update("file_click_record", values, "tabId=? and vt = ?", new String[]{filename, type});
			}else{
				values.put("type", "tab");
				values.put("tabId", filename);
				values.put("vt", type);
				values.put("clickCount", 1);
				result += db.insert("file_click_record", null, values);
			}
			// This is the updated row count, or the inserted row id for a new record; 0 after an
			// exception.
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
	
}
