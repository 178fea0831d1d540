// Stands in for the Realtime Database's children node: named children in key order.
package snapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A ".priority" key is an ordinary child here; in the Realtime Database that key reads and sets
 * the node's priority.
 */
public class ChildrenNode implements Node {
    private final TreeMap<ChildKey, Node> children;

    ChildrenNode(TreeMap<ChildKey, Node> children) {
        this.children = children;
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return children.isEmpty();
    }

    @Override
    public Node getImmediateChild(ChildKey key) {
        return children.getOrDefault(key, EmptyNode.EMPTY);
    }

    @Override
    public Node updateImmediateChild(ChildKey key, Node node) {
        TreeMap<ChildKey, Node> updated = new TreeMap<>(children);
        if (node.isEmpty()) {
            updated.remove(key);
        } else {
            updated.put(key, node);
        }
        return updated.isEmpty() ? EmptyNode.EMPTY : new ChildrenNode(updated);
    }

    @Override
    public Iterator<NamedNode> iterator() {
        List<NamedNode> named = new ArrayList<>();
        for (Map.Entry<ChildKey, Node> entry : children.entrySet()) {
            named.add(new NamedNode(entry.getKey(), entry.getValue()));
        }
        return named.iterator();
    }
}
