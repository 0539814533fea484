package userdictionary;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.UserDictionary.Words;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the system's user dictionary provider (UserDictionary.AUTHORITY), which Robolectric,
 * the host here, lacks; on a phone the system serves it, so only the tests and the keyboard's start
 * register this one. It keeps the words added to it, in the columns of UserDictionary.Words.
 */
public class UserDictionaryProvider extends ContentProvider {

    private static final String[] COLUMNS = {Words._ID, Words.WORD, Words.FREQUENCY, Words.LOCALE, Words.APP_ID, Words.SHORTCUT};

    private final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows)
            cursor.addRow(row);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = rows.size() + 1;
        rows.add(new Object[]{id, values.getAsString(Words.WORD), values.getAsInteger(Words.FREQUENCY),
                values.getAsString(Words.LOCALE), values.getAsInteger(Words.APP_ID), values.getAsString(Words.SHORTCUT)});
        return ContentUris.withAppendedId(Words.CONTENT_URI, id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
