/*
 * Shows one order's chat and keeps it in step with the database. onCreate reads order_id,
 * user_name and color_code from the intent, fills the header, and registers this activity as a
 * change listener on the order's node. Each change event replaces the whole message list with the
 * snapshot's children and redraws the adapter. Sending writes a new Conversation under the same
 * node, so the text appears only when the next change event brings it back. The listener is
 * removed in onDestroy.
 */
package com.brirazo.delivery.ui.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.deliverykpg.driver.R;

import java.util.ArrayList;

import database.ChangeListener;
import database.ChatRef;
import database.DatabaseProvider;
import database.Snapshot;
import databinding.ChatBindingBase;
import model.Conversation;
import storage.Constants;

/**
 * One order's chat: its messages under Chats/<order_id>, kept current, and a field to send more.
 */
public class ChatActivity extends AppCompatActivity implements ChangeListener {
    /**
     * Owned by this activity and read directly by MessageAdapter. Each event replaces its contents
     * as a whole; nothing is merged.
     */
    public final ArrayList<Conversation> messages = new ArrayList<>();
    public ChatBindingBase binding;
    /**
     * Null when the intent carried no order_id. In that case no listener is registered and send
     * does nothing.
     */
    public ChatRef chatRef;
    public String orderId;
    public String userName;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        // Back on the list, the chats are taken in again with this one read.
        ConversationActivity.reloadPending = true;
        orderId = getIntent().getStringExtra("order_id");
        userName = getIntent().getStringExtra("user_name");
        String colorCode = getIntent().getStringExtra("color_code");
        // Without a user name the header falls back to the order id.
        binding.headerTitle.setText(userName != null ? userName : orderId);
        // A throwaway Conversation supplies its initials logic: the name "red blue green" with
        // Constants.VALUE 2 gives "RB", and a null name gives an empty string.
        binding.shortName.setText(new Conversation(orderId, userName, null, 0).shortName(Constants.VALUE));
        // Only a null color code is skipped. parseColor throws IllegalArgumentException on text it
        // cannot parse.
        if (colorCode != null) binding.circularCard.setCardBackgroundColor(Color.parseColor(colorCode));
        binding.contentLayout.setOnClickListener(view -> finish());
        binding.conversationList.setAdapter(new MessageAdapter());
        binding.sendButton.setOnClickListener(view -> send());
        // The shimmer keeps running until the first change event arrives.
        binding.shimmerFrame.start();
        if (orderId != null) {
            chatRef = DatabaseProvider.getInstance().getReference("Chats").child(orderId);
            chatRef.addListener(this);
        }
    }

    public final void send() {
        String text = binding.messageInput.getText().toString().trim();
        // Blank or whitespace-only input is dropped, and nothing is sent without a chat reference.
        if (text.isEmpty() || chatRef == null) return;
        // The time is the device clock in milliseconds. The list is not updated here; the change
        // event does that.
        chatRef.push().setValue(new Conversation(orderId, userName, text, System.currentTimeMillis()));
        binding.messageInput.setText("");
    }

    @Override
    public final void handleEvent(Snapshot snapshot) {
        messages.clear();
        // Messages appear in the snapshot's child order.
        for (Snapshot message : snapshot.getChildren()) messages.add(message.getValue(Conversation.class));
        binding.shimmerFrame.stop();
        binding.shimmerFrame.setVisibility(View.GONE);
        binding.conversationList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this finished activity's views.
        if (chatRef != null) chatRef.removeListener(this);
    }

    /** One text row a message. */
    public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // These padding values are in pixels, not dp.
            row.setPadding(24, 12, 24, 12);
            row.setTextColor(Color.BLACK);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(messages.get(position).message);
        }
    }
}
