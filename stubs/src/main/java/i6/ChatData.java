// Stand-in for Firebase's indexed node behind a DataSnapshot (ChatSnapshot.data): node holds the value.
package i6;

import database.Snapshot;

public final class ChatData {
    public final Snapshot node;

    public ChatData(Snapshot node) {
        this.node = node;
    }
}
