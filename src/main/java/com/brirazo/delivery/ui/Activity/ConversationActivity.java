/*
 * Shows conversations backed by the database's "Chats" reference. onCreate attaches a ChatListener
 * and a ConversationAdapter built for two fixed user ids, and openChat starts ChatActivity with
 * the order, user and color extras. The listener is removed in onPause and added again in
 * onResume, where the static reloadPending flag also makes the adapter reload.
 */
package com.brirazo.delivery.ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.deliverykpg.driver.R;

import database.ChatRef;
import database.DatabaseProvider;

import java.util.ArrayList;

import chat.ConversationAdapter;
import chat.ConversationCallbacks;
import model.Conversation;
import databinding.ListBindingBase;
import listener.ChatListener;
import listener.ConversationClickListener;

public class ConversationActivity extends AppCompatActivity implements ConversationCallbacks {
    public static boolean reloadPending;
    public final ArrayList<String> userIds = new ArrayList<>();
    public ArrayList<Conversation> conversations;
    public ConversationAdapter adapter;
    public ListBindingBase binding;
    public Boolean paused;
    public String userId;
    public ChatRef chatsRef;
    public ChatListener chatListener;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_conversation);
        // The binding fields used below come from this data-binding inflation of the same layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_conversation);
        paused = Boolean.FALSE;
        // This id is later forwarded to ChatActivity under the key "user_id".
        userId = getIntent().getStringExtra("USER_ID");
        chatsRef = DatabaseProvider.getInstance().getReference("Chats");
        binding.titleText.setText("Conversation");
        binding.shimmerFrame.start();
        conversations = new ArrayList<>();
        chatListener = new ChatListener(this);
        chatsRef.addListener(chatListener);
        userIds.add("1000");
        userIds.add("1001");
        adapter = new ConversationAdapter(this, this, userIds);
        binding.chatList.setAdapter(adapter);
        binding.closeButton.setOnClickListener(new ConversationClickListener(this, 1));
    }

    public final void openChat(String colorCode, String orderId, String userName) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_id", this.userId);
        intent.putExtra("color_code", colorCode);
        startActivity(intent);
    }

    @Override public final void onBackPressed() {
        super.onBackPressed();
        // The adapter's list is cleared after super.onBackPressed() has already begun closing the
        // activity.
        adapter.conversations.clear();
    }

    @Override public final void onPause() {
        super.onPause();
        Log.d("ConversationActivity", "onPause: ");
        chatsRef.removeListener(chatListener);
        // Records that the listener is detached, so onResume knows to attach it again.
        paused = Boolean.TRUE;
    }

    @Override public final void onResume() {
        super.onResume();
        // Re-attach the chat listener removed in onPause; a pending reload also refreshes the list
        if (paused && !reloadPending) {
            chatsRef.addListener(chatListener);
            paused = Boolean.FALSE;
        }
        // This branch runs whenever a reload is pending and excludes the branch above: it attaches
        // the listener, reloads the adapter, then resets the static flag so one request gives one
        // reload.
        if (reloadPending) {
            chatsRef.addListener(chatListener);
            adapter.reload();
            reloadPending = false;
        }
    }
}
