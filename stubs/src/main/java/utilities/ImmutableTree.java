// Stands in for the Realtime Database's immutable tree: a value and subtrees by child key.
package utilities;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import snapshot.ChildKey;

public final class ImmutableTree {
    public static final ImmutableTree EMPTY = new ImmutableTree(null, new TreeMap<>());
    public final Object value;
    public final Set<Map.Entry<ChildKey, ImmutableTree>> children;
    private final TreeMap<ChildKey, ImmutableTree> childMap;

    public ImmutableTree(Object value, TreeMap<ChildKey, ImmutableTree> childMap) {
        this.value = value;
        // Keeps the caller's TreeMap without copying it, so later changes to that map show in this
        // tree, unlike the database's tree, whose children map is immutable.
        this.childMap = childMap;
        children = Collections.unmodifiableMap(childMap).entrySet();
    }

    public boolean isEmpty() {
        return value == null && childMap.isEmpty();
    }

    public ImmutableTree child(ChildKey key) {
        return childMap.getOrDefault(key, EMPTY);
    }

    public ImmutableTree setChild(ChildKey key, ImmutableTree tree) {
        TreeMap<ChildKey, ImmutableTree> updated = new TreeMap<>(childMap);
        updated.put(key, tree);
        return new ImmutableTree(value, updated);
    }
}
