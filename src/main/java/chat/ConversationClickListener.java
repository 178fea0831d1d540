/*
 * Opens the chat for a clicked row, passing the row's color, order id and user name to the
 * adapter's callbacks.
 */
package chat;

import android.view.View;

import java.util.Objects;

public final class ConversationClickListener implements View.OnClickListener {
    public final ConversationAdapter adapter;
    public final int position;

    public ConversationClickListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ConversationCallbacks callbacks;
        String color;
        String orderId, userName;
        // Both branches give the color the row is drawn with. A position at or past the palette
        // length wraps by modulo, e.g. position 9 with 7 colors gives entry 2. A smaller position
        // indexes directly, which equals position % length.
        if (adapter.colorPalette.length <= position) {
            callbacks = adapter.activity;
            orderId = Objects.requireNonNull(adapter.conversations.get(position)).orderId;
            userName = Objects.requireNonNull(adapter.conversations.get(position)).userName;
            String[] palette = adapter.colorPalette;
            color = palette[position % palette.length];
        } else {
            callbacks = adapter.activity;
            orderId = Objects.requireNonNull(adapter.conversations.get(position)).orderId;
            userName = Objects.requireNonNull(adapter.conversations.get(position)).userName;
            color = adapter.colorPalette[position];
        }
        callbacks.openChat(color, orderId, userName);
    }
}
