/*
 * Drives AsyncTaskRunnable, which takes three objects and an integer kind and does different work
 * for each kind, against a real AnalyticsRuntime and its database under Robolectric. Each kind
 * from 0 to 9 is covered: replaying lifecycle callbacks, reading an install referrer, storing
 * default event parameters, logging events, setting user properties, fetching the app instance id,
 * forwarding parameters to a bound service, finishing an upload job, relaying asset pack state and
 * completing an intent task. Most outcomes are checked by counting database rows, reading stored
 * preferences or recording what listeners and the local service classes receive.
 */
package apimanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.*;
import android.database.DatabaseUtils;
import android.os.*;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.play.core.assetpacks.AssetPackState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import app.messaging.ReferrerService;
import assetpacks.AssetPackSession;
import assets.*;
import intents.IntentHandler;
import measurement.*;
import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskRunnableTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AnalyticsRuntime runtime = new AnalyticsRuntime(app);
    private final AppMetadata metadata = new AppMetadata("pkg");

    private static void onWorker(Object first, Object second, Object third, int kind) throws Exception {
        // Runs the work on another thread and waits for it; get rethrows any failure from the run,
        // wrapped in an ExecutionException.
        Executors.newSingleThreadExecutor().submit(new AsyncTaskRunnable(first, second, third, kind)).get();
    }

    private long rows(String table, String where) {
        // A null where clause counts every row in the table.
        return DatabaseUtils.queryNumEntries(runtime.engine.database.getDatabase(), table, where);
    }

    @Test
    public void lateLifecycleCallbackIsReplayedInOrder() {
        List<String> heard = new ArrayList<>();
        LifecycleCallback callback = new LifecycleCallback() {
            public void onCreate(Bundle saved) { heard.add("create " + (saved == null ? null : saved.getString("v"))); }
            public void onStart() { heard.add("start"); }
            public void onResume() { heard.add("resume"); }
            public void onStop() { heard.add("stop"); }
        };
        LifecycleFragmentState state = new LifecycleFragmentState();
        // State 5 makes the late callback receive create with the saved bundle stored under the
        // key, then start, resume and stop; state 1 with no saved state, set below, yields only
        // create with null.
        state.state = 5;
        state.savedState = new Bundle();
        state.savedState.putBundle("key", new Bundle());
        state.savedState.getBundle("key").putString("v", "saved");
        new AsyncTaskRunnable(state, callback, "key", 0).run();
        state.state = 1;
        state.savedState = null;
        new AsyncTaskRunnable(state, callback, "key", 0).run();
        assertEquals(List.of("create saved", "start", "resume", "stop", "create null"), heard);
    }

    private void referrer(String referrer, long begin, long click) throws Exception {
        Bundle answer = new Bundle();
        answer.putLong("install_begin_timestamp_seconds", begin);
        answer.putString("install_referrer", referrer);
        answer.putLong("referrer_click_timestamp_seconds", click);
        // Answers only requests for the package pkg; any other package gets null.
        ReferrerService service = request -> request.getString("package_name").equals("pkg") ? answer : null;
        // Kind 1: the callback asks the service for the referrer of its package.
        onWorker(new ReferrerCallback(new ReferrerFetcher(runtime), "pkg"), service, null, 1);
    }

    @Test
    public void installReferrerIsLoggedOncePerInstall() throws Exception {
        referrer("utm_source=ads&utm_medium=cpc", 10L, 5L);
        // The second identical run logs no new event, but every run unbinds, which gives two
        // unbound connections.
        referrer("utm_source=ads&utm_medium=cpc", 10L, 5L);
        assertEquals(1, rows("raw_events", "name='_cmp' and data like '%\"origin\":\"auto\"%referrer API%'"));
        // The begin time of 10 seconds is stored as 10000 milliseconds.
        assertEquals(10000L, runtime.getPrefs().referrerTimestamp.get());
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void incompleteReferrersStopAndUnbind() throws Exception {
        // The cases are a click time of 0, a begin time of 0, a referrer with no utm fields, an
        // empty referrer, and a service that throws RemoteException for another package. None of
        // them logs an event, but all five unbind.
        referrer("utm_medium=cpc", 10L, 0L);
        referrer("utm_medium=organic", 0L, 5L);
        referrer("nothing=1", 10L, 5L);
        referrer("", 10L, 5L);
        onWorker(new ReferrerCallback(new ReferrerFetcher(runtime), "other"), (ReferrerService) r -> { throw new RemoteException(); }, null, 1);
        assertEquals(0, rows("raw_events", null));
        assertEquals(5, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void defaultEventParametersAreStoredOneRowPerApp() throws Exception {
        ServiceHandler handler = new ServiceHandler(runtime.engine);
        for (String value : new String[]{"a", "b"}) {
            Bundle params = new Bundle();
            params.putString("p", value);
            // Kind 2 runs twice for the same app; the second bundle replaces the first, which
            // leaves one row holding p=b.
            onWorker(params, handler, "pkg", 2);
        }
        assertEquals(1, rows("default_event_params", "app_id='pkg' and cast(parameters as text) like '%\"p\":\"b\"%'"));
        assertEquals(1, rows("default_event_params", null));
    }

    @Test
    public void eventsAndUserProperties() throws Exception {
        ServiceHandler handler = new ServiceHandler(runtime.engine);
        // Kind 3 logs the event for pkg.
        onWorker(handler, new EventParcel("purchase", new Bundle(), "app"), "pkg", 3);
        assertEquals(1, rows("raw_events", "name='purchase' and app_id='pkg'"));
        onWorker(handler, new UserPropertyParcel("tier", "gold"), metadata, 4);
        assertEquals(1, rows("user_attributes", "name='tier' and value='gold'"));
        // Kind 4 with a null value removes the stored property, so the table ends empty.
        onWorker(handler, new UserPropertyParcel("tier", null), metadata, 4);
        assertEquals(0, rows("user_attributes", null));
    }

    /**
     * Plays the bound measurement service: it builds the id from the package name and keeps the
     * last parameters it was sent.
     */
    static class Service implements MeasurementService {
        Bundle sent;

        public String getAppInstanceId(AppMetadata app) {
            return "id-" + app.packageName;
        }

        public void setDefaultEventParameters(Bundle params, AppMetadata app) {
            sent = params;
        }
    }

    private Object appInstanceId(ServiceConnector connector) throws Exception {
        // Starts as unset, so a runnable that never writes can be told apart from one that writes
        // null.
        AtomicReference<Object> waiter = new AtomicReference<>("unset");
        long start = System.currentTimeMillis();
        // The thread starts while this thread holds the monitor, so a notify from the runnable,
        // which needs the same monitor, cannot happen before wait releases it.
        synchronized (waiter) {
            new Thread(new AsyncTaskRunnable(connector, waiter, metadata, 5)).start();
            waiter.wait(5000);
        }
        // Ending well inside the 5000 ms wait shows that the runnable woke the waiter, and that
        // the wait did not time out.
        assertTrue(System.currentTimeMillis() - start < 4000);
        return waiter.get();
    }

    @Test
    public void appInstanceIdFollowsConsent() throws Exception {
        ServiceConnector connector = new ServiceConnector(runtime);
        connector.service = new Service();
        assertEquals("id-pkg", appInstanceId(connector));
        assertEquals("id-pkg", runtime.getPrefs().appInstanceId.get());
        assertEquals("id-pkg", runtime.engine.cachedAppInstanceId);
        // With the consent gate on and analytics_storage false, the id comes back null, and the
        // stored and cached ids are cleared.
        runtime.config.enabled.add(FeatureFlags.consentGate);
        app.getSharedPreferences("measurement", 0).edit().putBoolean("analytics_storage", false).commit();
        assertNull(appInstanceId(connector));
        assertNull(runtime.getPrefs().appInstanceId.get());
        assertNull(runtime.engine.cachedAppInstanceId);
    }

    @Test
    public void defaultEventParametersGoToTheBoundService() {
        ServiceConnector connector = new ServiceConnector(runtime);
        // Kind 6 with no service bound must return without failing; once a service is set, the
        // same Bundle instance reaches it.
        new AsyncTaskRunnable(connector, metadata, new Bundle(), 6).run();
        Service service = new Service();
        connector.service = service;
        Bundle params = new Bundle();
        new AsyncTaskRunnable(connector, metadata, params, 6).run();
        assertSame(params, service.sent);
    }

    /**
     * Upload job host with no base context; it only records that the job was reported finished.
     */
    static class Host extends ContextWrapper implements UploadJobCallbacks {
        boolean told;

        Host() {
            super(null);
        }

        public void onJobFinished(JobParameters params) {
            told = true;
        }
    }

    @Test
    public void uploadJobHostIsToldTheJobFinished() {
        Host host = new Host();
        // Kind 7 takes no first argument.
        new AsyncTaskRunnable(null, new UploadJobTask(host), new AnalyticsLog(), 7).run();
        assertTrue(host.told);
    }

    @Test
    public void assetPackStateReachesListenersWhenTheSessionMoves() {
        AssetPackStore store = new AssetPackStore();
        store.sessions.put(5, new AssetPackSession(new AssetPackState(2)));
        List<Object> heard = new ArrayList<>();
        // The supplier hands out a runnable that records updated; the plain listener added on the
        // next line records the state itself.
        AssetPackListener listener = new AssetPackListener(store, new Handler(Looper.getMainLooper()), () -> () -> heard.add("updated"));
        listener.listeners.add(heard::add);
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", 5);
        bundle.putInt("status:", 3);
        AssetPackState state = new AssetPackState(3);
        // Kind 8 posts to the main handler, so nothing is heard until the looper idles; with
        // status 3 and session state 2, the update and then the state arrive.
        new AsyncTaskRunnable(state, listener, bundle, 8).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("updated", state), heard);
        store.sessions.get(5).state = new AssetPackState(6);
        // Once the stored session state is 6, the same bundle delivers nothing new.
        new AsyncTaskRunnable(state, listener, bundle, 8).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
    }

    @Test
    public void intentTaskCompletesEvenWhenHandlingThrows() {
        TaskSource source = new TaskSource();
        IntentHandler handler = handled -> {
            throw new IllegalStateException(handled.getAction());
        };
        // The handler's exception escapes run with the intent's action as its message, yet the
        // task source still completes successfully.
        assertEquals("x", assertThrows(IllegalStateException.class, () -> new AsyncTaskRunnable(source, handler, new Intent("x"), 9).run()).getMessage());
        assertTrue(source.task.isSuccessful());
    }
}
