package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppDataCache {

	static Context appContext = null;
	public final String appResourceTable;
	public final String appCategory;
	public final String appExtra;
	public final String appSuffix;

	public final String appIndex;

	/**
	 * Reconciles the play-stats table with fileResources inside one transaction and returns the
	 * ordered list: new installs, then played games, then never-played games.
	 */
	public LinkedList syncMyGameStats(SQLiteDatabase db, Map<String, ?> fileResources, HallLoaderTask hallLoaderTask) {
		LinkedList<GameTongjiItem> tongjiItems = null;

		Cursor cursor = null;
		db.beginTransaction();
		try {
			tongjiItems = new LinkedList<GameTongjiItem>();
			ArrayList<GameTongjiItem> newInstallItems = new ArrayList<GameTongjiItem>();
			ArrayList<GameTongjiItem> unfinishTJItems = new ArrayList<GameTongjiItem>();

			cursor = db.query("game_hall_my_game_tongji", null, null, null, null, null, null, null);

			if (cursor != null && cursor.getCount() > 0) {
				Map<String, GameTongjiItem> tongjiMap = new HashMap<String, GameTongjiItem>();
				while (cursor.moveToNext()) {
					String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
					String cishu = cursor.getString(cursor.getColumnIndex("cishu"));
					String time = cursor.getString(cursor.getColumnIndex("time"));

					GameTongjiItem gti = new GameTongjiItem();
					gti.packageName = packageName;
					gti.playCount = cishu;
					gti.lastPlayTime = time;

					// If the table holds the same package twice, the later row replaces the
					// earlier one in the map.
					tongjiMap.put(gti.packageName, gti);
				}
				cursor.close();
				cursor = null;
				Set<String> tjPackageNames = tongjiMap.keySet();

				// The result holds only packages present in fileResources; table rows for other
				// packages stay in the table but are left out of the list.
				for (String fpn : fileResources.keySet()) {
					if (tjPackageNames.contains(fpn)) {
						GameTongjiItem item = tongjiMap.get(fpn);
						// A time of "0" marks a game that was added but never played; those rows
						// go to the tail.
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
						db.insert("game_hall_my_game_tongji", null, newItemCV);

						GameTongjiItem item = new GameTongjiItem();
						item.packageName = fpn;
						item.playCount = "0";
						item.lastPlayTime = "0";
						newInstallItems.add(item);
					}
				}
				// Only played items are sorted here, using GameTongjiItem's own ordering, so new
				// and never-played items keep their fixed places at the two ends.
				Collections.sort(tongjiItems);

				// newly added games go first, games never played go last
				for (GameTongjiItem item : newInstallItems) {
					tongjiItems.addFirst(item);
				}

				for (GameTongjiItem item : unfinishTJItems) {
					tongjiItems.addLast(item);
				}

				// mode 1 means new games were added, 2 means none were, and 3 (below) means the
				// table was empty or could not be read.
				if (newInstallItems.size() > 0) {
					hallLoaderTask.mode = 1;
				} else {
					hallLoaderTask.mode = 2;
				}

			} else {
				hallLoaderTask.mode = 3;
				for (String fpn : fileResources.keySet()) {
					ContentValues newItemCV = new ContentValues();
					newItemCV.put("package_name", fpn);
					newItemCV.put("cishu", "0");
					newItemCV.put("time", "0");
					db.insert("game_hall_my_game_tongji", null, newItemCV);

					GameTongjiItem item = new GameTongjiItem();
					item.packageName = fpn;
					item.playCount = "0";
					item.lastPlayTime = "0";
					tongjiItems.addLast(item);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null, and since the transaction is not marked successful, the
			// rows inserted above are rolled back.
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
					// AppResource fields are reused: appColumnId goes in appPermissions,
					// newVersionCode in appRating, currentSize in appUpdateState.
					resource.appPermissions = appColumnId;
					resource.appIconUrl = appIconUrl;
					resource.appDownloadUrl = appDownloadUrl;
					resource.appRating = newVersionCode;

					// Only rows with status 5 whose apk is still in the download directory are
					// returned.
					if (appStatus == 5) {
						try {
							File appStoreFile = new File(StorageUtils.getDownloadDir() + "/" + resource.appPackName + ".apk");
							if (appStoreFile.exists()) {
								// appContext is static and must be set before this runs.
								resource.icon = AppPackageUtil.getArchiveIcon(appContext.getApplicationContext(),
										appStoreFile.getAbsolutePath());
								resource.appDescription = AppPackageUtil.getArchiveVersionName(appContext, appStoreFile);
								resource.appStatus = appStatus;
								resource.appUpdateState = currentSize;
								resource.fileMaxSize = maxSize;
								resource.isDownloading = true;
								list.add(resource);
							}
						} catch (Exception e) {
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
			db.delete("app_update", "appPackName=?", new String[] { appPackName });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void saveDownloadRecord(SQLiteDatabase db, String urlstr, int threadid, int position, long fileLength) {
		Cursor cursor = db.query("downloadrecord", new String[] { "id" }, "resourceId=? and threadid=?", new String[] {
				urlstr, String.valueOf(threadid) }, null, null, null);
		try {
			// Removing earlier records first keeps one record per resource and thread for writes
			// made through this method.
			while (cursor.moveToNext()) {
				db.delete("downloadrecord", "id = ?", new String[] { String.valueOf(cursor.getInt(0)) });
			}
			ContentValues values = new ContentValues();
			values.put("resourceId", urlstr);
			values.put("threadid", threadid);
			values.put("downloadedlen", position);
			values.put("filesize", fileLength);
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
			// Only the row matching both package name and column id is deleted.
			mDb.delete("appresource", "appPackName = ? and appColumnId = ?", new String[] { pkgName,
					appColumnId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized int insertCustomUrl(final SQLiteDatabase mDb, CustomUrlInfo webitem) {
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

			// Non-custom items return 0, and the transaction ends without success, so nothing is
			// written.
			if (false == webitem.isCustom) {
				return row;
			}
			cv.put("isCustom", webitem.isCustom);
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
		int row = 0;
		Cursor cursor = null;
		ContentValues cv = new ContentValues();
		cursor = mDb.query("appresource", new String[] { "resourceId" }, "appPackName = ?",
				new String[] { resource.appPackName }, null, null, null);
		// The update keeps the stored appPackName and appColumnId and rewrites every row with this
		// package name.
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
			// The int holds the new row id, or -1 if the insert failed.
			row += mDb.insert("appresource", null, cv);
		}

		if (cursor != null) {
			cursor.close();
		}
		return row;
	}

	public int insertGameHallAds(final SQLiteDatabase mdb, ArrayList<AdInfo> ads) {
		int row = 0;
		// A null or empty list leaves the stored ads untouched.
		if (ads == null || ads.size() <= 0) {
			return row;
		}
		mdb.beginTransaction();
		try {
			// Clearing and reinserting share one transaction, so a failed insert restores the
			// previous ads.
			clearGameHallAds(mdb);
			for (int i = 0; i < ads.size(); i++) {
				AdInfo ai = ads.get(i);
				ContentValues cv = new ContentValues();
				cv.put("appid", ai.appId);
				cv.put("picurl", ai.picUrl);
				cv.put("name", ai.name);
				cv.put("package_name", ai.packageName);
				cv.put("version", ai.version);
				cv.put("version_code", ai.versionCode);
				cv.put("iconurl", ai.iconUrl);
				cv.put("filesize", ai.fileSize);
				// This adds insert return values (row ids, or -1 per failed row), not a row count.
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

	public synchronized int updateResourceVersions(SQLiteDatabase mDb, List newVersionResources) {
		int row = 0;

		Cursor cursor = null;
		// A null list returns 0 without opening a transaction.
		if (newVersionResources != null) {
			mDb.beginTransaction();
			try {
				for (Iterator iterator = newVersionResources.iterator(); iterator.hasNext();) {
					AppResource resource = (AppResource) iterator.next();
					cursor = mDb.query("appresource", new String[] { "resourceId" }, "appPackName =? ",
							new String[] { resource.appPackName }, null, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						ContentValues cv = new ContentValues();
						// The update runs once per matching row and touches every row of the
						// package each time, so two matching rows add 4 to the count.
						while (cursor.moveToNext()) {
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
				int i = 0;
				// On failure this returns 0 and the transaction rolls back every earlier update in
				// the list.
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

	public synchronized int insertDeletedUrl(final SQLiteDatabase mDb, GameUrlInfo webitem) {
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
		return row;
	}

	public NewsItem getNewsCache(SQLiteDatabase db, String nid, String category) {
		Cursor c = null;
		NewsItem newsItem = null;
		try {
			// A null nid returns null without a query; only the first matching row is read.
			if (nid != null) {
				c = db.query("news_list_cache", null, "nid=? and category=?", new String[] { nid, category }, null,
						null, null);
				if (c != null && c.getCount() > 0) {
					newsItem = new NewsItem();
					if (c.moveToNext()) {
						newsItem.nid = c.getString(c.getColumnIndex("nid"));
						newsItem.ts = c.getString(c.getColumnIndex("ts"));
						newsItem.title = c.getString(c.getColumnIndex("title"));
						newsItem.site = c.getString(c.getColumnIndex("site"));
						newsItem.categoryId = c.getString(c.getColumnIndex("category"));
						newsItem.sourcets = c.getString(c.getColumnIndex("sourcets"));
						newsItem.url = c.getString(c.getColumnIndex("url"));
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
			newsItem = null;
		} finally {
			if (c != null)
				c.close();
		}
		return newsItem;
	}

	public ArrayList getInstalledAppResources(SQLiteDatabase db) {
		Cursor cursor = null;
		ArrayList list = new ArrayList();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("select * ");
			sql.append(" from " + "appresource" + " where appColumnId=? or appColumnId=? ");
			sql.append(" order by appStatus desc");
			// Only column ids "1" and "2" are read, highest appStatus first.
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

					cursor.getInt(cursor.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor.getColumnIndex("maxSize"));
					int newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));

					// Rows whose package is no longer installed are dropped.
					if (AppPackageUtil.isInstalled(appContext, appPackName)) {
						AppResource resource = new AppResource();
						try {
							resource.appVersionCode = AppPackageUtil.getInstalledVersionCode(appContext, appPackName);
							// isUpdatable is set only when the stored newVersionCode is greater
							// than the installed version code.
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
						// Every returned item gets status 6, whatever is stored.
						resource.appStatus = 6;
						resource.appUpdateState = currentSize;
						resource.fileMaxSize = maxSize;
						resource.isDownloading = true;
						resource.appTags = appActName;
						// One fixed package name is always left out of the result.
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
}
