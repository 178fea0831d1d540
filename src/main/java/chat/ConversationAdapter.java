/*
 * Shows one chat row per Conversation in a RecyclerView and hands clicks back to a
 * ConversationCallbacks. conversations is indexed in step with orderIds: row i belongs to order
 * orderIds[i], which is how ChatUpdateListener finds the row to replace. reload attaches such a
 * listener to the Chats reference, and that listener redraws the changed rows through
 * notifyItemChanged.
 */
package chat;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.deliverykpg.driver.R;
import com.google.android.material.card.MaterialCardView;

import database.ChatRef;
import database.DatabaseProvider;

import java.util.ArrayList;
import java.util.Objects;

import model.Conversation;
import storage.Constants;

public final class ConversationAdapter extends RecyclerView.Adapter {
    public String[] colorPalette;
    public ChatRef subscription;
    public ChatUpdateListener listener;
    public ConversationCallbacks activity;
    /**
     * The row count comes from this list alone; orderIds only decides which row an update goes to.
     */
    public ArrayList<Conversation> conversations = new ArrayList<>();
    public ArrayList<String> orderIds;

    @Override
    public final int getItemCount() {
        Log.d("ChatsAdapter", "getItemCount: " + this.conversations.size());
        return this.conversations.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
        Log.d("ChatsAdapter", "isseen: " + this.conversations.get(position).unseenCount);
        if (this.conversations != null) {
            // Badge rules: 100 or more shows 99+, 1 to 99 shows the number, and 0 hides it. A
            // negative count leaves the badge as the recycled view had it.
            if (this.conversations.get(position).unseenCount > 0) {
                if (this.conversations.get(position).unseenCount >= 100) {
                    viewHolder.unreadBadgeView.setVisibility(View.VISIBLE);
                    viewHolder.unreadMessageView.setText("99+");
                } else {
                    viewHolder.unreadBadgeView.setVisibility(View.VISIBLE);
                    viewHolder.unreadMessageView.setText(String.valueOf(this.conversations.get(position).unseenCount));
                }
            } else if (this.conversations.get(position).unseenCount == 0) {
                viewHolder.unreadBadgeView.setVisibility(View.GONE);
            }

            // Colors cycle by position: with a palette of 7 entries, position 9 uses entry 9 % 7 =
            // 2, the same color ConversationClickListener passes on for that row.
            viewHolder.circularNameView.setCardBackgroundColor(Color.parseColor(this.colorPalette[position % this.colorPalette.length]));
            Conversation conversation = Objects.requireNonNull(this.conversations.get(position));
            // Order id, name, last message and time views are looked up on each bind, unlike the
            // views the holder caches. A time of 0 or less leaves the time blank; otherwise it
            // shows as 24-hour HH:mm.
            View item = viewHolder.itemView;
            ((TextView) item.findViewById(R.id.order_id)).setText(conversation.orderId);
            ((TextView) item.findViewById(R.id.username)).setText(conversation.userName);
            viewHolder.shortNameView.setText(conversation.shortName(Constants.VALUE));
            ((TextView) item.findViewById(R.id.last_message)).setText(conversation.message);
            ((TextView) item.findViewById(R.id.last_message_time)).setText(conversation.time > 0 ? DateFormat.format("HH:mm", conversation.time) : "");
        }
        // A new listener is made on every bind to capture this position, since a recycled holder
        // serves other positions.
        viewHolder.itemHolder.setOnClickListener(new ConversationClickListener(this, position));
    }

    public ConversationAdapter(Context context, ConversationCallbacks activity, ArrayList<String> ordersList) {
        this.orderIds = ordersList;
        subscription = DatabaseProvider.getInstance().getReference("Chats");
        this.activity = activity;
        this.colorPalette = context.getResources().getStringArray(R.array.ColorPalette);
    }

    /** Takes in every chat's messages once more: each row then shows its chat's latest message. */
    public final void reload() {
        // A fresh listener on every call; each one removes itself after its first event.
        listener = new ChatUpdateListener(this);
        subscription.addListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup holder, int position) {
        View item = LayoutInflater.from(holder.getContext()).inflate(R.layout.conversation_item_layout, holder, false);
        return new ConversationViewHolder(item);
    }

    public final class ConversationViewHolder extends RecyclerView.ViewHolder {
        public TextView shortNameView;
        public LinearLayout itemHolder;
        public MaterialCardView circularNameView;
        public TextView unreadMessageView;
        public MaterialCardView unreadBadgeView;

        public ConversationViewHolder(View item) {
            super(item);
            shortNameView = item.findViewById(R.id.short_name);

            itemHolder = item.findViewById(R.id.conversation_item_holder);

            circularNameView = item.findViewById(R.id.circular_nameView);

            unreadBadgeView = item.findViewById(R.id.unread_badge_holder);

            unreadMessageView = item.findViewById(R.id.unread_message);
        }
    }
}
