/*
 * Manages the on-device SQLite file navigate.db at schema version 15 through Android's
 * SQLiteOpenHelper. onCreate builds the full set of tables on a fresh install, and onUpgrade moves
 * an existing file forward one version at a time. The upgrade steps form a chain: each block
 * advances the local oldVersion so that the next block runs. Some steps also write flags to
 * PreferenceHelper's sys_parameter store through AppDataCache.appContext. However the steps end,
 * onUpgrade finally sets the first/isfirstStart preference.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class NavigateDbHelper extends SQLiteOpenHelper {
	final AppDataCache store;

	public NavigateDbHelper(AppDataCache _store, Context context) {
		// Version 15 decides which path the framework takes when the file is opened. A missing
		// file goes to onCreate, and a stored version below 15 goes to onUpgrade with that value
		// as oldVersion. Raising the number means adding a matching step to onUpgrade and the same
		// schema to onCreate. The null argument selects the default cursor factory.
		super(context, "navigate.db", null, 15);
		store = _store;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every statement uses if not exists, so tables that already exist keep their columns and
		// rows. The statements run in order inside one try, so an SQLException from any of them is
		// logged and the statements after it are not run.
		try {
			db.execSQL("create table if not exists appresource(id integer primary key autoincrement,resourceId TEXT,appName TEXT,appPackName TEXT,appOfColumn TEXT,appColumnId TEXT,appIconUrl TEXT,appDownloadUrl TEXT,appActName TEXT,appFileSize integer,appStatus integer,currentSize integer,maxSize integer,newVersionCode integer,newVersion TEXT)");
			db.execSQL("create table if not exists downloadrecord (id integer primary key autoincrement, resourceId TEXT, threadid INTEGER, downloadedlen INTEGER,filesize INTEGER)");
			db.execSQL("create table if not exists newsclass(id integer primary key autoincrement,classid TEXT,classname TEXT)");
			db.execSQL("create table if not exists newsdetail(id integer primary key autoincrement,classid TEXT,title TEXT,link TEXT,blod TEXT, pubDate TEXT)");
			db.execSQL("create table if not exists news_list_cache(id integer primary key autoincrement,nid TEXT,ts TEXT,title TEXT,site TEXT,category TEXT,sourcets TEXT,image_url TEXT,image_height TEXT,image_width TEXT,contents TEXT,url TEXT)");
			db.execSQL("create table if not exists news_image_cache(id integer primary key autoincrement,nid TEXT,ts TEXT,title TEXT,site TEXT,category TEXT,sourcets TEXT,image_url TEXT,image_height TEXT,image_width TEXT,contents TEXT,url TEXT)");
			db.execSQL("create table if not exists game_hall_ad(id integer primary key autoincrement,appid TEXT,picurl TEXT,name TEXT,package_name TEXT,version TEXT,version_code TEXT,iconurl TEXT,filesize TEXT)");
			db.execSQL("create table if not exists game_hall_my_game(id integer primary key autoincrement,appid TEXT,package_name TEXT,cishu TEXT,time TEXT,gongnue TEXT)");
			db.execSQL("create table if not exists game_hall_my_game_tongji(id integer primary key autoincrement,package_name TEXT,cishu TEXT,time TEXT)");
			db.execSQL("create table if not exists game_find(id integer primary key autoincrement,item_id TEXT,name TEXT,package_name TEXT,version TEXT,version_code TEXT,iconurl TEXT,num_good integer,num_cmt integer,num_guide integer,label integer,star TEXT,cat_id TEXT,filesize TEXT,category TEXT,players TEXT,update_time TEXT,type TEXT)");
			db.execSQL("create table if not exists game_find_cat(id integer primary key autoincrement,item_id integer,url TEXT,name TEXT)");
			db.execSQL("create table if not exists game_find_special(id integer primary key autoincrement,item_id integer,picurl TEXT,title TEXT,type integer)");
			db.execSQL("create table if not exists game_find_special_detail(id integer primary key autoincrement,item_id integer,name TEXT,package_name TEXT,version TEXT,version_code integer,iconurl TEXT,videopic TEXT,videourl TEXT,description TEXT,review TEXT,type integer)");
			// delapprecore is the only table here with a unique constraint on a column other than
			// the primary key, so inserting the same hashcode twice fails with a constraint error.
			db.execSQL("create table if not exists delapprecore(id integer primary key autoincrement,hashcode integer unique)");
			db.execSQL("create table if not exists newsclickcount(id integer primary key autoincrement,newsColumn TEXT,count integer)");
			db.execSQL("create table if not exists app_click(id integer primary key autoincrement,appName TEXT,appPackName TEXT,clickCount integer,saveTime TEXT,vt TEXT)");
			db.execSQL("create table if not exists tuijian_resource(id integer primary key autoincrement,resourceId TEXT,appName TEXT,appPackName TEXT,appColumnId TEXT,appIconUrl TEXT,appDownloadUrl TEXT,appFileSize integer,appColumnName TEXT,star integer,detailUrl TEXT,downCount TEXT,tabname TEXT)");
			db.execSQL("create table if not exists local_resource(id integer primary key autoincrement,resourceId TEXT,appName TEXT,appPackName TEXT,appColumnId TEXT,appIconUrl TEXT,appDownloadUrl TEXT,appFileSize integer)");
			db.execSQL("create table if not exists app_delete_record(id integer primary key autoincrement,hashcode integer,appColumnId TEXT)");
			db.execSQL("create table if not exists spirit_click_record(id integer primary key autoincrement,clickCount integer,saveTime TEXT)");
			db.execSQL("create table if not exists class_more_clickcount(id integer primary key autoincrement,classId TEXT,downCount integer,clickCount integer)");
			db.execSQL("create table if not exists towcode_click_record(id integer primary key autoincrement,clickCount integer,saveTime TEXT)");
			db.execSQL("create table if not exists game_find_special_detail(id integer primary key autoincrement,item_id integer,name TEXT,package_name TEXT,version TEXT,version_code integer,iconurl TEXT,videopic TEXT,videourl TEXT,description TEXT,review TEXT,type integer)");
			db.execSQL("create table if not exists custom_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position Text,isCustom Text)");
			db.execSQL("create table if not exists custom_url_from_service(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position Text,isCustom Text)");
			db.execSQL("create table if not exists famous_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,subclassId TEXT,url TEXT,type TEXT,img TEXT)");
			db.execSQL("create table if not exists other_links_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT)");
			db.execSQL("create table if not exists navigate_url_sort(id integer primary key autoincrement,classId TEXT,parentClassName TEXT,childClassName TEXT,childClassId TEXT,className TEXT,name TEXT,url TEXT,type TEXT,img TEXT)");
			db.execSQL("create table if not exists tab_click_record(id integer primary key autoincrement,type TEXT,tabId TEXT,clickCount TEXT)");
			db.execSQL("create table if not exists file_click_record(id integer primary key autoincrement,type TEXT,tabId TEXT,clickCount TEXT ,vt TEXT)");
			db.execSQL("create table if not exists mainicon_click_record(id integer primary key autoincrement,clickCount integer,saveTime TEXT)");
			// URL_ADS has a plain integer primary key without autoincrement, so SQLite may reuse
			// an id after the row holding the largest id is deleted.
			db.execSQL("create table if not exists URL_ADS(id integer primary key ,title TEXT,link TEXT)");
			db.execSQL("create table if not exists ms_custom_query(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position Text,isCustom Text)");
			db.execSQL("create table if not exists ms_custom_query_from_service(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position Text,isCustom Text)");
			// ms_hisdata and game_hisdata have only a data column and no id, so their rows can be
			// told apart only by SQLite's rowid.
			db.execSQL("create table if not exists ms_hisdata(data TEXT)");
			db.execSQL("create table if not exists game_hisdata(data TEXT)");
			db.execSQL("create table if not exists classfy_update(id integer primary key autoincrement,version integer)");
			db.execSQL("create table if not exists game_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position TEXT,isCustom TEXT)");
			db.execSQL("create table if not exists game_info(id integer primary key autoincrement,classid TEXT,title TEXT, time TEXT)");
			db.execSQL("create table if not exists game_server_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position TEXT,isCustom TEXT)");
			db.execSQL("create table if not exists game_deleted_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position TEXT,isCustom TEXT)");
			db.execSQL("create table if not exists app_cat_title(id integer primary key autoincrement,catalog_id integer,name TEXT,iconUrl TEXT)");
			db.execSQL("create table if not exists necess_resource(id integer primary key autoincrement,grandparentName TEXT,parentId integer,parentName TEXT,className TEXT,md5 TEXT,resourceId TEXT,appName TEXT,appPackName TEXT,appColumnId TEXT,appIconUrl TEXT,appDownloadUrl TEXT,appFileSize integer,appColumnName TEXT,star integer,detailUrl TEXT,downCount TEXT,tabname TEXT)");
			db.execSQL("create table if not exists website_deleted_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position TEXT,isCustom TEXT)");
			db.execSQL("create table if not exists app_update(id integer primary key autoincrement,resourceId TEXT,appName TEXT,appPackName TEXT,appColumnId TEXT,appDownloadUrl TEXT,newVersionSize integer,newVersionCode integer,newVersion TEXT,creatTime TEXT,updateDescrip TEXT,Ignored integer)");
			db.execSQL("create table if not exists disc_often_app(id integer primary key autoincrement,package_name TEXT,use TEXT)");
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no catch here, so an exception leaves onUpgrade. Because SQLiteOpenHelper runs
		// it inside a transaction, the schema changes roll back and the stored version stays as it
		// was, so the next open tries again. Preferences written before the failure live outside
		// the database and stay written.
		try {
			// The blocks use if, not else if, and each ends by raising oldVersion. For example, a
			// file at version 9 runs the 9-10 block, sees oldVersion 10 and runs the 10-11 block,
			// and so on through the 14 block in one call.
			if (oldVersion == 1) {// 1-2版本号update语句

				// Copies the rows to a scratch table, drops downloadrecord, recreates it with the
				// current column list and copies the rows back. insert ... select * matches
				// columns by position, so newTb must have the same number of columns in the same
				// order.
				db.execSQL("CREATE TABLE newTb AS SELECT * FROM downloadrecord");
				db.execSQL("drop table downloadrecord");
				db.execSQL("create table if not exists downloadrecord (id integer primary key autoincrement, resourceId TEXT, threadid INTEGER, downloadedlen INTEGER,filesize INTEGER)");
				db.execSQL("insert into downloadrecord select * from newTb ");
				db.execSQL("drop table newTb");
				oldVersion = 2;
			}
			if (oldVersion == 2) {// 2-3版本号update语句

				// Applies the same copy, recreate and copy-back pattern to newsclickcount, then
				// adds three tables that first appear in version 3.
				db.execSQL("CREATE TABLE newsTb AS SELECT * FROM newsclickcount");
				db.execSQL("drop table newsclickcount");
				db.execSQL("create table if not exists newsclickcount(id integer primary key autoincrement,newsColumn TEXT,count integer)");
				db.execSQL("insert into newsclickcount select * from newsTb ");
				db.execSQL("drop table newsTb");
				db.execSQL("create table if not exists app_delete_record(id integer primary key autoincrement,hashcode integer,appColumnId TEXT)");
				db.execSQL("create table if not exists spirit_click_record(id integer primary key autoincrement,clickCount integer,saveTime TEXT)");
				db.execSQL("create table if not exists local_resource(id integer primary key autoincrement,resourceId TEXT,appName TEXT,appPackName TEXT,appColumnId TEXT,appIconUrl TEXT,appDownloadUrl TEXT,appFileSize integer)");
				oldVersion = 3;
			}
			if (oldVersion == 3) {// 3-4版本号update语句

				// Version 4 only adds tables, so existing rows are untouched.
				db.execSQL("create table if not exists class_more_clickcount(id integer primary key autoincrement,classId TEXT,downCount integer,clickCount integer)");
				db.execSQL("create table if not exists towcode_click_record(id integer primary key autoincrement,clickCount integer,saveTime TEXT)");
				oldVersion = 4;
			}
			if (oldVersion == 4) {// 4-5版本号update语句

				// Sets the sys_parameter flag isInitAppData to true in the same step that empties
				// local_resource and deletes the appresource rows whose appStatus is 4.
				PreferenceHelper.putPreference(AppDataCache.appContext,
						"sys_parameter", "isInitAppData", true);

				db.execSQL("delete from local_resource");
				// If local_resource already exists, this create changes nothing, and the delete
				// above is what empties it.
				db.execSQL("create table if not exists local_resource(id integer primary key autoincrement,resourceId TEXT,appName TEXT,appPackName TEXT,appColumnId TEXT,appIconUrl TEXT,appDownloadUrl TEXT,appFileSize integer)");
				db.execSQL("delete from appresource where appStatus=4");
				oldVersion = 5;
			}
			if (oldVersion == 5) {// 5-6版本号update语句

				db.execSQL("delete from url_navigate");
				// These creates use if not exists, so a file that already has one of these tables
				// keeps its older column list. The later 6-7 and 10-11 steps add vt, childClassId
				// and subclassId through alter table.
				db
						.execSQL("create table if not exists custom_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position Text,isCustom Text)");
				db
						.execSQL("create table if not exists custom_url_from_service(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position Text,isCustom Text)");
				db
						.execSQL("create table if not exists famous_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT)");
				db
						.execSQL("create table if not exists other_links_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT)");
				db
						.execSQL("create table if not exists navigate_url_sort(id integer primary key autoincrement,classId TEXT,parentClassName TEXT,childClassName TEXT,className TEXT,name TEXT,url TEXT,type TEXT,img TEXT)");
				db
						.execSQL("create table if not exists tab_click_record(id integer primary key autoincrement,type TEXT,tabId TEXT,clickCount TEXT)");
				db
						.execSQL("create table if not exists file_click_record(id integer primary key autoincrement,type TEXT,tabId TEXT,clickCount TEXT)");
				// Empties appresource, app_delete_record and local_resource before adding
				// newVersionCode to appresource. alter table add fails if the column already
				// exists, and that exception ends the whole upgrade.
				db.execSQL("delete from appresource");
				db.execSQL("delete from app_delete_record");
				db.execSQL("delete from local_resource");
				db.execSQL("alter table appresource add newVersionCode integer");
				oldVersion = 6;
			}
			if (oldVersion == 6) {// 6-7版本号update语句
				db.execSQL("alter table file_click_record add vt TEXT");
				db.execSQL("alter table app_click add vt TEXT");
				// Two sys_parameter flags, isInitAppData and isShowAutoClassified, are set to true
				// in the same step that adds the vt columns.
				PreferenceHelper.putPreference(AppDataCache.appContext,
						"sys_parameter", "isInitAppData", true);
				PreferenceHelper.putPreference(AppDataCache.appContext,
						"sys_parameter", "isShowAutoClassified", true);
				oldVersion = 7;
			}
			if (oldVersion == 7) {// 7-8版本号update语句
				db
						.execSQL("create table if not exists mainicon_click_record(id integer primary key autoincrement,clickCount integer,saveTime TEXT)");
				oldVersion = 8;
			}
			if (oldVersion == 8) {// 8-9版本号update语句
				// news_list here, and news_image in the next step, are created only along this
				// upgrade path; onCreate never makes them, and the 13-14 step drops both.
				db
						.execSQL("create table if not exists news_list(id integer primary key autoincrement,nid TEXT,ts TEXT,title TEXT,site TEXT,category TEXT,"
								+"image_url TEXT,image_height TEXT,image_width TEXT)");
				// Uses the same URL_ADS schema as onCreate.
				db
						.execSQL("create table if not exists URL_ADS(id integer primary key ,title TEXT,link TEXT)");
				oldVersion = 9;
			}
			if (oldVersion == 9) {// 9-10版本号update语句
				db
						.execSQL("create table if not exists news_image(id integer primary key autoincrement,nid TEXT,title TEXT,"
								+"image_url TEXT,image_height TEXT,image_width TEXT)");
				oldVersion = 10;
			}
			if (oldVersion == 10) {// 10-11版本号update语句

				// Gives navigate_url_sort and famous_url the same set of columns that onCreate
				// creates, with the added columns placed last rather than where onCreate puts
				// them.
				db.execSQL("alter table navigate_url_sort add childClassId  TEXT");
				db.execSQL("alter table famous_url add subclassId  TEXT");
				db
						.execSQL("create table if not exists classfy_update(id integer primary key autoincrement,version integer)");
				db.execSQL("create table if not exists ms_custom_query("
						+ "id integer primary key autoincrement,"
						+ "className TEXT," + "classId TEXT," + "name TEXT,"
						+ "url TEXT," + "type TEXT," + "img TEXT,"
						+ "position Text," + "isCustom Text)");

				db.execSQL("create table if not exists ms_custom_query_from_service("
						+ "id integer primary key autoincrement,"
						+ "className TEXT,"
						+ "classId TEXT,"
						+ "name TEXT,"
						+ "url TEXT," + "type TEXT," + "img TEXT,"
						+ "position Text," + "isCustom Text)");

				db
						.execSQL("create table if not exists ms_hisdata(data TEXT)");
				// isInitURLData is set to true in sys_parameter along with the ms_ tables that
				// this step introduces.
				PreferenceHelper.putPreference(AppDataCache.appContext,
						"sys_parameter", "isInitURLData", true);
				oldVersion = 11;
			}
			if (oldVersion == 11) {// 11-12版本号update语句
				// Adds the game tables and new tuijian_resource columns. tuijian_resource is
				// altered here, not created, so a file reaching this step must already hold it.
				db.execSQL("create table if not exists game_hall_ad(id integer primary key autoincrement,appid TEXT,picurl TEXT,name TEXT,package_name TEXT,version TEXT,version_code TEXT,iconurl TEXT,filesize TEXT)");
				db.execSQL("create table if not exists game_hall_my_game(id integer primary key autoincrement,appid TEXT,package_name TEXT,cishu TEXT,time TEXT,gongnue TEXT)");
				db.execSQL("create table if not exists game_hall_my_game_tongji(id integer primary key autoincrement,package_name TEXT,cishu TEXT,time TEXT)");
				db.execSQL("create table if not exists game_find(id integer primary key autoincrement,item_id TEXT,name TEXT,package_name TEXT,version TEXT,version_code TEXT,iconurl TEXT,num_good integer,num_cmt integer,num_guide integer,label integer,star TEXT,cat_id TEXT,filesize TEXT,category TEXT,type integer)");
				db.execSQL("create table if not exists game_hisdata(data TEXT)");
				db.execSQL("create table if not exists game_find_cat(id integer primary key autoincrement,item_id integer,url TEXT,name TEXT)");
				db.execSQL("create table if not exists game_find_special(id integer primary key autoincrement,item_id integer,picurl TEXT,title TEXT,type integer)");
				db.execSQL("create table if not exists game_find_special_detail(id integer primary key autoincrement,item_id integer,name TEXT,package_name TEXT,version TEXT,version_code integer,iconurl TEXT,videopic TEXT,videourl TEXT,description TEXT,review TEXT,type integer)");
				db.execSQL("create table if not exists game_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position TEXT,isCustom TEXT)");
				db.execSQL("create table if not exists game_info(id integer primary key autoincrement,classid TEXT,title TEXT, time TEXT)");
				db.execSQL("create table if not exists game_server_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position TEXT,isCustom TEXT)");
				db.execSQL("create table if not exists game_deleted_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position TEXT,isCustom TEXT)");
				db.execSQL("create table if not exists app_cat_title(id integer primary key autoincrement,catalog_id integer,name TEXT,iconUrl TEXT)");				
				db.execSQL("alter table tuijian_resource  add appColumnName TEXT");
				db.execSQL("alter table tuijian_resource  add star integer");
				db.execSQL("alter table tuijian_resource  add detailUrl TEXT");
				db.execSQL("alter table tuijian_resource  add downCount TEXT");
				db.execSQL("alter table tuijian_resource  add tabname TEXT");
				db.execSQL("create table if not exists necess_resource(id integer primary key autoincrement,grandparentName TEXT,parentId TEXT,parentName TEXT,className TEXT,md5 TEXT,resourceId TEXT,appName TEXT,appPackName TEXT,appColumnId TEXT,appIconUrl TEXT,appDownloadUrl TEXT,appFileSize integer,appColumnName TEXT,star integer,detailUrl TEXT,downCount TEXT,tabname TEXT)");
				oldVersion = 12;
			}
			
			if (oldVersion == 12) {// 12-13版本号update语句	
				db.execSQL("create table if not exists website_deleted_url(id integer primary key autoincrement,className TEXT,classId TEXT,name TEXT,url TEXT,type TEXT,img TEXT,position TEXT,isCustom TEXT)");
				db
				.execSQL("alter table appresource add newVersion TEXT");
				db.execSQL("create table if not exists app_update(id integer primary key autoincrement,resourceId TEXT,appName TEXT,appPackName TEXT,appColumnId TEXT,appDownloadUrl TEXT,newVersionSize integer,newVersionCode integer,newVersion TEXT,creatTime TEXT,updateDescrip TEXT,Ignored integer)");
				// game_find is dropped and recreated rather than altered. This discards its rows
				// and gives it the column list that includes players and update_time.
				db.execSQL("drop table game_find");
				db.execSQL("create table if not exists game_find(id integer primary key autoincrement,item_id TEXT,name TEXT,package_name TEXT,version TEXT,version_code TEXT,iconurl TEXT,num_good integer,num_cmt integer,num_guide integer,label integer,star TEXT,cat_id TEXT,filesize TEXT,category TEXT,players TEXT,update_time TEXT,type integer)");
				oldVersion = 13;
			}
			if (oldVersion == 13) {// 13-14版本号update语句	
				// The two cache tables replace news_list and news_image. if exists keeps the drops
				// from failing on files that lack the older tables.
				db.execSQL("DROP TABLE IF EXISTS news_list");
				db.execSQL("DROP TABLE IF EXISTS news_image");
				db
				.execSQL("create table if not exists news_list_cache(id integer primary key autoincrement,nid TEXT,ts TEXT,title TEXT,site TEXT,category TEXT,sourcets TEXT,image_url TEXT,image_height TEXT,image_width TEXT,contents TEXT,url TEXT)");
				db
				.execSQL("create table if not exists news_image_cache(id integer primary key autoincrement,nid TEXT,ts TEXT,title TEXT,site TEXT,category TEXT,sourcets TEXT,image_url TEXT,image_height TEXT,image_width TEXT,contents TEXT,url TEXT)");
				oldVersion = 14;
			}
			if (oldVersion == 14) {// 14-15版本号update语句	
				// Dropping first means the table is rebuilt with the onCreate column list even
				// when an older one existed, and its rows are lost.
				db.execSQL("DROP TABLE IF EXISTS disc_often_app");
				db
				.execSQL("create table if not exists disc_often_app(id integer primary key autoincrement,package_name TEXT,use TEXT)");
			}
		} finally {
			// finally runs whether the steps succeed or throw, so isfirstStart under first is set
			// to true on every onUpgrade call, including calls whose schema changes then roll
			// back.
			PreferenceHelper.putPreference(AppDataCache.appContext,
					"first", "isfirstStart", true);
		}
	}
}
