// Stands in for the analytics engine's store: an SQLite database whose table "queue" holds the
// bundles waiting for upload.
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
