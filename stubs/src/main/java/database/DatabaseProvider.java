// Stand-in for the Firebase Realtime Database (FirebaseDatabase): one in-memory JSON tree for the
// process, also behind the i6 names. A value listener hears the value at its path when added and
// after each change of it, on the main looper as Firebase calls it (posted, never inside the call).
package database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class DatabaseProvider {
    public static final DatabaseProvider instance = new DatabaseProvider();
    public static final Gson gson = new Gson();
    /** The tree; nodes are never changed in place, so a snapshot keeps the value it was given. */
    public JsonElement root;
    public final Map<ChangeListener, String> paths = new LinkedHashMap<>();
    public final Map<ChangeListener, JsonElement> delivered = new HashMap<>();
    public long lastPushTime;

    public static DatabaseProvider getInstance() {
        return instance;
    }

    public final ChatRef getReference(String path) {
        return new ChatRef(path);
    }

    /** Empties the tree and drops every listener. */
    public final synchronized void reset() {
        root = null;
        paths.clear();
        delivered.clear();
    }

    public final synchronized JsonElement get(String path) {
        JsonElement node = root;
        for (String key : ChatRef.keys(path)) {
            if (!(node instanceof JsonObject)) {
                return null;
            }
            node = ((JsonObject) node).get(key);
        }
        return node;
    }

    /** Writes value (null removes) at path, then calls the listeners whose value changed. */
    public final synchronized void set(String path, JsonElement value) {
        root = with(root, ChatRef.keys(path), 0, value);
        for (Map.Entry<ChangeListener, String> entry : new ArrayList<>(paths.entrySet())) {
            JsonElement now = get(entry.getValue());
            if (paths.containsKey(entry.getKey()) && !Objects.equals(now, delivered.get(entry.getKey()))) {
                deliver(entry.getKey(), entry.getValue(), now);
            }
        }
    }

    static JsonElement with(JsonElement node, String[] keys, int index, JsonElement value) {
        if (index == keys.length) {
            boolean empty = value == null || value.isJsonNull() || value.isJsonObject() && value.getAsJsonObject().size() == 0;
            return empty ? null : value;
        }
        JsonObject copy = new JsonObject();
        if (node instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) node).entrySet()) {
                copy.add(entry.getKey(), entry.getValue());
            }
        }
        JsonElement child = with(copy.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            copy.remove(keys[index]);
        } else {
            copy.add(keys[index], child);
        }
        return copy.size() == 0 ? null : copy;
    }

    public final synchronized void listen(String path, ChangeListener listener) {
        paths.put(listener, path);
        deliver(listener, path, get(path));
    }

    public final synchronized void remove(ChangeListener listener) {
        paths.remove(listener);
        delivered.remove(listener);
    }

    /** A new time-ordered unique key. */
    public final synchronized String pushKey() {
        lastPushTime = Math.max(System.currentTimeMillis() * 1000, lastPushTime + 1);
        return String.format("-%016x", lastPushTime);
    }

    void deliver(ChangeListener listener, String path, JsonElement value) {
        delivered.put(listener, value);
        String[] keys = ChatRef.keys(path);
        Snapshot snapshot = new Snapshot(keys.length == 0 ? null : keys[keys.length - 1], value);
        Runnable call = () -> {
            boolean listening;
            synchronized (this) {
                listening = paths.containsKey(listener);
            }
            if (listening) {
                listener.handleEvent(snapshot);
            }
        };
        new Handler(Looper.getMainLooper()).post(call);
    }
}
