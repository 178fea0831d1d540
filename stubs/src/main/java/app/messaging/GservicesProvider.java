// Stands in for the Google Services Framework's Gservices provider (the host's); a caller registers it
// under Gservices.CONTENT_URI's authority. Values live in its preferences; an insert notifies observers.
package app.messaging;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public final class GservicesProvider extends ContentProvider {
    private SharedPreferences values() {
        return getContext().getSharedPreferences("gservices", 0);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        for (String key : selectionArgs) {
            if (values().contains(key)) {
                cursor.addRow(new Object[]{key, values().getString(key, null)});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values().edit().putString(values.getAsString("key"), values.getAsString("value")).commit();
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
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
