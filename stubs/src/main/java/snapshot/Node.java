// Stands in for the Realtime Database's node: a leaf value or named children; absent children are empty.
package snapshot;

import database.Path;

public interface Node extends Iterable<NamedNode> {
    boolean isLeafNode();

    boolean isEmpty();

    Node getImmediateChild(ChildKey key);

    Node updateImmediateChild(ChildKey key, Node node);

    default Node getChild(Path path) {
        Node node = this;
        for (ChildKey key : path) {
            node = node.getImmediateChild(key);
        }
        return node;
    }

    default Node updateChild(Path path, Node node) {
        if (path.isEmpty()) {
            return node;
        }
        ChildKey front = path.getFront();
        return updateImmediateChild(front, getImmediateChild(front).updateChild(path.popFront(), node));
    }
}
