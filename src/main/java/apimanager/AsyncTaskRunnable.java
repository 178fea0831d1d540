/*
 * Packs several unrelated background jobs into one Runnable: taskKind picks the job, and the three
 * Object fields carry its inputs, cast to whatever that job expects. Kinds 0 to 8 each have a
 * branch, and any other value falls through to the intent-handling branch. The jobs replay
 * lifecycle callbacks, read the install referrer and log a campaign event, store or send default
 * event parameters, and hand events and user properties to the engine. Others fetch the app
 * instance id into a shared reference, finish an upload job, handle an intent or react to asset
 * pack state.
 */
package apimanager;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.ConstructorMarker;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.messaging.CompositeTask;
import app.messaging.ConsentFlag;
import app.messaging.ReferrerService;

import assets.AssetPackListener;
import assets.AssetPackStore;
import assets.AssetPackUpdater;

import common.Checks;

import intents.IntentHandler;

import measurement.AnalyticsEngine;
import measurement.AnalyticsLog;
import measurement.AnalyticsRuntime;
import measurement.AppMetadata;
import measurement.EventParcel;
import measurement.EventRecord;
import measurement.EventSerializer;
import measurement.EventStore;
import measurement.FeatureFlags;
import measurement.MeasurementService;
import measurement.ReferrerCallback;
import measurement.ReferrerFetcher;
import measurement.ServiceConnector;
import measurement.ServiceHandler;
import measurement.UploadJobCallbacks;
import measurement.UploadJobTask;
import measurement.UserPropertyParcel;

import runnables.TaskRunnable;

import stats.ServiceBinder;

import tasks.TaskSource;

public final class AsyncTaskRunnable implements Runnable {

    // selects which of the bundled tasks run() performs
    public final int taskKind;

