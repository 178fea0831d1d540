/*
 * Covers the many roles of CompositeTask, whose constructors take different argument lists, often
 * ending in an integer kind that selects the behavior. The roles are a Gservices reader, an asset
 * pack session check, JSON parsing, Messenger retries, upload completion, write-tree views, emoji
 * editing helpers, a cross-process file lock, token change fan-out and a pending events check.
 * Before each test the singleton is reset, the Gservices string cache is cleared and a Robolectric
 * content provider is registered at the Gservices authority, so values inserted into that provider
 * are what the reader sees. Helpers build database paths from child names, read leaf values, open
 * text as Okio sources and run upload completions on a worker thread.
 */
package app.messaging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.*;
import android.text.method.*;
import android.view.inputmethod.*;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import com.deliverykpg.driver.R;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.firebase.iid.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.ByteArrayInputStream;
import java.nio.channels.*;
import java.nio.charset.*;
import java.util.*;
import java.util.concurrent.Executors;

import assetpacks.*;
import cloudmessaging.*;
import database.*;
import emoji.*;
import gson.*;
import http.ResponseBody;
import iid.InstanceIdResult;
import measurement.UploadService;
import messaging.PendingRequests;
import okio.*;
import runtime.TransportContext;
import scheduling.*;
import snapshot.*;
import tasks.*;
import view.CacheNode;

