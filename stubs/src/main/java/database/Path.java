// Stands in for the Realtime Database's path: child keys from the root.
package database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import snapshot.ChildKey;

public final class Path implements Iterable<ChildKey> {
    private final List<ChildKey> keys;

    public Path(ChildKey... keys) {
        this(Arrays.asList(keys));
    }

    private Path(List<ChildKey> keys) {
        this.keys = keys;
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /**
     * Empty: this and popFront throw, where Firebase's Path gives null and an empty path.
     */
    public ChildKey getFront() {
        return keys.get(0);
    }

    public Path popFront() {
        return new Path(keys.subList(1, keys.size()));
    }

    public Path child(Path path) {
        List<ChildKey> joined = new ArrayList<>(keys);
        joined.addAll(path.keys);
        return new Path(joined);
    }

    public Path childForKey(ChildKey key) {
        return child(new Path(key));
    }

    @Override
    public Iterator<ChildKey> iterator() {
        return keys.iterator();
    }
}
