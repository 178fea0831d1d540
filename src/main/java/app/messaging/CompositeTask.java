/*
 * Bundles an int type with two untyped slots, primary and secondary, whose meaning depends on the
 * constructor that filled them. Depending on the type, it acts as a Gservices reader, an emoji
 * EditText helper, a binder messenger wrapper, a compound-hash holder, a cross-process file lock,
 * a pair of cache nodes, a write-tree view at a path, or a callback over a service. Each method
 * casts the slots to the types it expects without checking the type code, so callers must only
 * call the methods that match how the instance was built. Shared state is the static instance
 * singleton and the static Gservices caches, all guarded by class locks.
 */
package app.messaging;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.ConstructorMarker;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import assetpacks.AssetPackSession;
import assetpacks.SessionCall;
import assetpacks.SessionManager;
import assetpacks.TaskCallbacks;
import buffer.BufferedSource;
import clock.DefaultClock;
import cloudmessaging.MessengerCompat;
import cloudmessaging.Rpc;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.Store;
import compat.CompatUtils;
import converter.Converter;
import database.CompoundWrite;
import database.Path;
import database.WriteTree;
import emoji.EmojiEditTextHelper;
import emoji.EmojiInputConnection;
import emoji.EmojiKeyListener;
import emoji.EmojiTextWatcher;
import gson.Gson;
import gson.JsonIOException;
import gson.TypeAdapter;
import helpers.Utils;
import http.MediaType;
import http.ResponseBody;
import iid.InstanceIdResult;
import iidinternal.FirebaseInstanceIdInternal;
import measurement.LongPreference;
import measurement.MeasurementDatabase;
import measurement.NetworkChecker;
import measurement.UploadCallback;
import measurement.UploadService;
import messaging.PendingRequests;
import preconditions.Preconditions;
import runtime.TransportContext;
import scheduling.Uploader;
import snapshot.ChildKey;
import snapshot.EmptyNode;
import snapshot.IndexedNode;
import snapshot.NamedNode;
import snapshot.Node;
import stream.JsonReader;
import synchronization.SynchronizationGuard;
import tasks.Continuation;
import tasks.OnCompleteListener;
import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskCompletionSource;
import text.Charsets;
import utilities.ImmutableTree;
import utilities.Utilities;
import view.CacheNode;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.ReferenceQueue;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;

public final class CompositeTask implements GservicesReader, SynchronizationGuard.CriticalSection, Continuation, OnSuccessListener, GservicesCall, UploadCallback, SessionCall, OnCompleteListener, Converter {
    /**
     * Selects the slot meaning; execute only tells type 7 from every other value, while the other
     * methods ignore it and rely on the slot types.
     */
    public final int type;
    /**
     * First slot; its runtime type is fixed by the constructor, for example a Context, EditText,
     * Path, CacheNode, FileChannel or Messenger.
     */
    public final Object primary;
    /**
     * Second slot, paired with primary; for example a content observer, emoji helper, WriteTree,
     * server CacheNode or FileLock.
     */
    public final Object secondary;

    // Singleton for public access
    public static CompositeTask instance;

    /**
     * Type 6 gets a concurrent map (initial capacity 16, load factor 0.75, concurrency level 10)
     * in primary and a ReferenceQueue in secondary; every other type leaves both slots null, which
     * for type 0 makes getGservice return null.
     */
    public CompositeTask(int type) {
        this.type = type;
        if (type != 6) {
            this.primary = null;
            this.secondary = null;
            return;
        }
        this.primary = new ConcurrentHashMap<>(16, 0.75F, 10);
        this.secondary = new ReferenceQueue<>();
    }

    /**
     * The observer watches Gservices.CONTENT_URI and its descendants, and it is kept in secondary
     * so resetInstance can unregister it later.
     */
    public CompositeTask(Context context) {
        this.type = 0;
        this.primary = context;
        secondary = new GservicesObserver();
        context.getContentResolver().registerContentObserver(Gservices.CONTENT_URI, true, (ContentObserver) secondary);
    }

