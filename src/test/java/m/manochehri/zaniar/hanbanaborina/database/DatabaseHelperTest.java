/*
 * Builds the app's DatabaseHelper on the Robolectric application and checks that its database file
 * exists and that sqlite_master lists the four dictionary tables and the history table. It then
 * round-trips one History row: it creates the row, finds it by its word column, marks it
 * favourite, saves it again and finally clears the table. The count of one after queryAll shows
 * that saving a fetched row updates it rather than adding a second row.
 */
package m.manochehri.zaniar.hanbanaborina.database;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void createsTablesAndKeepsHistory() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // the store is the app's own, not a file on shared storage.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("hanbanaBorina.db").exists());

        List<String> tables = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext()) tables.add(cursor.getString(0).toLowerCase());
        }
        // Names are lower-cased as they are read, so the check holds whatever case the tables were
        // created with.
        assertTrue(tables.containsAll(Arrays.asList("kurdish", "persian", "kurdishtokurdish", "kurdishsouth", "history")));

        History history = new History();
        history.setHistoryWord("آب");
        history.setHistoryMeaning("ئاو");
        helper.createOrUpdate(history);
        List<History> found = helper.queryByField(History.class, "history_word", "آب");
        assertEquals(1, found.size());
        assertEquals("ئاو", found.get(0).getHistoryMeaning());

        found.get(0).setFavorite(true);
        helper.createOrUpdate(found.get(0));
        List<History> all = helper.queryAll(History.class);
        assertEquals(1, all.size());
        assertTrue(all.get(0).isFavorite());

        helper.clearTable(History.class);
        assertTrue(helper.queryAll(History.class).isEmpty());
    }
}
