// Stands in for the Realtime Database's write tree: the local writes that are visible.
package database;

import java.util.List;

import snapshot.Node;

public final class WriteTree {
    public CompoundWrite visibleWrites = CompoundWrite.EMPTY;

    public void addOverwrite(Path path, Node node) {
        visibleWrites = visibleWrites.addWrite(path, node);
    }

    /** The writes over the server cache; null when neither the writes nor the cache are complete. */
    public Node calcCompleteEventCache(Path path, Node completeServerCache, List<Long> writeIdsToExclude, boolean includeHiddenWrites) {
        Node complete = visibleWrites.getCompleteNode(path);
        if (complete != null) {
            return complete;
        }
        CompoundWrite merge = visibleWrites.childCompoundWrite(path);
        return merge.isEmpty() || completeServerCache == null ? completeServerCache : merge.apply(completeServerCache);
    }
}
