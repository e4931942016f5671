package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.jalvaza.store.model.ClassClickInfo;
import java.util.ArrayList;
import java.util.List;

// SQLite helpers for click records, custom URL tables, game URL tables and game class id lookups.
public class AppDataCache {
	static Context appContext = null;
	public final String classMoreClickCountTable;
	public final String appIndex;
	public final String appSuffix;
	public final String famousUrlTable;
	public final String labelR;
	public final String appExtra;
	public final String customUrlTable;
	public final String labelU;
	public final String customUrlFromServiceTable;
	public final String gameMyGameTable;
	public final String appDeleteRecordTable;
	public final String labelY;
	public final String labelZ;
	public final String labelCapT;
	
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
			cur = db.rawQuery("select * from file_click_record where vt = ?", new String[]{vt});
			// Returns an empty list when nothing matches or the query throws. The cursor is closed
			// in finally either way.
			if (cur != null && (cur.getCount() > 0)) {
				while (cur.moveToNext()) {
					String type = cur.getString(cur.getColumnIndex("type"));
					String tabId = cur.getString(cur.getColumnIndex("tabId"));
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
			cValues.put("data", values);
			long rs = db.insert("ms_hisdata", null, cValues);
			rsCount += rs;
			db.setTransactionSuccessful(); // set Transaction Successful
		}catch (Exception e) {
			e.printStackTrace();
			// The early return still ends the transaction in finally, which rolls the insert back.
			return 0;
		}finally {
			db.endTransaction();
		}
		return rsCount;
	}

	public synchronized int clearCustomUrlFromService(SQLiteDatabase db) {
		int rc = 0;
		try {
			db.delete("custom_url_from_service", null, null);
		}catch (Exception e) {
			// Returns 0 whenever delete does not throw, even if no rows were removed, and -1 only
			// on an exception.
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
		int rsCount = 0;
		if (list != null && list.size() > 0) {
			// A single transaction covers the whole list, so it is stored all or nothing. An empty
			// or null list returns 0 without touching the database.
			db.beginTransaction();
			try {
				for (int i = 0, len = list.size(); i < len; ++i) {
					GameInfoItem p = (GameInfoItem)list.get(i);
					ContentValues values = new ContentValues();
					values.put("classid", p.getClassId());
					values.put("title", p.getTitle());
					values.put("time", p.getTime());
					long rs = db.insert("game_info", null, values);
					// Adds each row id returned by insert, or -1 for a failed insert, narrowed to
					// int. The result is a sum of ids, not a row count. New rows 5 and 6 give 11.
					rsCount += rs;
				}
				db.setTransactionSuccessful(); // set Transaction Successful
			}catch (Exception e) {
				e.printStackTrace();
				// Returning here still runs the finally block, and because
				// setTransactionSuccessful was never reached endTransaction rolls back every
				// insert in the batch.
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
					// Keeps the value of the last row, so with several rows only the last one
					// counts. Returns null when the table is empty or the query fails.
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
				// On this branch the result is the number of updated rows. On the insert branch it
				// is the new row id.
				rs = db.update(tableName, values, null, null);
				rsCount += rs;
			}else {
				values.put("clickCount", 1);
				// saveTime is only set when the first row is created; later increments leave it as
				// it was.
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
					// Rows from game_server_url are marked not custom, while those from game_url
					// are marked custom, so callers can tell which table an item came from.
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
		// A null value deletes nothing. The method returns 0 whether or not a row matched and
		// whether or not the delete failed.
		if (values != null) {
			try {
				String sql_delete = "delete from " + "ms_hisdata" + " where data=?";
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
		StringBuffer b = new StringBuffer();
		Cursor cur = null;
		try {
			cur = db.query("game_url", new String[] {"classId"}, "className = ?", new String[] {className}, null, null, null);
			if (cur != null && (cur.getCount() > 0)) {
				while (cur.moveToNext()) {
					String classId = cur.getString(cur.getColumnIndex("classId"));
					// Skips rows whose classId is null, empty or the literal text "null", so none
					// of them leaves an empty slot between commas.
					if (classId != null && !classId.equals("") && !classId.equals("null")) {
						b.append(",").append(classId);
					}
				}
			}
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
		// Every id, including the first, is returned with a leading comma, so callers must strip
		// one character themselves.
		return b.toString();
	}

	/**
	 * 查询自定义链接classId
	 * @param db
	 * @return
	 */
	public String getCustomClassIds2(SQLiteDatabase db) {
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
					UrlItem item = new UrlItem();
					// The id column goes into sortIndex and the position column into status, not
					// into fields of the same names.
					item.sortIndex = cur.getInt(cur.getColumnIndex("id"));
					item.className = cur.getString(cur.getColumnIndex("className"));
					item.classId = cur.getString(cur.getColumnIndex("classId"));
					item.name = cur.getString(cur.getColumnIndex("name"));
					item.url = cur.getString(cur.getColumnIndex("url"));
					item.img = cur.getString(cur.getColumnIndex("img"));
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
}
