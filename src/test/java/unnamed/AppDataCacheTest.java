/*
 * Checks that the database singleton, obtained from the application context, opens a usable
 * database, and that a search-history row written through handle 0 reads back through handle 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.jalvaza.store.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one database class opens navigate.db from the context getInstance was given. */
@RunWith(AppTestRunner.class)
public class AppDataCacheTest {

    @Test
    public void opensDatabaseAndReadsBackSearchHistory() {
        Context context = RuntimeEnvironment.getApplication();
        AppDataCache cache = AppDataCache.getInstance(context);
        SQLiteDatabase db = cache.getDatabase(0);
        assertTrue(db.isOpen());

        // A positive return marks a stored row. The read that follows expects this entry to be the
        // only one, so the history must start empty.
        assertTrue(cache.insertMsHisData(db, "北京 天气") > 0);
        assertEquals(Arrays.asList("北京 天气"), cache.getMsHisData(cache.getDatabase(1)));
    }
}