    /**
     * Pairs the EditText (primary) with an EmojiEditTextHelper (secondary), which the
     * key-listener, input-connection and emoji-toggle methods read.
     */
    public CompositeTask(EditText editText) {
        this.type = 1;
        this.primary = editText;
        secondary = new EmojiEditTextHelper(editText);
    }

    /**
     * General form that stores a in primary and b in secondary unchanged, for example (Uploader,
     * TransportContext) for loadData.
     */
    public CompositeTask(Object a, Object b, int type) {
        this.type = type;
        primary = a;
        secondary = b;
    }

    /**
     * The marker argument only selects this overload; the order is reversed, so a goes to
     * secondary and b goes to primary.
     */
    public CompositeTask(Object a, Object b, int type, ConstructorMarker legacy) {
        this.type = type;
        secondary = a;
        primary = b;
    }

    /**
     * Wraps the binder according to its interface descriptor, so exactly one slot is non-null:
     * primary holds a platform Messenger and secondary holds a MessengerCompat; any other
     * descriptor is logged and raises RemoteException.
     */
    public CompositeTask(IBinder target) throws RemoteException {
        this.type = 3;
        String descriptor = target.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(descriptor)) {
            primary = new Messenger(target);
            secondary = null;
        } else if ("com.google.android.gms.iid.IMessengerCompat".equals(descriptor)) {
            secondary = new MessengerCompat(target);
            primary = null;
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: " + descriptor);
            throw new RemoteException();
        }
    }

    public CompositeTask(List list, List list2) {
        this.type = 11;
        // The first list must be one shorter than the second: 2 and 3 entries pass, while 3 and 3
        // throw.
        if (list.size() != list2.size() - 1) {
            throw new IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash");
        }
        primary = list;
        secondary = list2;
    }

    /**
     * Builds the singleton lazily under the class lock: with READ_GSERVICES granted it gets a
     * context-backed reader, otherwise a type-0 instance with null slots, and that choice lasts
     * until resetInstance.
     */
    public static CompositeTask getInstance(Context context) {
        synchronized (CompositeTask.class) {
            if (instance == null) {
                instance = CompatUtils.checkPermission(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == PackageManager.PERMISSION_GRANTED ?
                        new CompositeTask(context) : new CompositeTask(0);
            }
            return instance;
        }
    }

    /**
     * Static synchronized, so it locks the same class object as getInstance; the observer is
     * unregistered only for a context-backed instance, where both slots are set.
     */
    public static synchronized void resetInstance() {
        if (instance != null) {
            // Check if the context and content observer are valid
            if (instance.primary != null && instance.secondary != null) {
                ((Context)instance.primary).getContentResolver().unregisterContentObserver((ContentObserver)instance.secondary);
            }
        }
        instance = null; // Reset the singleton instance
    }

    @Override
    public String getGservice(String key) {
        // A type-0 instance has no context, so lookups return null without touching the provider.
        if (primary == null) return null;
        try {
            // Runs the type-7 lookup in execute, with this instance as primary and the key as
            // secondary; a null result therefore means either an unset key or a read that failed
            // here.
            return (String) CompatUtils.executeBinderAware(new CompositeTask(this, key, 7));
        } catch (IllegalStateException | SecurityException e) {
            Log.e("GservicesLoader", "Unable to read GServices for: " + key, e);
            return null;
        }
    }

    @Override
    public Object execute() {
        Object obj;
        // Type 7 is the cached Gservices string lookup; every other type is treated as the
        // session-update check below.
        switch (type) {
            case 7:
                CompositeTask container = (CompositeTask) primary;
                String key = (String)secondary;
                ContentResolver resolver = ((Context)container.primary).getContentResolver();
                Object version;
                // The first lookup creates the cache and registers an observer; later lookups
                // check the invalidation flag, and getAndSet clears it so that each invalidation
                // wipes all the typed caches once and issues a new version token.
                synchronized (Gservices.class) {
                    if (Gservices.stringCache == null) {
                        Gservices.invalidated.set(false);
                        Gservices.stringCache = new HashMap<>();
                        Gservices.versionToken = new Object();
                        resolver.registerContentObserver(Gservices.CONTENT_URI, true, new GservicesObserver(null));
                    } else if (Gservices.invalidated.getAndSet(false)) {
                        Gservices.stringCache.clear();
                        Gservices.booleanCache.clear();
                        Gservices.intCache.clear();
                        Gservices.longCache.clear();
                        Gservices.floatCache.clear();
                        Gservices.versionToken = new Object();
                    }

                    // Capturing the token lets a provider result read outside the lock be cached
                    // only if no invalidation happened during the query.
                    version = Gservices.versionToken;
                    // containsKey rather than a null check, so a cached null for a missing key
                    // still counts as a hit.
                    if (Gservices.stringCache.containsKey(key)) {
                        obj = Gservices.stringCache.get(key);
                        return (String) obj;
                    }
                }

                // The query runs outside the lock with the key as the selection argument; column 1
                // of the first row holds the value.
                Cursor cursor = resolver.query(Gservices.CONTENT_URI, null, null, new String[]{key}, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            obj = cursor.getString(1);

                            synchronized (Gservices.class) {
                                if (version == Gservices.versionToken) {
                                    Gservices.stringCache.put(key, (String) obj);
                                }
                            }

                            return (String) obj;
                        }

                        // No row means the key is absent, so null is cached to spare later lookups
                        // a provider query.
                        synchronized (Gservices.class) {
                            if (version == Gservices.versionToken) {
                                Gservices.stringCache.put(key, null);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }

                // Reached when the cursor is null or the key has no row; a null cursor caches
                // nothing.
                return null;
            default:
                // Session-update check: true when the bundle has no session id or the session is
                // unknown, false when the session is canceled, otherwise whether moving from the
                // current status to the bundle's per-pack status is a valid transition.
                obj = (SessionManager) this.primary;
                Bundle bundle = (Bundle) this.secondary;
                Objects.requireNonNull(obj);
                int id = bundle.getInt("session_id");
                // getInt returns 0 when session_id is absent, so bundles without a session are
                // accepted.
                if (id == 0) {
                    return Boolean.TRUE;
                } else if (!((SessionManager) obj).sessions.containsKey(id)) {
                    return Boolean.TRUE;
                } else {
                    AssetPackSession s = ((SessionManager) obj).sessions.get(id);
                    if (s.state.status == AssetPackStatus.CANCELED) {
                        return Boolean.FALSE;
                    }
                    // The status key is "status" joined by a colon with the pack name taken from
                    // the bundle.
                    int n = bundle.getInt(Utils.joinColon("status", SessionManager.packName(bundle)));
                    return Boolean.valueOf(!CompatUtils.isInvalidTransition(s.state.status, n));
                }
        }
    }

    @Override
    public Object parseJson(Object input) {
        Object obj1;
        Gson gson = (Gson) primary;
        ResponseBody body = (ResponseBody) input;

        // The body's reader is created once and stored back, so any later use of the same body
        // shares it instead of reopening the source.
        ResponseBody.BomAwareReader source = body.reader;
        if (source == null) {
            BufferedSource bufferedSource = body.source();
            MediaType mediaType = body.contentType();
            // The charset comes from the content type, falling back to UTF-8 when there is no
            // media type or it names no charset.
            Charset charset = (mediaType != null) ? mediaType.charset(Charsets.UTF_8) : Charsets.UTF_8;
            if (charset == null) {
                charset = Charsets.UTF_8;
            }
            source = new ResponseBody.BomAwareReader(bufferedSource, charset);
            body.reader = source;
        }

        Objects.requireNonNull(gson);
        JsonReader jr = new JsonReader(source);
        // Parsing is strict, and the body is closed in the finally block even when reading or the
        // trailing-data check throws.
        jr.lenient = false;

        try {
            obj1 = ((TypeAdapter) secondary).read(jr);
            // Anything left after the value is rejected.
            if (jr.peek() != JsonReader.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            body.close();
        }
        return obj1;
    }

    @Override
    public Object handleResult(Task t) {
        Object obj1;
        Rpc container = (Rpc) primary;
        Bundle bundle = (Bundle) secondary;
        Objects.requireNonNull(container);
        if (t.isSuccessful()) {
            Bundle result = (Bundle) t.getResult();
            if (result != null && result.containsKey("google.messenger")) {
                obj1 = container.sendRequest(bundle);
                t = ((Task) obj1).onSuccessTask(Runnable::run, TaskCallbacks.SUCCESS_CONTINUATION);
            }
        }
        return t;
    }

    @Override
    public void onUploadComplete(String url, int responseCode, Throwable exception, byte[] responseBytes, Map map) {
        UploadService service = (UploadService) secondary;
        service.getScheduler().checkOnWorkerThread();
        service.verifyInitialized();

        try {
            // An empty array stands in for a missing body, so the size logged on success is 0
            // rather than a null dereference.
            byte[] responseBody = responseBytes != null ? responseBytes : new byte[0];
            List<Long> l = (List<Long>) service.pendingUploadIds;
            Objects.requireNonNull(l, "null reference");
            // The pending ids are taken and cleared up front; if none were recorded,
            // requireNonNull throws before any state changes.
            service.pendingUploadIds = null;
            if ((responseCode == 200 || responseCode == 204) && exception == null) {
                try {
                    // A success records the wall-clock upload time and resets the last failure
                    // time to 0 before the queue is trimmed.
                    LongPreference m = ((UploadService) secondary).prefs.lastUploadTime;
                    Objects.requireNonNull((DefaultClock) ((UploadService) secondary).getClock());
                    m.set(System.currentTimeMillis());
                    ((UploadService) secondary).prefs.lastFailedUploadTime.set(0L);
                    ((UploadService) secondary).scheduleNextUpload();
                    service.getLogger().verbose.logPair("Successful upload. Got network response. code, size", responseCode, responseBody.length);
                    MeasurementDatabase i = ((UploadService) secondary).database;
                    UploadService.checkComponent(i);
                    // All deletes share one transaction; an error that escapes ends it without
                    // being marked successful, so the whole batch rolls back.
                    i.beginTransaction();

                    Long rowId;
                    try {
                        Iterator iterator = l.iterator();
                        while(iterator.hasNext()) {
                            rowId = (Long)iterator.next();

                            try {
                                MeasurementDatabase store = ((UploadService) secondary).database;
                                UploadService.checkComponent(store);
                                long rowValue = rowId;
                                store.checkOnWorkerThread();
                                store.checkInitialized();
                                SQLiteDatabase db = store.getWritableDatabase();
                                String[] whereArgs = new String[]{String.valueOf(rowValue)};

                                try {
                                    // Each id must delete exactly one queue row; 0 rows is turned
                                    // into an SQLiteException so it takes the same path as a
                                    // database error.
                                    int rows = db.delete("queue", "rowid=?", whereArgs);
                                    if (rows != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException deleteError) {
                                    store.service.getLogger().error.log("Failed to delete a bundle in a queue table", deleteError);
                                    throw deleteError;
                                }
                            } catch (SQLiteException rowError) {
                                // A failed delete is tolerated only for ids already in
                                // retryRowIds, and the loop moves on; any other failure reaches
                                // the outer catch.
                                List failedDeletes = ((UploadService) secondary).retryRowIds;
                                if (failedDeletes == null || !failedDeletes.contains(rowId)) {
                                    throw rowError;
                                }
                            }
                        }

                        MeasurementDatabase store = ((UploadService) secondary).database;
                        UploadService.checkComponent(store);
                        // Reached only when every delete succeeded or was tolerated.
                        store.setTransactionSuccessful();
                    } finally {
                        MeasurementDatabase store = ((UploadService) secondary).database;
                        UploadService.checkComponent(store);
                        store.endTransaction();
                    }

                    ((UploadService) secondary).retryRowIds = null;
                    // After the commit, upload again right away if the network is up and data is
                    // waiting; otherwise reset the scheduled time to -1 and reschedule.
                    NetworkChecker network = ((UploadService) secondary).network;
                    UploadService.checkComponent(network);
                    if (network.isNetworkConnected() && ((UploadService) secondary).hasPendingUploads()) {
                        ((UploadService) secondary).uploadData();
                    } else {
                        ((UploadService) secondary).uploadScheduledTime = -1L;
                        ((UploadService) secondary).scheduleNextUpload();
                    }

                    ((UploadService) secondary).uploadDisabledTime = 0L;
                } catch (SQLiteException databaseError) {
                    ((UploadService) secondary).getLogger().error.log("Database error while trying to delete uploaded bundles", databaseError);
                    // A database error disables uploads from the current elapsedRealtime, a
                    // boot-relative clock unlike the wall-clock preference times.
                    Objects.requireNonNull((DefaultClock) ((UploadService) secondary).getClock());
                    ((UploadService) secondary).uploadDisabledTime = SystemClock.elapsedRealtime();
                    ((UploadService) secondary).getLogger().verbose.log("Disable upload, time", ((UploadService) secondary).uploadDisabledTime);
                }
            } else {
                ((UploadService) secondary).getLogger().verbose.logPair("Network upload failed. Will retry later. code, error", responseCode, exception);
                // Failures record the wall-clock time; codes 503 and 429 also record a backoff
                // time, and the retry counts of the affected ids are raised before rescheduling.
                LongPreference m = ((UploadService) secondary).prefs.lastFailedUploadTime;
                Objects.requireNonNull((DefaultClock) ((UploadService) secondary).getClock());
                m.set(System.currentTimeMillis());
                if (responseCode == 503 || responseCode == 429) {
                    m = ((UploadService) secondary).prefs.lastBackoffTime;
                    Objects.requireNonNull((DefaultClock) ((UploadService) secondary).getClock());
                    m.set(System.currentTimeMillis());
                }

                MeasurementDatabase q = ((UploadService) secondary).database;
                UploadService.checkComponent(q);
                q.updateRetryCounts(l);
                ((UploadService) secondary).scheduleNextUpload();
            }
        } finally {
            ((UploadService) secondary).uploadInProgress = false;
            ((UploadService) secondary).onUploadFinished();
        }
    }

    /**
     * Drops the completion source in primary from the PendingRequests in secondary, so completed
     * requests are no longer tracked.
     */
    @Override
    public void onListenerRemoved(Task task) {
        ((PendingRequests)secondary).completionSources.remove((TaskCompletionSource)primary);
    }

    /**
     * A complete visible write at the child path wins; otherwise, if the cache is complete for
     * that child, child writes are layered over the cached child; otherwise the child is unknown
     * and null is returned.
     */
    public Node calcEventCache(ChildKey childKey, CacheNode cacheNode) {
        WriteTree t = (WriteTree)secondary;
        Path path = (Path)primary;
        Objects.requireNonNull(t);
        Path childPath = path.childForKey(childKey);
        Node node = t.visibleWrites.getCompleteNode(childPath);
        if (node == null) {
            if (cacheNode.isCompleteForChild(childKey)) {
                node = t.visibleWrites.childCompoundWrite(childPath).apply(cacheNode.indexedNode.node.getImmediateChild(childKey));
            } else {
                node = null;
            }
        }

        return node;
    }

    /**
     * With a complete write at the path, its children are copied into an empty node. Otherwise,
     * pending writes are applied to each child of the given node, and then children written
     * directly are added on top, replacing same-named entries.
     */
    public Node calcCompleteEventCache(Node node) {
        WriteTree writeTree = (WriteTree)secondary;
        Path path = (Path)primary;
        Objects.requireNonNull(writeTree);
        Node result = EmptyNode.EMPTY;
        Node completeNode = writeTree.visibleWrites.getCompleteNode(path);
        Node childNode;
        if (completeNode != null) {
            // A complete write that is a leaf yields EMPTY, since a leaf has no named children to
            // copy.
            if (!completeNode.isLeafNode()) {
                Iterator iterator = completeNode.iterator();

                while(iterator.hasNext()) {
                    NamedNode namedNode = (NamedNode)iterator.next();
                    result = result.updateImmediateChild(namedNode.name, namedNode.node);
                }
            }
        } else {
            CompoundWrite childWrite = writeTree.visibleWrites.childCompoundWrite(path);
            Iterator childIterator = node.iterator();

            NamedNode namedNode;
            while(childIterator.hasNext()) {
                namedNode = (NamedNode)childIterator.next();
                childNode = childWrite.childCompoundWrite(new Path(namedNode.name)).apply(namedNode.node);
                result = result.updateImmediateChild(namedNode.name, childNode);
            }

            // If the write tree has a root value, its children are collected; otherwise only the
            // direct subtrees that hold a value are. The list is applied last so these writes win
            // over the merged children.
            ArrayList children = new ArrayList();
            ImmutableTree tree = childWrite.writeTree;
            Object rootValue = tree.value;
            Iterator entryIterator;
            Map.Entry entry;
            if (rootValue != null) {
                entryIterator = ((Node)rootValue).iterator();

                while(entryIterator.hasNext()) {
                    NamedNode child = (NamedNode)entryIterator.next();
                    children.add(new NamedNode(child.name, child.node));
                }
            } else {
                entryIterator = tree.children.iterator();

                while(entryIterator.hasNext()) {
                    entry = (Map.Entry)entryIterator.next();
                    ImmutableTree subtree = (ImmutableTree)entry.getValue();
                    if (subtree.value != null) {
                        children.add(new NamedNode((ChildKey)entry.getKey(), (Node)subtree.value));
                    }
                }
            }

            Iterator listIterator = children.iterator();

            while(listIterator.hasNext()) {
                namedNode = (NamedNode)listIterator.next();
                childNode = result.updateImmediateChild(namedNode.name, namedNode.node);
                result = childNode;
            }
        }

        return result;
    }

    public Node getEventSnap() {
        Object cache = primary;
        // The event cache is returned only when it is fully initialized; partial caches give null.
        cache = ((CacheNode)cache).fullyInitialized ? ((CacheNode)cache).indexedNode.node : null;
        return (Node)cache;
    }

    public Node getServerSnap() {
        Object cache = secondary;
        // Same rule for the server cache held in secondary.
        cache = ((CacheNode)cache).fullyInitialized ? ((CacheNode)cache).indexedNode.node : null;
        return (Node)cache;
    }

    public KeyListener wrapKeyListener(KeyListener keyListener) {
        KeyListener k = null;
        // NumberKeyListener and EmojiKeyListener instances come back unchanged and null stays
        // null; any other listener is wrapped in an EmojiKeyListener.
        if (!(keyListener instanceof NumberKeyListener)) {
            EmojiEditTextHelper helper = (EmojiEditTextHelper)this.secondary;
            Objects.requireNonNull(helper.helperInternal);
            if (!(keyListener instanceof EmojiKeyListener)) {
                if (keyListener == null) {
                    keyListener = k;
                } else {
                    if (keyListener instanceof NumberKeyListener) {
                        return keyListener;
                    }

                    return new EmojiKeyListener(keyListener);
                }
            }
        }

        return keyListener;
    }

    public InputConnection wrapInputConnection(InputConnection connection, EditorInfo editorInfo) {
        EmojiEditTextHelper helper = (EmojiEditTextHelper)this.secondary;
        helper.getClass();
        // A null connection stays null and an existing EmojiInputConnection is not wrapped twice;
        // others are wrapped around the helper's own EditText.
        if (connection == null) {
            return null;
        } else {
            EmojiEditTextHelper.HelperInternal internal = helper.helperInternal;
            internal.getClass();
            if (connection instanceof EmojiInputConnection) {
                return connection;
            } else {
                return new EmojiInputConnection(internal.editText, connection, editorInfo);
            }
        }
    }

    public void setEmojiEnabled(boolean enabled) {
        EmojiTextWatcher watcher = ((EmojiEditTextHelper)this.secondary).helperInternal.textWatcher;
        // Nothing happens when the state is unchanged. Otherwise, a registered init callback is
        // removed from EmojiCompat under its write lock, and turning emoji on reprocesses the
        // current text according to the load state.
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                EmojiCompat emojiCompat = EmojiCompat.get();
                EmojiTextWatcher.InitCallbackImpl callback = watcher.initCallback;
                Objects.requireNonNull(emojiCompat);
                Preconditions.checkNotNull(callback, "initCallback cannot be null");
                ((ReadWriteLock)emojiCompat.initLock).writeLock().lock();

                try {
                    emojiCompat.initCallbacks.remove(callback);
                } finally {
                    ((ReadWriteLock)emojiCompat.initLock).writeLock().unlock();
                }
            }

            watcher.enabled = enabled;
            if (enabled) {
                EmojiTextWatcher.processTextOnEnablingEvent(watcher.editText, EmojiCompat.get().getLoadState());
            }
        }

    }

    public Node calcCompleteChildren(Node node) {
        List writeIds = Collections.emptyList();
        // Delegates with an empty write-id list and false, so pending writes are not excluded.
        return ((WriteTree)this.secondary).calcCompleteEventCache((Path)this.primary, node, writeIds, false);
    }

    public Node calcEventCacheAfterWrite(Path childPath, Node existingEventSnap, Node existingServerSnap) {
        WriteTree writeTree = (WriteTree)this.secondary;
        Path path = (Path)this.primary;
        Objects.requireNonNull(writeTree);
        // At least one snap must be given; existingServerSnap is read directly below, so it must
        // be non-null whenever the path has no complete write.
        Utilities.hardAssert(existingEventSnap != null || existingServerSnap != null, "Either existingEventSnap or existingServerSnap must exist");
        path = path.child(childPath);
        Node childNode;
        Node result;
        // A complete write shadows the server data, so null is returned; otherwise the server
        // child is used, with any pending child writes applied over it.
        if (writeTree.visibleWrites.hasCompleteWrite(path)) {
            result = null;
        } else {
            CompoundWrite childWrite = writeTree.visibleWrites.childCompoundWrite(path);
            boolean empty = childWrite.isEmpty();
            childNode = existingServerSnap.getChild(childPath);
            if (empty) {
                result = childNode;
            } else {
                result = childWrite.apply(childNode);
            }
        }

        return result;
    }

    public void applyAttributes(AttributeSet attributeSet, int i) {
        EditText v = (EditText)this.primary;
        Context context = v.getContext();
        // The styled attributes come from the AppCompat text set with the given default style
        // attribute and no default style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Utils.APPCOMPAT_TEXT_ATTRS, i, 0);

        boolean emojiReplaceStrategy = true; // Default value

        try {
            // The emoji setting defaults to enabled when absent.
            if (typedArray.hasValue(Utils.APPCOMPAT_TEXT_ATTRS_EMOJI_COMPAT_ENABLED)) {
                emojiReplaceStrategy = typedArray.getBoolean(Utils.APPCOMPAT_TEXT_ATTRS_EMOJI_COMPAT_ENABLED, true);
            } // No need for else when the default is already set
        } finally {
            typedArray.recycle(); // Always called to release the TypedArray
        }

        this.setEmojiEnabled(emojiReplaceStrategy);
    }

    /**
     * Expects a type-16 instance with the channel in primary and the lock in secondary; if release
     * throws, the channel is not closed and the error is only logged.
     */
    public void releaseLock() {
        try {
            ((FileLock)secondary).release();
            ((FileChannel)primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }

    }

    public Node readCompleteChild(Path childPath) {
        WriteTree writeTree = (WriteTree)secondary;
        childPath = ((Path)primary).child(childPath);
        // Null when no complete visible write exists at the child path.
        return writeTree.visibleWrites.getCompleteNode(childPath);
    }

    /**
     * Opens "generatefid.lock" in the app's files directory and blocks until an exclusive lock is
     * held, returning a type-16 holder for releaseLock. Every failure is logged and returns null,
     * so callers must check for null before releasing.
     */
    public static CompositeTask createCrossProcessLock(Context context) {
        File file;
        FileChannel channel;
        FileLock fileLock;
        Throwable error;

        try {
            file = new File(context.getFilesDir(), "generatefid.lock");
            channel = (new RandomAccessFile(file, "rw")).getChannel();
        } catch (IOException | Error | OverlappingFileLockException ex) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ex);
            return null;
        }

        fileLock = null;
        try {
            // Acquire an exclusive lock on the file.
            fileLock = channel.lock();
            // Construct and return a CompositeTask
            return new CompositeTask(channel, fileLock, 16);

        } catch (IOException | Error | OverlappingFileLockException ex) {
            // Fall through and release and close the file channel/lock below
            error = ex;
        }

        // Handle any exceptions thrown during lock acquisition
        Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error);

        // Attempt to release the lock and close the file channel in the case of an exception
        if (fileLock != null) {
            try {
                fileLock.release();
            } catch (IOException ignored2) {
            }
        }

        // Attempt to close the file channel if it was opened
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored2) {
            }
        }

        return null; // Return null in the case of an exception
    }

    public CompositeTask withFilter(IndexedNode indexedNode, boolean fullyInitialized, boolean filtered) {
        // Replaces the event cache (primary) and keeps the server cache from secondary, returning
        // a new type-13 pair instead of changing this one.
        CacheNode cacheNode = new CacheNode(indexedNode, fullyInitialized, filtered);
        return new CompositeTask(cacheNode, (CacheNode) secondary, 13);
    }

    @Override
    public void onTokenChanged(Object event) {
        InstanceIdResult task = (InstanceIdResult) event;
        Store.Token tokenInfo = (Store.Token) secondary;
        FirebaseInstanceId self = (FirebaseInstanceId) primary;
        // Listeners are told only when no token was stored or the new token differs; the listener
        // count is read once before the loop.
        Objects.requireNonNull(self);

        String newToken = task.getToken();

        // Check if the token needs to be updated
        if (tokenInfo == null || !newToken.equals(tokenInfo.token)) {
            // Iterate over listeners and trigger the callback for token change
            ArrayList<FirebaseInstanceIdInternal.NewTokenListener> listeners = (ArrayList<FirebaseInstanceIdInternal.NewTokenListener>) self.tokenListeners;
            int i = 0;
            int size = listeners.size();
            while (i < size) {
                // Get current listener and notify it about the new token
                FirebaseInstanceIdInternal.NewTokenListener listener = listeners.get(i);
                i++;
                listener.onNewToken(newToken);
            }
        }

    }

    @Override
    public Object loadData() {
        Uploader uploader = (Uploader)primary;
        TransportContext transportContext = (TransportContext)secondary;
        // Reports, as a boxed Boolean, whether the event store still has events pending for the
        // transport context.
        return uploader.eventStore.hasPendingEventsFor(transportContext);
    }

}
