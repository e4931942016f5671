package unnamed;

import java.util.List;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Saves the classification increments the server sent to the classification file and the
 * database, off the caller's thread.
 */
public class AutoClassifySaveTask extends Thread {
	final Context context;
	final SQLiteDatabase database;
	final List addresList;

	public AutoClassifySaveTask(Context context, SQLiteDatabase database, List addresList) {
		super();
		this.context = context;
		this.database = database;
		this.addresList = addresList;
	}

	@Override
	public void run() {
		super.run();
		FileMigrationUtil.saveClassifyToFile(context, addresList, database);
	}
}
