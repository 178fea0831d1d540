// Stands in for the Realtime Database's leaf node: one value.
package snapshot;

import java.util.Collections;
import java.util.Iterator;

/**
 * Unlike the Realtime Database's leaves, this leaf keeps no priority, so a ".priority" child is
 * always empty.
 */
public final class LeafNode implements Node {
    public final Object value;

    public LeafNode(Object value) {
        this.value = value;
    }

    @Override
    public boolean isLeafNode() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Node getImmediateChild(ChildKey key) {
        return EmptyNode.EMPTY;
    }

    @Override
    public Node updateImmediateChild(ChildKey key, Node node) {
        return node.isEmpty() ? this : EmptyNode.EMPTY.updateImmediateChild(key, node);
    }

    @Override
    public Iterator<NamedNode> iterator() {
        return Collections.emptyIterator();
    }
}
