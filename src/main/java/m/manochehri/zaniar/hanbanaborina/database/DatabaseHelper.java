/*
 * ORMLite helper for the SQLite file hanbanaBorina.db. It creates the five dictionary and history
 * tables and offers generic query, clear and save calls. Each generic method gets the DAO for the
 * class it is given through getDao, so that class selects the table the call works on.
 */
package m.manochehri.zaniar.hanbanaborina.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public DatabaseHelper(Context context) {
        // The database file sits in the app's own databases folder, with schema version 1.
        super(context, "hanbanaBorina.db", null, 1);
        // Opening the writable database right away makes SQLite call onCreate on first use, so the
        // tables exist before any query.
        this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

        try {
            TableUtils.createTable(connectionSource, Kurdish.class);
            TableUtils.createTable(connectionSource, Persian.class);
            TableUtils.createTable(connectionSource, KurdishToKurdish.class);
            TableUtils.createTable(connectionSource, KurdishSouth.class);
            TableUtils.createTable(connectionSource, History.class);
        } catch (SQLException ex) {
            // If any table fails to be created, the failure is rethrown unchecked, so opening the
            // database fails.
            throw new RuntimeException(ex);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    // return all objects in a list
    public <T> List<T> queryAll(Class<T> tableClass) throws SQLException {

        return getDao(tableClass).queryForAll();
    }

    public <T> void clearTable(Class<T> tableClass) throws SQLException {
        // Deletes every row with a delete that has no where clause; the table itself stays.
        getDao(tableClass).deleteBuilder().delete();
    }

    // returns the objects whose "fieldName" column equals "value"
    public <T> List<T> queryByField(Class<T> tableClass, String fieldName, Object value) throws SQLException {
        return getDao(tableClass).queryForEq(fieldName, value);
    }

    // creates the given object, or updates it if it is already stored
    public <T> Dao.CreateOrUpdateStatus createOrUpdate(T row) throws SQLException {
        // The DAO is chosen from the row's runtime class, and ORMLite decides from the row's id
        // whether to insert it or update it.
        return this.getDao((Class<T>) row.getClass()).createOrUpdate(row);
    }
}
