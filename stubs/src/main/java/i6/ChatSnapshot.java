// Stand-in for Firebase's DataSnapshot under its short names: data.node is the snapshot itself.
package i6;

import database.Snapshot;

public final class ChatSnapshot {
    public final ChatData data;

    public ChatSnapshot(Snapshot snapshot) {
        data = new ChatData(snapshot);
    }

    public final <T> T getValue(Class<T> type) {
        return data.node.getValue(type);
    }
}
