package listener;

import android.view.View;

import com.brirazo.delivery.ui.Activity.ConversationActivity;

import database.ChangeListener;
import database.Snapshot;
import model.Conversation;

/**
 * Turns the "Chats" node into the conversation rows: one an order id of the adapter, showing its
 * chat's latest message and how many messages are unseen.
 */
public final class ChatListener implements ChangeListener {
    public final ConversationActivity activity;

    public ChatListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void handleEvent(Snapshot chats) {
        activity.conversations.clear();
        for (String orderId : activity.adapter.orderIds) {
            Conversation row = null;
            int unseen = 0;
            for (Snapshot chat : chats.getChildren()) {
                if (!orderId.equals(chat.getKey())) continue;
                for (Snapshot message : chat.getChildren()) {
                    Conversation latest = message.getValue(Conversation.class);
                    // A message sent without a name keeps the latest name given in the chat.
                    if (latest.userName == null && row != null) latest.userName = row.userName;
                    row = latest;
                    if (!row.seen) unseen++;
                }
            }
            // An order without a chat keeps its row, so rows line up with the order ids.
            if (row == null) row = new Conversation(orderId, null, null, 0);
            if (row.orderId == null) row.orderId = orderId;
            row.unseenCount = unseen;
            activity.conversations.add(row);
        }
        activity.adapter.conversations = activity.conversations;
        activity.binding.shimmerFrame.stop();
        activity.binding.shimmerFrame.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
    }
}
