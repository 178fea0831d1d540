// Stands in for the analytics engine's store: an SQLite database; "queue" holds the bundles waiting for
// upload, the other tables the engine's events, user properties and default event parameters.
package measurement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class MeasurementDatabase extends SQLiteOpenHelper {
    public final ServiceContext service;

    public MeasurementDatabase(Context context, ServiceContext service) {
        super(context, "measurement.db", null, 1);
        this.service = service;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE queue (data BLOB, retry_count INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE default_event_params (app_id TEXT PRIMARY KEY, parameters BLOB NOT NULL)");
        db.execSQL("CREATE TABLE raw_events (app_id TEXT, name TEXT, data BLOB)");
        db.execSQL("CREATE TABLE user_attributes (app_id TEXT, name TEXT, value TEXT, PRIMARY KEY (app_id, name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void checkOnWorkerThread() {
        service.getScheduler().checkOnWorkerThread();
    }

    public void checkInitialized() {
        if (service == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    public void updateRetryCounts(List<Long> rowIds) {
        checkOnWorkerThread();
        for (Long rowId : rowIds) {
            getWritableDatabase().execSQL("UPDATE queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[]{rowId});
        }
    }
}