    /**
     * Inputs for the chosen job; their types and roles differ per kind, so a wrong pairing of kind
     * and arguments only fails when run() casts them.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public AsyncTaskRunnable(Object first, Object second, Object third, int taskKind) {
        this.taskKind = taskKind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fills the same fields as the other constructor but takes its arguments in the order second,
     * third, first; the marker only tells the two signatures apart and is not stored.
     */
    public AsyncTaskRunnable(Object second, Object third, Object first, int taskKind, ConstructorMarker marker) {
        this.taskKind = taskKind;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    @Override
    public final void run() {
        int kind = taskKind;
        if (kind == 0) {
            // Kind 0 replays callbacks up to the recorded state. For example, state 3 gives
            // onCreate with the saved bundle stored under the key in third (or null when there is
            // no saved state), then onStart and onResume.
            LifecycleFragmentState state = (LifecycleFragmentState) this.first;
            if (state.state > 0) {
                LifecycleCallback callback = (LifecycleCallback) this.second;
                Bundle savedState = state.savedState;
                callback.onCreate(savedState != null ? savedState.getBundle((String) this.third) : null);
            }
            // Each later check rereads the state, so the thresholds stack: state 4 runs onCreate,
            // onStart, onResume and onStop in that order.
            if (((LifecycleFragmentState) this.first).state >= 2) {
                ((LifecycleCallback) this.second).onStart();
            }
            if (((LifecycleFragmentState) this.first).state >= 3) {
                ((LifecycleCallback) this.second).onResume();
            }
            if (((LifecycleFragmentState) this.first).state >= 4) {
                ((LifecycleCallback) this.second).onStop();
            }
            if (((LifecycleFragmentState) this.first).state >= 5) {
                Objects.requireNonNull((LifecycleCallback) this.second);
            }
            return;
        }
        if (kind == 1) {
            // Kind 1 asks the referrer service for this package's install referrer and may log it
            // as a campaign event; both returns in this branch unbind connection first.
            ReferrerCallback callback = (ReferrerCallback) this.first;
            ReferrerFetcher fetcher = callback.fetcher;
            String packageName = callback.packageName;
            ReferrerService referrerService = (ReferrerService) this.second;
            ServiceConnection connection = (ServiceConnection) this.third;
            fetcher.analytics.getScheduler().checkOnWorkerThread();
            Bundle request = new Bundle();
            request.putString("package_name", packageName);
            Bundle bundle = null;
            try {
                Bundle response = referrerService.getReferrer(request);
                // A null response or a thrown exception leaves bundle null, which skips straight
                // to the unbind.
                if (response == null) {
                    fetcher.analytics.getLog().error.log("Install Referrer Service returned a null response");
                } else {
                    bundle = response;
                }
            } catch (Exception e) {
                fetcher.analytics.getLog().error.log("Exception occurred while retrieving the Install Referrer", e.getMessage());
            }
            fetcher.analytics.getScheduler().checkOnWorkerThread();
            if (bundle != null) {
                // The service reports seconds, so multiplying by 1000 gives milliseconds: 1500
                // becomes 1500000. A missing key stays 0, which is treated as no timestamp.
                long installTimestamp = bundle.getLong("install_begin_timestamp_seconds", 0L) * 1000L;
                if (installTimestamp == 0L) {
                    fetcher.analytics.getLog().warning.log("Service response is missing Install Referrer install timestamp");
                } else {
                    String referrer = bundle.getString("install_referrer");
                    if (referrer != null && !referrer.isEmpty()) {
                        fetcher.analytics.getLog().verbose.log("InstallReferrer API result", referrer);
                        Bundle campaign = fetcher.analytics.getUtils()
                                .parseCampaign(Uri.parse(referrer.length() != 0 ? "?".concat(referrer) : new String("?")));
                        if (campaign == null) {
                            fetcher.analytics.getLog().error.log("No campaign params defined in Install Referrer result");
                        } else {
                            String medium = campaign.getString("medium");
                            // A medium other than (not set) or organic is treated as a paid
                            // campaign, which must carry a click timestamp; without one, no
                            // campaign event is logged.
                            if (medium != null && !"(not set)".equalsIgnoreCase(medium)
                                    && !"organic".equalsIgnoreCase(medium)) {
                                long clickTimestamp = bundle.getLong("referrer_click_timestamp_seconds", 0L) * 1000L;
                                if (clickTimestamp == 0L) {
                                    fetcher.analytics.getLog().error.log("Install Referrer is missing click timestamp for ad campaign");
                                    ServiceBinder.getInstance().unbindService(fetcher.analytics.context, connection);
                                    return;
                                }
                                campaign.putLong("click_timestamp", clickTimestamp);
                            }
                            // The stored timestamp deduplicates, so a campaign is logged once per
                            // install timestamp. The timestamp is saved only when analytics is
                            // enabled, so a run while analytics is disabled leaves the campaign
                            // still unlogged.
                            if (installTimestamp != fetcher.analytics.getPrefs().referrerTimestamp.get()) {
                                if (fetcher.analytics.isEnabled()) {
                                    fetcher.analytics.getPrefs().referrerTimestamp.set(installTimestamp);
                                    fetcher.analytics.getLog().verbose
                                            .log("Logging Install Referrer campaign from sdk with ", "referrer API");
                                    campaign.putString("_cis", "referrer API");
                                    fetcher.analytics.getEvents().logEvent("auto", "_cmp", campaign);
                                }
                            } else {
                                fetcher.analytics.getLog().verbose.log("Install Referrer campaign has already been logged");
                            }
                        }
                    } else {
                        fetcher.analytics.getLog().error.log("No referrer defined in Install Referrer response");
                    }
                }
            }
            ServiceBinder.getInstance().unbindService(fetcher.analytics.context, connection);
            return;
        }
        if (kind == 2) {
            ServiceHandler handler = (ServiceHandler) this.second;
            String appId = (String) this.third;
            Bundle params = (Bundle) this.first;
            // Kind 2 serialises the parameters in first as a record named dep with timestamp 0,
            // then stores the bytes as the default event parameters for the app id in third.
            EventStore store = handler.engine.database;
            AnalyticsEngine.ensureInitialized(store);
            store.checkWorkerThread();
            store.checkInitialized();
            EventRecord record = new EventRecord((AnalyticsRuntime) store.runtime, "", appId, "dep", 0L, params);
            EventSerializer serializer = store.engine.serializer;
            AnalyticsEngine.ensureInitialized(serializer);
            byte[] data = serializer.toProto(record).toBytes();
            ((AnalyticsRuntime) store.runtime).getLog().verbose
                    .log("Saving default event parameters, appId, data size", ((AnalyticsRuntime) store.runtime).getFormatter().describe(appId), data.length);
            ContentValues values = new ContentValues();
            values.put("app_id", appId);
            values.put("parameters", data);
            try {
                // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that clashes
                // with a unique constraint is replaced rather than rejected. A -1 result and an
                // SQLiteException are both logged, not thrown.
                if (store.getDatabase().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                    ((AnalyticsRuntime) store.runtime).getLog().error
                            .log("Failed to insert default event parameters (got -1). appId", AnalyticsLog.wrapId(appId));
                }
            } catch (SQLiteException e) {
                ((AnalyticsRuntime) store.runtime).getLog().error.log("Error storing default event parameters. appId", AnalyticsLog.wrapId(appId), e);
            }
            return;
        }
        // Kinds 3 and 4 sit in the final else branches. Kind 3 passes the EventParcel in second
        // and the string in third to engine.processEvent; kind 4 sets or clears a user property.
        if (kind != 3) {
            if (kind != 4) {
                if (kind == 5) {
                    // Kind 5 uses the AtomicReference in second as both the result slot and the
                    // monitor. The finally block calls notify on it after success, consent denial,
                    // a missing service or a RemoteException alike, waking one thread waiting on
                    // that monitor.
                    synchronized ((AtomicReference) second) {
                        try {
                            ConsentFlag.load();
                            // The id is fetched when the consent-gate flag is off or the stored
                            // consent allows analytics. Otherwise the cached id, the saved id and
                            // the reference are all set to null.
                            if (!((AnalyticsRuntime) ((ServiceConnector) first).app).config.isFlagEnabled(null, FeatureFlags.consentGate) || ((AnalyticsRuntime) ((ServiceConnector) first).app).getPrefs().getConsent().allowsAnalytics()) {
                                MeasurementService service = ((ServiceConnector) first).service;
                                if (service == null) {
                                    ((AnalyticsRuntime) ((ServiceConnector) this.first).app).getLog().error.log("Failed to get app instance id");
                                } else {
                                    Checks.checkNotNull((AppMetadata) third);
                                    ((AtomicReference) second).set(service.getAppInstanceId((AppMetadata) third));
                                    String appInstanceId = (String) ((AtomicReference) this.second).get();
                                    // Only a non-null id is cached and saved, while onServiceUsed
                                    // still runs once the service call has returned.
                                    if (appInstanceId != null) {
                                        ((AnalyticsRuntime) ((ServiceConnector) first).app).getEvents().cacheAppInstanceId(appInstanceId);
                                        ((AnalyticsRuntime) ((ServiceConnector) first).app).getPrefs().appInstanceId.set(appInstanceId);
                                    }
                                    ((ServiceConnector) this.first).onServiceUsed();
                                }
                            } else {
                                ((AnalyticsRuntime) ((ServiceConnector) first).app).getLog().info.log("Analytics storage consent denied; will not get app instance id");
                                ((AnalyticsRuntime) ((ServiceConnector) first).app).getEvents().cacheAppInstanceId((String) null);
                                ((AnalyticsRuntime) ((ServiceConnector) first).app).getPrefs().appInstanceId.set((String) null);
                                ((AtomicReference) second).set((Object) null);
                            }
                        } catch (RemoteException e) {
                            ((AnalyticsRuntime) ((ServiceConnector) this.first).app).getLog().error.log("Failed to get app instance id", e);
                        } finally {
                            ((AtomicReference) second).notify();
                        }
                    }
                } else if (kind != 6) {
                    if (kind == 7) {
                        // Kind 7 logs the finished upload and reports jobParameters back through
                        // the task's host, which must be a Context that also implements
                        // UploadJobCallbacks.
                        UploadJobTask uploadTask = (UploadJobTask) this.second;
                        AnalyticsLog log = (AnalyticsLog) this.third;
                        JobParameters jobParameters = (JobParameters) this.first;
                        Objects.requireNonNull(uploadTask);
                        log.verbose.log("AppMeasurementJobService processed last upload request.");
                        ((UploadJobCallbacks) ((Context) uploadTask.host)).onJobFinished(jobParameters);
                    } else if (kind != 8) {
                        // Every kind other than 0 to 8 lands here. The finally block sets the task
                        // source's result to null even when handleIntent throws, so the task
                        // source gets a result either way.
                        IntentHandler intentHandler = (IntentHandler) this.second;
                        Intent intent = (Intent) this.third;
                        TaskSource taskSource = (TaskSource) this.first;
                        Objects.requireNonNull(intentHandler);
                        try {
                            intentHandler.handleIntent(intent);
                        } finally {
                            taskSource.setResult(null);
                        }
                    } else {
                        // Kind 8 runs CompositeTask kind 10 with the bundle under the store's
                        // lock. Only when that returns true is a TaskRunnable of kind 18 posted to
                        // the listener's handler and the updater asked to update.
                        AssetPackListener listener = (AssetPackListener) this.second;
                        Bundle bundle = (Bundle) this.third;
                        AssetPackState assetPackState = (AssetPackState) this.first;
                        AssetPackStore packStore = listener.stateStore;
                        Objects.requireNonNull(packStore);
                        if (((Boolean) packStore.runLocked(new CompositeTask(packStore, bundle, 10))).booleanValue()) {
                            listener.handler.post(new TaskRunnable(listener, assetPackState, 18));
                            ((AssetPackUpdater) listener.updater.get()).update();
                        }
                    }
                } else {
                    // Kind 6 forwards the Bundle in third and the AppMetadata in second to the
                    // bound service; with no service the parameters are logged as not sent and
                    // dropped.
                    ServiceConnector connector = (ServiceConnector) this.first;
                    MeasurementService service2 = connector.service;
                    if (service2 == null) {
                        ((AnalyticsRuntime) connector.app).getLog().error.log("Failed to send default event parameters to service");
                        return;
                    }
                    try {
                        Checks.checkNotNull((AppMetadata) this.second);
                        service2.setDefaultEventParameters((Bundle) this.third, (AppMetadata) this.second);
                    } catch (RemoteException e2) {
                        ((AnalyticsRuntime) ((ServiceConnector) this.first).app).getLog().error.log("Failed to send default event parameters to service", e2);
                    }
                }
            } else {
                ((ServiceHandler) this.first).engine.checkReady();
                // A null value means the property is cleared rather than set; checkReady runs
                // before the engine call in both kinds 3 and 4.
                if (((UserPropertyParcel) this.second).getValue() == null) {
                    ((ServiceHandler) this.first).engine.clearUserProperty((UserPropertyParcel) this.second, (AppMetadata) this.third);
                } else {
                    ((ServiceHandler) this.first).engine.setUserProperty((UserPropertyParcel) this.second, (AppMetadata) this.third);
                }
            }
        } else {
            ((ServiceHandler) this.first).engine.checkReady();
            ((ServiceHandler) this.first).engine.processEvent((EventParcel) this.second, (String) this.third);
        }
    }
}
