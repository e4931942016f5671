package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.jalvaza.store.model.request.AppClickInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 数据库
 * 
 */
public class DataManager {

	public final String appCategory;
	public final String appIndex;
	public final String appExtra;
	public final String appUpdateTable;
	public final String cacheTable;
	public final String gameUrlTable2;
	public final String gameFindSpecialTable2;
	public final String gameFindSpecialDetailTable2;
	public final String gameServerUrlTable2;

	private final String appClickTable=  "app_click";

	/** 我的游戏 */
	private final String gameMyGameTable = "game_hall_my_game";

	/**
	 * 插入新闻列表
	 */
	@SuppressWarnings("rawtypes")
	public int insertNewsList(SQLiteDatabase db, List newsItems) {
		// Returns the sum of the new row ids, not a row count. db.insert gives -1 for a row it
		// could not add, so the sum cannot show which rows failed. A null or empty list and any
		// thrown exception all give 0.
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
				// Without this mark, endTransaction in the finally block rolls back every row
				// inserted above. The return below still runs the finally block first.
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
	 * 获取最常用的应用包名(最多6个)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ArrayList getDiscOftenAppPackages(SQLiteDatabase db) {
		// Returns null, not an empty list, when the table has no rows or the query throws.
		Cursor cursor = null;
		ArrayList<String> packageNames = null;
		try {
			// This overload of query() has no limit argument, so the limit rides on the order-by
			// text and lands after ORDER BY in the SQL. The result is at most six rows with the
			// highest use first.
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
	 * Returns the rows whose type equals the argument, in table order. The list is never null; it
	 * is empty when nothing matches or the query fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	//游戏发现列表
	public LinkedList getGameFindByType(SQLiteDatabase db, String type) {
		Cursor cursor = null;
		LinkedList gameInfos = new LinkedList<GameInfo>();
		try {
			String sql = "type" + "=?";
			// type+"" turns a null type into the text "null", so a null argument matches rows
			// stored with that text instead of failing.
			cursor = db.query(gameFind, null, sql, new String[]{type+""}, null, null, null, null);
			if (null != cursor && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
				GameInfo gameInfo = new GameInfo();
				gameInfo.itemId=cursor.getString(cursor.getColumnIndex("item_id"));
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
        // A limit of 0 reads the whole table. limit is joined straight into the SQL, and in SQLite
        // a negative LIMIT also means no upper bound.
        Cursor cursor = null;
        List urlItems = new ArrayList();
        try {
              String sql = "";
              if(limit != 0) {
                  sql = "select * from custom_url_from_service limit " + limit;
              } else {
                  sql = "select * from " + "custom_url_from_service";
              }
              cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    UrlItem urlSite = new UrlItem();
                    // sortIndex comes from the id column and status from position. Every row is
                    // marked as not custom and as checked.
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
			// -1 means no id and is skipped. The method returns 0 whether a row was deleted,
			// nothing matched, or the statement failed.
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
		// Only rows of the first item's type are cleared. Every item is assumed to share that
		// type, so items of any other type are added on top of their old rows.
		int rawId = 0;
		if (gameInfos != null && gameInfos.size() > 0) {
			db.beginTransaction();
			try {
				int length = gameInfos.size();
				
				// The delete runs inside the open transaction, so it is undone if an insert below
				// throws. deleteGameFindByType catches its own errors, so a failed delete does not
				// stop the inserts.
				deleteGameFindByType(db, ((GameInfo)gameInfos.get(0)).type);
				ContentValues values = null;
				for (int i = 0; i < length; i++) {
					GameInfo gameInfo = (GameInfo) gameInfos.get(i);
					values = new ContentValues();
					values.put("item_id", gameInfo.itemId);//游戏发现专区-每个游戏的id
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
	
	/**
	 * Reads every ad row. The list is never null; it is empty for an empty table or on error.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	//游戏发现广告
	public ArrayList getGameHallAds(SQLiteDatabase db) {
		Cursor cursor = null;
		ArrayList gameInfos = new ArrayList<AdInfo>();
		try {
			cursor = db.query(gameHallAds, null, null, null, null, null, null, null);
			if (null != cursor && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
				AdInfo gameInfo = new AdInfo();
				gameInfo.appId=cursor.getString(cursor.getColumnIndex("appid"));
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
		// Keeps classfy_update as a single-row table: every existing row is updated when any
		// exist, otherwise one row is inserted. The result is the affected-row count after an
		// update but the new row id after an insert, and 0 on error.
		ContentValues values = null;
		long rawId = 0;
		Cursor cursor = null;
		db.beginTransaction();
		try {
			values = new ContentValues();
			String sql = "select * from " + classTime;
			cursor = db.rawQuery(sql, null);
			values.put("version", version);
			if (cursor != null && cursor.getCount() > 0) {
				rawId += db.update(classTime, values, null, null);
			} else {
				rawId += db.insert(classTime, null, values);
			}
			db.setTransactionSuccessful();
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
		int rawId = 0;
		if (cats != null && cats.size() > 0) {
			db.beginTransaction();
			try {
				int length = cats.size();

                // This runs inside the transaction, so whatever it changes through db is rolled
                // back with the inserts if one of them throws.
                clearGameCategories(db); // 删除已有的分类
				ContentValues values = null;
				for (int i = 0; i < length; i++) {
					CategoryItem2 cat = (CategoryItem2) cats.get(i);
					values = new ContentValues();
					values.put("item_id", cat.categoryId);// 分类id
					values.put(CATEGORY_ITEM_URL, cat.link);
					values.put(CATEGORY_ITEM_NAME,
							cat.name);
					long tmpRawId = db.insert("game_find_cat", null, values);
					rawId += tmpRawId;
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
	 * 导航类型二级分类
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	synchronized public List getNavigateUrls(SQLiteDatabase db,
			String navigateClassId) {
		// A null class id returns the empty list without querying.
		List navigateUrlList = new ArrayList<UrlSubCategory>();
		if (navigateClassId != null) {
			Cursor cursor = null;
			try {
				String sql = NAVIGATE_SORT_ID + "=?";
				cursor = db.query(NAVIGATE_TABLE, null, sql,
						new String[] { navigateClassId }, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						UrlSubCategory urlSubCategory = new UrlSubCategory();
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
						// method is synchronized, so calls on the same DataManager do not overlap.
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
		// Returns the number of deleted rows: 0 for id -1, for no match, or when the delete
		// throws.
		int rawId = 0;
		try {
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
		int rawId = 0;
		if (specials != null && specials.size() > 0) {
			db.beginTransaction();
			try {
				// As in replaceGameFind, only rows of the first item's type are cleared, and the
				// delete shares this transaction with the inserts.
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
		// Keyed by package name, so a later row with the same package replaces an earlier one.
		// Returns null for an empty table and after an error, never an empty map.
		Cursor cursor = null;
		HashMap map = null;
		try {
			cursor = db.query(gameMyGameTable, null, null, null, null, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				map = new HashMap();
				while (cursor.moveToNext()) {
					GameHallGame guide = new GameHallGame();
					guide.guideId = cursor.getString(cursor
							.getColumnIndex(APP_ID_GAME_MY));
					guide.packageName = cursor.getString(cursor
							.getColumnIndex(PACKAGE_NAME_GAME_MY));
					guide.numGuide = cursor.getString(cursor
							.getColumnIndex(GONGNGUE));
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
	
    /**
     * A null vt clears the whole table; otherwise only rows with that vt are removed. Errors are
     * printed and swallowed.
     */
    public synchronized void deleteAppClicks(SQLiteDatabase db, String vt) {
        try {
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
		int rawId = 0;
		if (details != null && details.size() > 0) {
			db.beginTransaction();
			try {
				// Details of the first item's type are cleared through the same db inside the
				// transaction. Items of other types are added without clearing their old rows.
				deleteGameSpecialDetail(db, ((SpecialDetailItem) details.get(0)).type);
				ContentValues values = null;
				int length = details.size();
				for (int i = 0; i < length; i++) {
					SpecialDetailItem detail = (SpecialDetailItem) details.get(i);
					values = new ContentValues();
					values.put("item_id", detail.itemId);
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
		// Always returns a list, empty when nothing matches or the query fails. The SQL names
		// app_click directly rather than through appClickTable, so both must name the same table.
		// A null vt cannot be bound as an argument; the resulting exception is caught here.
		ArrayList appClicks = new ArrayList<AppClickInfo>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from app_click where vt = ?", new String[] { vt });
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));
					// clickCount is read as text, whatever type the column holds.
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
 
	private static final  String gameFindSpecialDetailTable = "game_find_special_detail";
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
