// Stands in for the Realtime Database's compound write: overwrites by path, a deeper write merged into
// the one above it.
package database;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import snapshot.ChildKey;
import snapshot.Node;
import utilities.ImmutableTree;

public final class CompoundWrite {
    public static final CompoundWrite EMPTY = new CompoundWrite(ImmutableTree.EMPTY);
    public final ImmutableTree writeTree;

    public CompoundWrite(ImmutableTree writeTree) {
        this.writeTree = writeTree;
    }

    public CompoundWrite addWrite(Path path, Node node) {
        return new CompoundWrite(write(writeTree, path, node));
    }

    private static ImmutableTree write(ImmutableTree tree, Path path, Node node) {
        // Unlike Firebase's CompoundWrite, a .priority write below a stored write is applied even
        // when its parent node is empty.
        if (tree.value != null) {
            return new ImmutableTree(((Node) tree.value).updateChild(path, node), new TreeMap<>());
        }
        if (path.isEmpty()) {
            return new ImmutableTree(node, new TreeMap<>());
        }
        ChildKey front = path.getFront();
        return tree.setChild(front, write(tree.child(front), path.popFront(), node));
    }

    public boolean isEmpty() {
        return writeTree.isEmpty();
    }

    /** The node that a write at or above the path gives it, else null. */
    public Node getCompleteNode(Path path) {
        ImmutableTree tree = writeTree;
        Iterator<ChildKey> keys = path.iterator();
        while (tree.value == null) {
            if (!keys.hasNext()) {
                return null;
            }
            tree = tree.child(keys.next());
        }
        Node node = (Node) tree.value;
        while (keys.hasNext()) {
            node = node.getImmediateChild(keys.next());
        }
        return node;
    }

    public boolean hasCompleteWrite(Path path) {
        return getCompleteNode(path) != null;
    }

    public CompoundWrite childCompoundWrite(Path path) {
        Node complete = getCompleteNode(path);
        if (complete != null) {
            return new CompoundWrite(new ImmutableTree(complete, new TreeMap<>()));
        }
        ImmutableTree tree = writeTree;
        for (ChildKey key : path) {
            tree = tree.child(key);
        }
        return new CompoundWrite(tree);
    }

    public Node apply(Node node) {
        return apply(writeTree, node);
    }

    private static Node apply(ImmutableTree tree, Node node) {
        if (tree.value != null) {
            return (Node) tree.value;
        }
        // Firebase applies a .priority child last and drops it when the result is empty, but here
        // each child is applied in turn with no such check.
        for (Map.Entry<ChildKey, ImmutableTree> entry : tree.children) {
            node = node.updateImmediateChild(entry.getKey(), apply(entry.getValue(), node.getImmediateChild(entry.getKey())));
        }
        return node;
    }
}
