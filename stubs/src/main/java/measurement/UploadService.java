// Stands in for the analytics engine's upload service: the upload state, the store, the network check
// and the next upload time; the host's network layer sends the batch and reports to an UploadCallback.
package measurement;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import clock.DefaultClock;

public class UploadService implements ServiceContext {
    public static final long UPLOAD_INTERVAL = 3600000L;
    public final MeasurementPrefs prefs;
    public final MeasurementDatabase database;
    public final NetworkChecker network;
    private final AnalyticsLog logger = new AnalyticsLog();
    private final Scheduler scheduler = new Scheduler();
    private final DefaultClock clock = new DefaultClock();
    public List<Long> pendingUploadIds;
    public List<Long> retryRowIds;
    public boolean uploadInProgress;
    public long uploadScheduledTime = -1L;
    public long uploadDisabledTime;

    public UploadService(Context context) {
        prefs = new MeasurementPrefs(context);
        database = new MeasurementDatabase(context, this);
        network = new NetworkChecker(context);
    }

    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    @Override
    public AnalyticsLog getLogger() {
        return logger;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    public DefaultClock getClock() {
        return clock;
    }

    public void verifyInitialized() {
        checkComponent(database);
    }

    public boolean hasPendingUploads() {
        return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "queue") > 0;
    }

    /** Takes the queued rows as the batch in flight. */
    public void uploadData() {
        scheduler.checkOnWorkerThread();
        List<Long> rowIds = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT rowid FROM queue", null)) {
            while (cursor.moveToNext()) {
                rowIds.add(cursor.getLong(0));
            }
        }
        pendingUploadIds = rowIds;
        uploadInProgress = true;
    }

    /** With rows queued, the next upload is due an interval after the last try; else none is due. */
    public void scheduleNextUpload() {
        uploadScheduledTime = hasPendingUploads()
                ? Math.max(prefs.lastUploadTime.get(), prefs.lastFailedUploadTime.get()) + UPLOAD_INTERVAL : -1L;
    }

    public void onUploadFinished() {
        logger.verbose.log("Upload finished, next upload at", uploadScheduledTime);
    }
}
