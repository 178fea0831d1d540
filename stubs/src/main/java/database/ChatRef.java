// Stand-in for Firebase's DatabaseReference: a path in the DatabaseProvider tree.
package database;

import java.util.ArrayList;
import java.util.List;

public final class ChatRef {
    public final String path;

    public ChatRef(String path) {
        this.path = String.join("/", keys(path));
    }

    static String[] keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys.toArray(new String[0]);
    }

    public final ChatRef child(String key) {
        return new ChatRef(path + "/" + key);
    }

    /** A child under a new time-ordered unique key. */
    public final ChatRef push() {
        return child(DatabaseProvider.getInstance().pushKey());
    }

    /** Null removes the value; objects and maps become a subtree through Gson. */
    public final void setValue(Object value) {
        DatabaseProvider.getInstance().set(path, value == null ? null : DatabaseProvider.gson.toJsonTree(value));
    }

    public final ChangeListener addListener(ChangeListener listener) {
        DatabaseProvider.getInstance().listen(path, listener);
        return listener;
    }

    public final void removeListener(ChangeListener listener) {
        DatabaseProvider.getInstance().remove(listener);
    }

    public final void removeEventListener(ChangeListener listener) {
        removeListener(listener);
    }

    @Override
    public final String toString() {
        return "/" + path;
    }
}
