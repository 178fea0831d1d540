// Stand-in for Firebase's DatabaseReference under its short names: hands on to database.ChatRef.
package i6;

import database.ChangeListener;
import database.Snapshot;

public final class ChatRef {
    public final database.ChatRef ref;

    public ChatRef(database.ChatRef ref) {
        this.ref = ref;
    }

    public final ChatRef child(String key) {
        return new ChatRef(ref.child(key));
    }

    /**
     * Returns nothing, where Firebase's setValue returns a Task for the write.
     */
    public final void setValue(Object value) {
        ref.setValue(value);
    }

    public final ChatListener addValueEventListener(ChatListener listener) {
        ref.addListener(new ChangeListener() {
            @Override
            public void onReset() {
                listener.onCancelled();
            }

            @Override
            public void handleEvent(Snapshot snapshot) {
                listener.onDataChange(new ChatSnapshot(snapshot));
            }
        });
        return listener;
    }

    @Override
    public final String toString() {
        return ref.toString();
    }
}
