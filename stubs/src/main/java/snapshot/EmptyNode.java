// Stands in for the Realtime Database's empty node.
package snapshot;

import java.util.TreeMap;

public final class EmptyNode extends ChildrenNode {
    public static final EmptyNode EMPTY = new EmptyNode();

    private EmptyNode() {
        super(new TreeMap<>());
    }
}
