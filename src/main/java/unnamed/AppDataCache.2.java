package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * @ClassName: AppDataCache 
 * @Description: APP 数据缓存
 */
public class AppDataCache {
	public final String appCategory;
	public final String appExtra;
	
	public final String appUpdateTable;
	public final String gameMyGameTable;
	
	public final String appIndex;
	public final String appSuffix;

	/** 上下文 **/
	static Context appContext = null;
	
	
	private SQLiteDatabase readDatabase;
	private SQLiteDatabase readDatabase2;
	
	/**
	 * Upserts each resource by package name plus column id, where the column id value comes from
	 * appPermissions. All writes share one transaction, so any exception rolls back every row and
	 * the method returns 0.
	 */
	public synchronized  int saveResources(SQLiteDatabase db, List<AppResource> aps, int versionCodeFlg) {
		int insertNum = 0;
		if (aps == null) {
			return 0;
		}
		db.beginTransaction();// 手动设置開始事务
		Cursor c = null;
		try {
			for (AppResource ap : aps) {
				String[] col = { "resourceId" };
				c = db.query("appresource", col, "appPackName = ? and appColumnId = ?",
						new String[] {  ap.appPackName, ap.appPermissions }, null, null,
						null);
				// Status 5 records the current size as equal to the max size, so both the update
				// and the insert store a full progress value.
				if (ap.appStatus == 5) {
					ap.appUpdateState=ap.fileMaxSize;
				}
				if (c != null && c.getCount() > 0) {// 存在
					ContentValues cv = new ContentValues();
					// Existing rows get only their status, current size and max size refreshed.
					// The status is the caller's flag, not ap.appStatus.
					cv.put("appStatus", versionCodeFlg);
					cv.put("currentSize", ap.appUpdateState);
					cv.put("maxSize", ap.fileMaxSize);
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
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Matches on package name alone, so one existing row per package is moved to the given column
	 * and status instead of a new row being added.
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
					cv.put("appStatus", ap.appStatus);
					cv.put("appColumnId", oldVersionCodeFlg);
					insertNum += db.update("appresource", cv, "appPackName = ? ",
							new String[] {  ap.appPackName });
				} else {// 不存在该游戏
					ContentValues cv = new ContentValues();
					cv.put("resourceId", ap.appResourceId);
					cv.put("appName", ap.appName);
					cv.put("appPackName", ap.appPackName);
					cv.put("appColumnId", oldVersionCodeFlg);
					cv.put("appIconUrl", ap.appIconUrl);
					cv.put("appDownloadUrl", ap.appDownloadUrl);
					cv.put("appFileSize", ap.appFileSize);
					cv.put("appStatus", ap.appStatus);
					cv.put("currentSize", ap.appUpdateState);
					cv.put("maxSize", ap.fileMaxSize);
					insertNum += db.insert("appresource", null, cv);
				}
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
			// The caller's list is emptied on every path, including failure and rollback.
			aps.clear();
		}
		return insertNum;
	}
	
	/** 保存资源 */
	public synchronized  int saveNecessaryResources(SQLiteDatabase db,Map<Integer,String> map, Map<Integer,List<AppResource>> aps, String md5) {
		int insertNum = 0;
		if (aps == null||db==null) {
			return 0;
		}
		db.execSQL("delete from "+"necess_resource");
		Cursor c = null;
		try {
			// A type key missing from map stores a null class name and parent name.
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
					cv.put("appColumnName", ap.appVersionName);
					cv.put("star", ap.retryLimit);
					cv.put("detailUrl", ap.appMd5);
					cv.put("downCount", ap.fileSizeLimit);
					
					//辅助字段 
					cv.put("tabname", "necessary");
					cv.put("className", map.get(type));
					insertNum += db.insert("necess_resource", null, cv);
				}
				// 类目记录,不计入返回数
				ContentValues cv = new ContentValues();
				cv.put("grandparentName", "nece");
				cv.put("parentName", map.get(type));
				cv.put("parentId", type);
				db.insert("necess_resource", null, cv);
			}
			// md5 记录,不计入返回数
			ContentValues cv = new ContentValues();
			cv.put("grandparentName", "necemd5");
			cv.put("md5", md5);
			db.insert("necess_resource", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
			insertNum = 0;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return insertNum;
	}

	
	/**
	 * This method is not synchronized, unlike the other writers.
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
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
				appid=cursor.getString(cursor.getColumnIndex("appid"));
				ContentValues cv=new ContentValues();
				cv.put("appid", info.guideId);
				cv.put("gongnue", info.numGuide);
				insertNum += db.update("game_hall_my_game", cv, "package_name=?",
						new String[] { info.packageName });
			}
			// The insert runs when no row matched, or when the matched row's appid was null or
			// empty. In that second case the update above has already run as well.
			if(appid==null||"".equals(appid)){
				ContentValues cv = new ContentValues();
				cv.put("appid", info.guideId);
				cv.put("package_name", info.packageName);
				cv.put("gongnue", info.numGuide);
				insertNum += db.insert("game_hall_my_game", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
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
			// Non-custom items return 0 without writing anything. The finally block still ends the
			// transaction, and no commit is marked.
			if(game.isCustom ==false){
				return insertNum;
			}
			cv.put("isCustom",game.isCustom);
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
	/**
	 * Databases are opened lazily and cached per instance: 0 gives the writable one, 1 the
	 * readable one, and any other value throws. Being synchronized, concurrent first calls open
	 * only one helper per mode.
	 */
	public synchronized  SQLiteDatabase getDatabase(int what){
		SQLiteDatabase db=null;
			if(0==what){
				if(null==readDatabase2){
					 readDatabase2 = new NavigateDbHelper(this, appContext).getWritableDatabase();
				}
				db=readDatabase2; 
			}else if(1==what){
				if(null==readDatabase){
					 readDatabase = new NavigateDbHelper(this, appContext).getReadableDatabase();
				}
				db=readDatabase;
			}else{
				throw new RuntimeException("错误的读写标记");
			}
		return db;
	}
	/**
	 * Returns resources in the column keyed by package name, with each status reconciled against
	 * the device: installed becomes 6, a present APK file becomes 5, and a missing file becomes 0.
	 * Rows that end at status 0 are never returned.
	 */
	public HashMap queryResourcesByColumn(SQLiteDatabase db,int columnId){
		Cursor cursor = null;
		boolean isNeed = false;
		try {
			// Rows come in descending status order, so if a package appears more than once, the
			// last row read, which has the lowest status, wins in the map.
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
					// Packages whose name hash is already in resourceCache are skipped entirely.
					if(AppPackageUtil.resourceCache != null && AppPackageUtil.resourceCache.containsKey(appPackName.hashCode())) {
						continue;
					}
					isNeed = false;
					AppResource resource = new AppResource();
					resource.appResourceId = appResourceId;
					resource.appName = appName;
					resource.appPackName = appPackName;
					resource.appFileSize = appFileSize;
					resource.appPermissions = appColumnId;
					resource.appIconUrl = appIconUrl;
					resource.appDownloadUrl = appDownloadUrl;
					resource.appRating = newVersionCode;
					// 既处理安装的情况,也处理非安装的情况
					if (AppPackageUtil.isInstalled(appContext, appPackName)) {
						// Being installed overrides any stored status. isUpdatable is set only
						// when the stored newVersionCode is strictly greater than the installed
						// one, and it stays false if the version lookup fails.
						appStatus = 6;
						
						try{
							resource.appVersionCode = AppPackageUtil.getInstalledVersionCode(appContext, appPackName);
							if(newVersionCode>resource.appVersionCode){
								resource.isUpdatable = true;
							}
						}catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						isNeed = true;
					} else if (appStatus == 0) {
						try {
							File file = new File(StorageUtils.getApkDir()+"/"+resource.appPackName+".apk");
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
							File file = new File(StorageUtils.getApkDir()+"/"+resource.appPackName+".apk");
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
							// When the package name equals the resource id, isNeed stays false, so
							// a row marked installed but not present is dropped.
							if (!resource.appPackName.equals(resource.appResourceId)) {
								File file = new File(StorageUtils.getApkDir()+"/"+resource.appPackName+".apk");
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
							// Status 4 looks in the pending directory rather than the normal APK
							// directory.
							File file = new File(StorageUtils.getPendingApkDir()+"/"+resource.appPackName+".apk");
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
						isNeed = true;
					}
					resource.appStatus = appStatus;
					resource.appUpdateState = currentSize;
					resource.fileMaxSize = maxSize;
					resource.isDownloading = true;
					resource.appTags = appTags;
					// Both conditions are required. For example, a status 0 row with no APK file
					// sets isNeed but is still left out.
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
	 * Status 7 rows are returned unchanged without any device check. Every other row is kept only
	 * if the package is installed, and it is then reported with status 6 whatever its stored
	 * status was.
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

}
