/*
 * Wraps the AppDataCache singleton for loading and saving resource records. It fetches a read
 * handle (getDatabase(1)) and a write handle (getDatabase(0)) once in the constructor and passes
 * the matching one into each cache call.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;

public class ClickStatisticsStore{

	private SQLiteDatabase readDb;
	private SQLiteDatabase writeDb;
	
	private Context context;

	public ClickStatisticsStore(Context context){
		this.context = context;
		readDb = AppDataCache.getInstance(context).getDatabase(1);
		writeDb = AppDataCache.getInstance(context).getDatabase(0);
	}
	
	public HashMap loadClicks(int type,int status){
		
		// Queries always use the read handle. Saves below always use the write handle.
		return getDatabaseManager().queryResourcesByColumnAndStatus(readDb,type,status);
	}

	public AppDataCache getDatabaseManager() {
		return AppDataCache.getInstance(context);
	}

	public void saveItems(List resources) {
		getDatabaseManager().saveAppResources(writeDb,resources);
	}
	
	/**
	 * Like saveItems, but goes through saveResources with the extra limit argument.
	 */
	public void saveItemsLimited(List resources,int limit) {
		getDatabaseManager().saveResources(writeDb,resources,limit);
	}
	
}
