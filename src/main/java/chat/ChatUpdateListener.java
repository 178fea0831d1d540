/*
 * Copies the newest chat messages into a ConversationAdapter's rows, then stops listening. Each
 * child key of a snapshot is matched against the adapter's orderIds. The row at the matching index
 * takes that chat's messages, has its unseen count cleared and is redrawn. At the end of every
 * event the listener removes itself from the adapter's subscription.
 */
package chat;

import android.util.Log;

import database.ChangeListener;
import database.Snapshot;

import java.util.Objects;

import model.Conversation;

public final class ChatUpdateListener implements ChangeListener {

    @Override
    public final void onReset() {

    }

    public final ConversationAdapter adapter;

    public ChatUpdateListener(ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleEvent(Snapshot snapshot) {
        for (Snapshot child : snapshot.getChildren()) {
            // Iterate through existing orders and update the view
            for (int i = 0; i < this.adapter.orderIds.size(); ++i) {
                Log.d("ChatsAdapter", "index: " + i + "received order" + this.adapter.conversations);
                if (this.adapter.orderIds.get(i).equals(child.getKey())) {
                    // Each message replaces the row in snapshot order, so the last message visited
                    // is the one that stays.
                    for (Snapshot message : child.getChildren()) {
                        Conversation latest = Objects.requireNonNull(message.getValue(Conversation.class));
                        // orderIds may hold more entries than conversations; messages for such
                        // indexes change no row.
                        if (i >= this.adapter.conversations.size()) continue;
                        // The row keeps its order id and the latest name given in its chat.
                        if (latest.userName == null) latest.userName = this.adapter.conversations.get(i).userName;
                        latest.orderId = child.getKey();
                        this.adapter.conversations.set(i, latest);
                    }

                    // Reset counters and update view
                    if(this.adapter.conversations.size() > 0) {
                        // Zeroing the count makes onBindViewHolder hide this row's unread badge.
                        this.adapter.conversations.get(i).unseenCount = 0;
                    }
                    this.adapter.notifyItemChanged(i);
                }
            }

        }

        // Detach listener
        this.adapter.subscription.removeEventListener(this);
    }
}