@RunWith(RobolectricTestRunner.class)
public class CompositeTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearGservices() {
        CompositeTask.resetInstance();
        Gservices.stringCache = null;
        Robolectric.setupContentProvider(GservicesProvider.class, Gservices.CONTENT_URI.getAuthority());
    }

    static Path path(String... names) {
        // Each name becomes one ChildKey, so path("a", "b") is the two-level path a/b.
        return new Path(Arrays.stream(names).map(ChildKey::new).toArray(ChildKey[]::new));
    }

    static Object value(Node node, String... names) {
        // Casts the child at the path to a leaf and returns its raw value; a child that is not a
        // leaf makes the cast fail.
        return ((LeafNode) node.getChild(path(names))).value;
    }

    private void putGservice(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        app.getContentResolver().insert(Gservices.CONTENT_URI, values);
    }

    @Test
    public void gservicesAreCachedUntilTheObserverInvalidates() {
        putGservice("k", "v1");
        // Without the READ_GSERVICES permission, the value stored in the provider is not returned.
        assertNull(CompositeTask.getInstance(app).getGservice("k"));
        CompositeTask.resetInstance();
        shadowOf(app).grantPermissions("com.google.android.providers.gsf.permission.READ_GSERVICES");
        CompositeTask reader = CompositeTask.getInstance(app);
        assertEquals("v1", reader.getGservice("k"));
        assertNull(reader.getGservice("absent"));
        app.getSharedPreferences("gservices", 0).edit().putString("absent", "x").commit();
        // The miss is cached, so a value written to the gservices preferences afterwards stays
        // invisible.
        assertNull(reader.getGservice("absent"));
        putGservice("k", "v2");
        // Inserting into the provider invalidates the cache through the content observer, and the
        // key the provider lacks now resolves to the preference value x.
        assertEquals("x", reader.getGservice("absent"));
        CompositeTask.resetInstance();
        // Exactly one observer is registered on the URI after the reset.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(Gservices.CONTENT_URI).size());
    }

    @Test
    public void sessionUpdateCheck() {
        SessionManager sessions = new SessionManager();
        Bundle bundle = new Bundle();
        CompositeTask check = new CompositeTask(sessions, bundle, 10);
        // In order: an empty bundle passes and an unknown session id passes; session state 6 with
        // no status fails; status 3 against state 2 passes; state 4 fails.
        assertEquals(true, check.execute());
        bundle.putInt("session_id", 5);
        assertEquals(true, check.execute());
        sessions.sessions.put(5, new AssetPackSession(new AssetPackState(6)));
        assertEquals(false, check.execute());
        bundle.putInt("status:", 3);
        sessions.sessions.get(5).state = new AssetPackState(2);
        assertEquals(true, check.execute());
        sessions.sessions.get(5).state = new AssetPackState(4);
        assertEquals(false, check.execute());
    }

    static class Item {
        String name;
    }

    private static BufferedSource open(String text, Charset charset) {
        // The text is encoded in the given charset, so the parser must decode it with that charset
        // to recover it.
        return Okio.buffer(Okio.source(new ByteArrayInputStream(text.getBytes(charset))));
    }

    private static Object parse(String type, BufferedSource source) {
        Gson gson = new Gson();
        // Kind 8 parses through the Item adapter; a length of -1 marks the body length as unknown,
        // and a null type gives the body no media type.
        return new CompositeTask(gson, gson.getAdapter(Item.class), 8).parseJson(new ResponseBody(okhttp3.ResponseBody.create(type == null ? null : okhttp3.MediaType.parse(type), -1, source)));
    }

    @Test
    public void jsonBodyIsReadInItsCharsetPastAByteOrderMarkAndClosed() {
        BufferedSource marked = open("\uFEFF{\"name\":\"caf\u00e9\"}", StandardCharsets.UTF_8);
        // A leading byte order mark is skipped, and with no content type the UTF-8 text decodes
        // correctly; the source is closed afterwards.
        assertEquals("caf\u00e9", ((Item) parse(null, marked)).name);
        assertFalse(marked.isOpen());
        // The charset named in the content type, UTF-16LE here, is used for decoding.
        assertEquals("\u00e9", ((Item) parse("text/json; charset=utf-16le", open("{\"name\":\"\u00e9\"}", StandardCharsets.UTF_16LE))).name);
        BufferedSource trailing = open("{\"name\":\"a\"} {}", StandardCharsets.UTF_8);
        // Content after the first JSON document is rejected, and the source is closed on this
        // failure path as well.
        assertThrows(JsonIOException.class, () -> parse("text/json", trailing));
        assertFalse(trailing.isOpen());
    }

    @Test
    public void messengerResultResendsTheRequest() throws Exception {
        List<Message> asked = new ArrayList<>();
        Looper main = Looper.getMainLooper();
        // Each message is copied because Android recycles a Message after its handler returns; the
        // copy keeps replyTo so it can be answered.
        Messenger target = new Messenger(new Handler(main, m -> asked.add(Message.obtain(m))));
        Bundle request = new Bundle(), redirect = new Bundle();
        request.putString("q", "again");
        // A result bundle holding a Messenger under google.messenger makes handleResult send the
        // request again to that Messenger.
        redirect.putParcelable("google.messenger", target);
        CompositeTask retry = new CompositeTask(new Rpc(target), request, 2);
        TaskCompletionSource first = new TaskCompletionSource(), failed = new TaskCompletionSource();
        first.setResult(redirect);
        Task resent = (Task) retry.handleResult(first.task);
        shadowOf(main).idle();
        // Sending the received message back to its replyTo completes the resent task with the
        // original request bundle.
        asked.get(0).replyTo.send(Message.obtain(asked.get(0)));
        shadowOf(main).idle();
        assertEquals("again", ((Bundle) resent.getResult()).getString("q"));
        failed.setException(new RemoteException());
        // A result without a redirect, and a failed task, are both handed back unchanged.
        assertSame(resent, retry.handleResult(resent));
        assertSame(failed.task, retry.handleResult(failed.task));
    }

    private UploadService complete(Long extraId, List<Long> retryIds, int code, Throwable error) throws Exception {
        UploadService service = new UploadService(app);
        service.retryRowIds = retryIds;
        Executors.newSingleThreadExecutor().submit(() -> {
            // On a worker thread, the queue is emptied and refilled with two rows so that each
            // call starts from the same state. The upload then starts, and an extra pending id is
            // added before kind 5 reports completion.
            service.database.getWritableDatabase().execSQL("DELETE FROM queue");
            service.database.getWritableDatabase().execSQL("INSERT INTO queue (data) VALUES (x'01'), (x'02')");
            service.uploadData();
            service.pendingUploadIds.add(extraId);
            new CompositeTask(null, service, 5).onUploadComplete("u", code, error, null, null);
        }).get();
        // Every completion, successful or not, must leave no upload in progress.
        assertFalse(service.uploadInProgress);
        return service;
    }

    private long rowsAndRetries(UploadService service) {
        // Packs two numbers into one: the row count times 100 plus the sum of retry counts. So 202
        // means two rows retried twice in all, and 200 means two rows never retried.
        return DatabaseUtils.longForQuery(service.database.getReadableDatabase(), "SELECT count(*) * 100 + sum(retry_count) FROM queue", null);
    }

    @Test
    public void successfulUploadDeletesTheRows() throws Exception {
        // Written through a separate service instance, so the value lives in shared preferences
        // and the success path must reset it.
        new UploadService(app).prefs.lastFailedUploadTime.set(5L);
        UploadService service = complete(99L, List.of(99L), 204, null);
        assertEquals(0, rowsAndRetries(service));
        assertTrue(service.prefs.lastUploadTime.get() > 0);
        assertEquals(0, service.prefs.lastFailedUploadTime.get());
        // After status 204, -1 marks that no upload is scheduled.
        assertEquals(-1L, service.uploadScheduledTime);
    }

    @Test
    public void failedUploadsAndDeletes() throws Exception {
        UploadService service = complete(99L, null, 503, null);
        // Status 503 keeps both rows and adds one retry to each, and the next upload is scheduled
        // one UPLOAD_INTERVAL after the recorded failure time.
        assertEquals(202, rowsAndRetries(service));
        assertTrue(service.prefs.lastBackoffTime.get() > 0);
        assertEquals(service.prefs.lastFailedUploadTime.get() + UploadService.UPLOAD_INTERVAL, service.uploadScheduledTime);
        service = complete(99L, null, 200, null);
        // With no retry ids, status 200 disables uploads and leaves the newly inserted rows
        // untouched.
        assertTrue(service.uploadDisabledTime > 0);
        assertEquals(200, rowsAndRetries(service));
    }

    @Test
    public void completedRequestLeavesThePendingRequests() {
        PendingRequests pending = new PendingRequests();
        TaskCompletionSource request = new TaskCompletionSource();
        pending.completionSources.add(request);
        // Kind 4 removes the finished request's source from the pending set.
        new CompositeTask(request, pending, 4).onListenerRemoved(request.task);
        assertTrue(pending.completionSources.isEmpty());
    }

    @Test
    public void writeTreeViews() {
        WriteTree writes = new WriteTree();
        writes.addOverwrite(path("a", "b"), new LeafNode(1));
        // Kind 12 views the tree from a, where the overwrite at a/b makes b equal 1; the server
        // node supplies c equal 2.
        CompositeTask ref = new CompositeTask(path("a"), writes, 12);
        Node server = EmptyNode.EMPTY.updateImmediateChild(new ChildKey("c"), new LeafNode(2));
        CacheNode complete = new CacheNode(new IndexedNode(server), true, false);
        // b comes from the pending write even when a complete server cache is given, c falls back
        // to that cache, and d, present in neither, comes back null.
        assertEquals(1, value(ref.readCompleteChild(path("b"))));
        assertEquals(1, value(ref.calcEventCache(new ChildKey("b"), complete)));
        assertEquals(2, value(ref.calcEventCache(new ChildKey("c"), complete)));
        assertNull(ref.calcEventCache(new ChildKey("d"), new CacheNode(new IndexedNode(server), true, true)));
        // Both merge methods lay the write over the server node, which gives b = 1 and c = 2.
        for (Node merged : new Node[]{ref.calcCompleteEventCache(server), ref.calcCompleteChildren(server)}) {
            assertEquals(List.of(1, 2), List.of(value(merged, "b"), value(merged, "c")));
        }
        // After a write, b, which the tree's own overwrite holds, comes back null, while c is read
        // from the server node; a null server node fails an assertion.
        assertNull(ref.calcEventCacheAfterWrite(path("b"), null, server));
        assertEquals(2, value(ref.calcEventCacheAfterWrite(path("c"), null, server)));
        assertThrows(AssertionError.class, () -> ref.calcEventCacheAfterWrite(path("c"), null, null));
        // Kind 13 pairs an event cache whose first flag is false, for which getEventSnap is null;
        // withFilter replaces the event cache and keeps the server snapshot.
        CompositeTask viewCache = new CompositeTask(new CacheNode(new IndexedNode(server), false, false), complete, 13);
        assertNull(viewCache.getEventSnap());
        CompositeTask filtered = viewCache.withFilter(new IndexedNode(EmptyNode.EMPTY), true, true);
        assertSame(EmptyNode.EMPTY, filtered.getEventSnap());
        assertSame(server, filtered.getServerSnap());
    }

    @Test
    public void emojiEditTextWrapsOnceAndFollowsItsAttribute() {
        EditText editText = new EditText(app);
        CompositeTask emoji = new CompositeTask(editText);
        KeyListener wrapped = emoji.wrapKeyListener(TextKeyListener.getInstance());
        assertTrue(wrapped instanceof EmojiKeyListener);
        // A listener that is already wrapped is returned as is, and DigitsKeyListener is returned
        // without wrapping.
        assertSame(wrapped, emoji.wrapKeyListener(wrapped));
        assertSame(DigitsKeyListener.getInstance(), emoji.wrapKeyListener(DigitsKeyListener.getInstance()));
        EditorInfo info = new EditorInfo();
        // Input connections are wrapped once in the same way.
        InputConnection connection = emoji.wrapInputConnection(new BaseInputConnection(editText, true), info);
        assertTrue(connection instanceof EmojiInputConnection);
        assertSame(connection, emoji.wrapInputConnection(connection, info));

        EmojiTextWatcher watcher = ((EmojiEditTextHelper) emoji.secondary).helperInternal.textWatcher;
        watcher.initCallback = new EmojiTextWatcher.InitCallbackImpl();
        // Registers the watcher's callback with EmojiCompat so the next step can show that it is
        // removed.
        EmojiCompat.get().initCallbacks.add(watcher.initCallback);
        // emojiCompatEnabled set to false disables the watcher and unregisters its callback; an
        // attribute set without it turns the watcher back on.
        emoji.applyAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.emojiCompatEnabled, "false").build(), 0);
        assertFalse(watcher.enabled);
        assertFalse(EmojiCompat.get().initCallbacks.contains(watcher.initCallback));
        emoji.applyAttributes(Robolectric.buildAttributeSet().build(), 0);
        assertTrue(watcher.enabled);
    }

    @Test
    public void messengerWrapperCompoundHashAndSwappedConstructors() throws Exception {
        // A plain Messenger binder is kept in primary, and a binder whose interface descriptor is
        // IMessengerCompat becomes a MessengerCompat in secondary; the other descriptor throws
        // RemoteException.
        assertTrue(new CompositeTask(new Messenger(new Handler(Looper.getMainLooper())).getBinder()).primary instanceof Messenger);
        Binder compat = new Binder(), other = new Binder();
        compat.attachInterface(null, "com.google.android.gms.iid.IMessengerCompat");
        assertTrue(new CompositeTask(compat).secondary instanceof MessengerCompat);
        other.attachInterface(null, "other");
        assertThrows(RemoteException.class, () -> new CompositeTask(other));
        // A second list one longer than the first is accepted, while lists of equal length throw
        // IllegalArgumentException.
        new CompositeTask(List.of("p1", "p2"), List.of("h1", "h2", "h3"));
        assertThrows(IllegalArgumentException.class, () -> new CompositeTask(List.of("p1", "p2"), List.of("h1", "h2")));
        // This four-argument form stores its first two arguments in reverse, so primary is b and
        // secondary is a.
        CompositeTask swapped = new CompositeTask("a", "b", 4, null);
        assertEquals(List.of("b", "a"), List.of(swapped.primary, swapped.secondary));
    }

    @Test
    public void crossProcessLockIsTakenAndReleased() {
        CompositeTask lock = CompositeTask.createCrossProcessLock(app);
        // secondary holds the FileLock and primary its FileChannel; releasing invalidates the lock
        // and closes the channel.
        assertTrue(((FileLock) lock.secondary).isValid());
        lock.releaseLock();
        assertFalse(((FileLock) lock.secondary).isValid());
        assertFalse(((FileChannel) lock.primary).isOpen());
    }

    @Test
    public void changedTokenReachesEveryListener() {
        FirebaseInstanceId instanceId = new FirebaseInstanceId();
        List<String> heard = new ArrayList<>();
        instanceId.tokenListeners.add(heard::add);
        instanceId.tokenListeners.add(heard::add);
        InstanceIdResult result = () -> "new";
        // With the stored token old, the new token reaches both listeners; with the stored token
        // already new, no listener is called, so two entries remain.
        new CompositeTask(instanceId, new Store.Token("old"), 9).onTokenChanged(result);
        new CompositeTask(instanceId, new Store.Token("new"), 9).onTokenChanged(result);
        assertEquals(List.of("new", "new"), heard);
    }

    @Test
    public void pendingEventsCheck() {
        EventStore store = new EventStore();
        CompositeTask check = new CompositeTask(new Uploader(store), new TransportContext("cct"), 14);
        // Kind 14 reports false while the store holds nothing for cct, and true once an event is
        // stored under an equal but separately built context.
        assertEquals(false, check.loadData());
        store.persist(new TransportContext("cct"), "event");
        assertEquals(true, check.loadData());
    }
}
