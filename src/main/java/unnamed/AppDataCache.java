package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库表名及若干表的读写、清除操作（单例）
 */
public class AppDataCache {
	static Context context = null;
	private static AppDataCache instance = null;
	private SQLiteDatabase readableDb;
	private SQLiteDatabase writableDb;
	public final String dbName = "navigate.db";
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

	private AppDataCache() {

	}

	public static synchronized AppDataCache getInstance(Context context) {
		// The static context is replaced on every call, even when the instance already exists, so
		// it holds the most recent caller's context.
		AppDataCache.context = context;
		// Creation happens under the class lock, so only one instance is ever built.
		if (instance == null) {
			instance = new AppDataCache();
		}
		return instance;
	}

	/**
	 * 清空famous_url表，失败时返回-1
	 */
	public synchronized int clearFamousUrl(SQLiteDatabase db) {
		int status = 0;
		try {
			// A null where clause deletes every row. Only an exception changes the status to -1.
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
		// All synchronized methods lock the one shared instance, so counter updates from different
		// threads run one at a time.
		Cursor cursor = null;
		int count = 0;
		ContentValues values = new ContentValues();
		try {
			cursor = db.query(mainIconClickRecordTable,
					new String[] { "clickCount" }, null, null, null, null,
					null);
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first row is read, but the update has no where clause, so every row
				// gets that first row's count plus one. For example, a stored 4 becomes 5 in all
				// rows.
				cursor.moveToFirst();
				int cc = cursor.getInt(cursor
						.getColumnIndex("clickCount"));
				values.put("clickCount", ++cc);
				count += db.update(mainIconClickRecordTable, values,
						null, null);
			} else {
				values.put("clickCount", 1);
				values.put("saveTime", AppConstants.lastSyncTime);
				// The result adds the insert's row id here, or the updated row count above. It
				// stays 0 if an exception is thrown before either call.
				count += db.insert(mainIconClickRecordTable, null, values);
			}
		} catch (Exception e) {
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
			db.execSQL("delete from mainicon_click_record;");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取点击次数（表mainicon_click_record），无记录时返回null
	 */
	public String getMainIconClickCount(SQLiteDatabase db) {
		Cursor cursor = null;
		String clickCount = null;
		try {
			cursor = db.rawQuery("select * from mainicon_click_record",
					null);
			if (cursor != null && cursor.getCount() > 0) {
				// The loop keeps the last row's value. Null is returned when the table is empty or
				// the query fails.
				while (cursor.moveToNext()) {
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
		List urlAds = new ArrayList();
		try {
			cursor = db.rawQuery("select * from URL_ADS", null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// The row's id goes into code and its title into message. An empty table or a
					// failure yields an empty list, never null.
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
		List data = new ArrayList();
		try {
			// No order is given, so the history comes back in whatever order the query returns
			// rows.
			cursor = db.query(msHisDataTable, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				String strData = null;
				while (cursor.moveToNext()) {
					strData = new String();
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
		List data = new ArrayList();
		try {
			cursor = db.query(gameHisDataTable, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				String strData = null;
				while (cursor.moveToNext()) {
					strData = new String();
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
		List data = new ArrayList();
		try {
			cursor = db.query(msCustomQueryTable, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					UrlItem item = new UrlItem();
					// The id column is stored as sortIndex and position as status. Every item is
					// marked custom.
					item.sortIndex = cursor.getInt(cursor.getColumnIndex("id"));
					item.className = cursor.getString(cursor.getColumnIndex("className"));
					item.classId = cursor.getString(cursor.getColumnIndex("classId"));
					item.name = cursor.getString(cursor.getColumnIndex("name"));
					item.url = cursor.getString(cursor.getColumnIndex("url"));
					item.img = cursor.getString(cursor.getColumnIndex("img"));
					item.status = cursor.getInt(cursor.getColumnIndex("position"));
					item.custom = true;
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
		StringBuffer sb = new StringBuffer();
		try {
			cursor = db.query(msCustomQueryTable, new String[]{"classId"}, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				String classId;
				while (cursor.moveToNext()) {
					classId = cursor.getString(cursor.getColumnIndex("classId"));
					// Null, empty and the literal text "null" are skipped, so they never become
					// empty entries between commas.
					if (classId != null && !classId.equals("") && !classId.equals("null")) {
						// Every kept id is written with a leading comma, and the first character
						// is deleted afterwards. For example, rows "3", null and "7" give ",3,7",
						// which becomes "3,7". With no kept ids the buffer is empty, the delete
						// does nothing, and "" is returned.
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
		return sb.toString();
	}

	/**
	 * 获取分类更新数据版本号，不低于307113
	 */
	public int getClassifyUpdateVersion(SQLiteDatabase db) {
		Cursor cursor = null;
		int version = 307113;
		try {
			cursor = db.rawQuery("select * from " + classifyUpdateTable, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// With several rows, the last row read wins. Its value is raised to the floor:
					// 300000 becomes 307113, while 400000 is kept. An empty table or a failed
					// query also returns 307113.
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
		List data = new ArrayList();
		try {
			cursor = db.query(gameDeletedUrlTable, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					WebsiteItem item = new WebsiteItem();
					// Every item read from this table is marked custom.
					item.id = cursor.getInt(cursor.getColumnIndex("id"));
					item.className = cursor.getString(cursor.getColumnIndex("className"));
					item.classId = cursor.getString(cursor.getColumnIndex("classId"));
					item.name = cursor.getString(cursor.getColumnIndex("name"));
					item.url = cursor.getString(cursor.getColumnIndex("url"));
					item.img = cursor.getString(cursor.getColumnIndex("img"));
					item.position = cursor.getInt(cursor.getColumnIndex("position"));
					item.custom = true;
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

	public int clearGameServerUrls(SQLiteDatabase db) {
		try {
			db.delete(gameServerUrlTable, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns 0 whether or not the delete succeeded, unlike the clear methods above that
		// return -1 on failure.
		return 0;
	}

	public int clearGameInfos(SQLiteDatabase db) {
		try {
			db.delete(gameInfoTable, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns 0 whether or not the delete succeeded.
		return 0;
	}

	public List getGameInfos(SQLiteDatabase db) {
		Cursor cursor = null;
		List data = new ArrayList();
		try {
			cursor = db.query(gameInfoTable, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					GameInfoItem info = new GameInfoItem();
					// classid is read as text and parsed. A non-numeric or null value throws
					// inside the try, so the list keeps only the rows read before it.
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
}
