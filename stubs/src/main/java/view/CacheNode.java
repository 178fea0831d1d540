// Stands in for the Realtime Database's cache node: a cached node and how complete it is.
package view;

import snapshot.ChildKey;
import snapshot.IndexedNode;

public final class CacheNode {
    public final IndexedNode indexedNode;
    public final boolean fullyInitialized;
    public final boolean filtered;

    public CacheNode(IndexedNode indexedNode, boolean fullyInitialized, boolean filtered) {
        this.indexedNode = indexedNode;
        this.fullyInitialized = fullyInitialized;
        this.filtered = filtered;
    }

    public boolean isCompleteForChild(ChildKey key) {
        return (fullyInitialized && !filtered) || !indexedNode.node.getImmediateChild(key).isEmpty();
    }
}
