// Stands in for the Realtime Database's indexed node: a node under its (key) index.
package snapshot;

public final class IndexedNode {
    public final Node node;

    public IndexedNode(Node node) {
        this.node = node;
    }
}
