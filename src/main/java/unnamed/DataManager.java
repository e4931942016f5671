package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.model.request.ClassMoreClick;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

//缓存管理器
public class DataManager {
	static Context context = null;
	public final String appCategory;
	public final String appIndex;
	public final String appExtra;
	public final String discOftenAppTable;
	public final String appDetail;

	public LinkedList getCategoryTitles(SQLiteDatabase database) {//获取分类标题
		LinkedList categories = new LinkedList();
		Cursor cursor = null;
		try {
			cursor = database.query("app_cat_title", null, null, null, null,
					null, null);
			// A missing table or read error is printed and an empty list is returned, never null.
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
			// The cursor is closed here, but the database belongs to the caller and stays open.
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
			cursor = s.query("website_deleted_url", null, null, null, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					UrlItem url = new UrlItem();
					// The id column feeds sortIndex and position feeds status. Every item read
					// here is marked custom.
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
					if (classId != null && !classId.equals("2677")
							&& !classId.equals("") && !classId.equals("null")) {
						// The result starts with a comma, so ids "12" and "34" give ",12,34", and
						// no usable ids give "". Null, empty, the text "null" and "2677" are
						// skipped.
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
				// The clear runs inside the same transaction as the insert, so the table keeps
				// only this item, and a failed insert also undoes the clear.
				clearNewsImageCache(s);
				ContentValues values = new ContentValues();
				values.put("nid", ni.nid);
				values.put("ts", ni.ts);
				values.put("title", ni.title);
				values.put("site", ni.site);
				values.put("category", ni.categoryId);
				values.put("sourcets", ni.sourcets);
				values.put("url", ni.url);
				if (ni.image != null) {
					values.put("image_url", ni.image.url);
					values.put("image_height", ni.image.height);
					values.put("image_width", ni.image.width);
				}

				values.put("contents", ni.contents);
				// insert returns the new row id, or -1 on failure, so the result is a row id and
				// not a count.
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

	public synchronized int saveCustomUrl(SQLiteDatabase s, UrlItem item) {
		int resultId = 0;
		s.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("classId", item.classId);
			values.put("img", item.img);
			// A non-custom item returns 0 before any write; the finally block still ends the open
			// transaction.
			if (!item.isCustom) {
				return resultId;
			}
			values.put("isCustom", item.isCustom);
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
		Cursor cursor = db.query("appresource", new String[] { "resourceId" },
				"appPackName = ?", new String[] { appResource.appPackName },
				null, null, null);
		// An existing package only has its status refreshed; the other columns keep their first
		// saved values.
		if (cursor != null && cursor.getCount() > 0) {
			values.put("appStatus", appResource.appStatus);
			resultId += db.update("appresource", values,
					"appPackName = ?", new String[] { appResource.appPackName });
		} else {
			values.put("resourceId", appResource.appResourceId);
			values.put("appName", appResource.appName);
			values.put("appPackName", appResource.appPackName);
			// appColumnId holds appPermissions and appActName holds appTags; saveAppResources
			// matches on the same appColumnId mapping.
			values.put("appColumnId", appResource.appPermissions);
			values.put("appStatus", appResource.appStatus);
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
		if (classMoreClick == null) {
			return resultId;
		}
		db.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = db.query("class_more_clickcount", null, " classId=? ",
					new String[] { classMoreClick.getClassId() }, null, null,
					null);
			// Only the first matching row is read; the incoming counts are added to its stored
			// counts.
			if (cursor != null && cursor.getCount() > 0) {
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
			String sql = "select downloadedlen from downloadrecord"
					+ " where resourceId=? and threadid =?";
			cursor = db.rawQuery(sql, new String[] { resourceId,
					String.valueOf(threadId) });
			// No row or any error leaves the length at 0. threadId is bound as text.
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

	/**
	 * The read-then-write is not in a transaction; synchronized serializes it only across calls on
	 * this instance.
	 */
	public synchronized int addAppClick(SQLiteDatabase db, String appName, String appPackName,
			String viewType) {
		int resultId = 0;
		ContentValues values = new ContentValues();
		Cursor cursor = null;
		try {
			cursor = db.query("app_click", new String[] { "clickCount" },
					"appPackName=? and vt = ?", new String[] { appPackName,
							viewType }, null, null, null);
			// The key is package plus vt. The first click inserts a count of 1 with saveTime, and
			// later clicks only add one.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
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
				values.put("saveTime", CurrentTime.startTime);
				resultId += db.insert("app_click", null, values);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultId;
	}

	public int recordOftenApps(SQLiteDatabase db, ArrayList list) {
		int resultId = 0;
		Cursor cursor = null;
		db.beginTransaction();
		try {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				AppInfoItem2 appInfo = (AppInfoItem2) iterator.next();
				cursor = db.query("disc_often_app", null,
						"package_name=?",
						new String[] { appInfo.getPackageName() }, null, null,
						null);
				if (cursor == null) {
					continue;
				}
				// A package seen for the first time starts at "0"; later calls in this or another
				// batch add one.
				if (cursor.getCount() <= 0) {
					ContentValues values = new ContentValues();
					values.put("package_name", appInfo.getPackageName());
					values.put("use", "0");
					resultId += (int) db.insert("disc_often_app",
							null, values);
				} else if (cursor.moveToNext()) {
					String use = cursor.getString(cursor
							.getColumnIndex("use"));
					ContentValues values = new ContentValues();
					// use is stored as text and bumped through parseInt, so "3" becomes "4". A
					// non-numeric value throws, and the batch is then not marked successful.
					values.put("use", new StringBuilder(
							String.valueOf(Integer.parseInt(use) + 1))
							.toString());
					resultId += db
							.update("disc_often_app", values,
									"package_name=?",
									new String[] { appInfo.getPackageName() });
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
		if (list == null)
			return resultId;
		db.beginTransaction();
		try {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				CategoryItem categoryItem = (CategoryItem) iterator.next();
				Cursor c = db.query("app_cat_title",
						new String[] { "catalog_id" }, "catalog_id = ?",
						new String[] { String.valueOf(categoryItem.categoryId) },
						null, null, null);
				// This is an upsert keyed by catalog_id. Any exception rolls back every item in
				// the list and returns 0.
				if (c != null && c.getCount() > 0) {
					ContentValues values = new ContentValues();
					values.put("name", categoryItem.categoryName);
					values.put("iconUrl", categoryItem.iconUrl);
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
			return 0;
		} finally {
			db.endTransaction();
		}
		return resultId;
	}

	public synchronized int saveAppResources(SQLiteDatabase db, List list) {
		int resultId = 0;
		Cursor cursor = null;
		if (list == null)
			return resultId;
		db.beginTransaction();
		try {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				AppResource appResource = (AppResource) iterator.next();
				// Rows match on package plus appColumnId, which holds appPermissions, unlike
				// saveAppResource, which matches on package alone.
				cursor = db.query("appresource",
						new String[] { "resourceId" },
						"appPackName = ? and appColumnId = ?", new String[] {
								appResource.appPackName,
								appResource.appPermissions }, null, null, null);
				// Status 5 sets the stored current size to the full file size before either branch
				// writes it.
				if (appResource.appStatus == 5) {
					appResource.appUpdateState = appResource.fileMaxSize;
				}
				// The sum mixes update counts and insert row ids, so it only signals that
				// something was written.
				if (cursor != null && cursor.getCount() > 0) {
					ContentValues values = new ContentValues();
					values.put("appStatus", appResource.appStatus);
					values.put("currentSize", appResource.appUpdateState);
					values.put("maxSize", appResource.fileMaxSize);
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
			return 0;
		} finally {
			db.endTransaction();
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultId;
	}

}
