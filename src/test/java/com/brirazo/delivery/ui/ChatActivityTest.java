/*
 * Drives ChatActivity against a chat for order 1000 seeded by ConversationActivityTest.chat. The
 * tests check the header, the initials badge and the list rows, and that sending writes a new
 * message under Chats/1000. start seeds the chat, launches the activity with the chat extras and
 * runs queued main-thread work, so the rows exist before any assertion.
 */
package com.brirazo.delivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.brirazo.delivery.ui.Activity.ChatActivity;
import com.brirazo.delivery.ui.Activity.ConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import database.DatabaseProvider;
import testsupport.AppTest;

public class ChatActivityTest extends AppTest {
    ChatActivity start(String userName) {
        // Seeds two messages: "m0" and a last message "bye", with both marked seen.
        ConversationActivityTest.chat("1000", 2, 0, "bye");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("order_id", "1000")
                .putExtra("user_name", userName).putExtra("user_id", "u7").putExtra("color_code", "#1E88E5")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String row(ChatActivity activity, int position) {
        // Each row of the message list is a TextView, so its text is the message body.
        return ((TextView) activity.binding.conversationList.getChildAt(position)).getText().toString();
    }

    @Test
    public void chatListsItsOrdersMessagesAndSends() {
        ChatActivity activity = start("Ann Lee");
        assertEquals("Ann Lee", activity.binding.headerTitle.getText().toString());
        // The initials take the first letter of each word of the user name: "Ann Lee" becomes
        // "AL".
        assertEquals("AL", activity.binding.shortName.getText().toString());
        // Opening a chat sets this flag so ConversationActivity reloads when it comes back.
        assertTrue(ConversationActivity.reloadPending);
        assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) activity.binding.circularCard.getBackground()).getColor());
        assertEquals("m0 bye", row(activity, 0) + " " + row(activity, 1));
        activity.binding.messageInput.setText("on my way");
        activity.binding.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending adds a third child under Chats/1000, clears the input and appends the message as
        // row 2.
        assertEquals(3, DatabaseProvider.getInstance().get("Chats/1000").getAsJsonObject().size());
        assertEquals("", activity.binding.messageInput.getText().toString());
        assertEquals("on my way", row(activity, 2));
        // The contentLayout view holds the backButton id, so clicking it finishes the activity.
        activity.binding.contentLayout.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerFallsBackToTheOrderIdAndEmptyInputSendsNothing() {
        ChatActivity activity = start(null);
        // With no user_name extra, the header shows the order id.
        assertEquals("1000", activity.binding.headerTitle.getText().toString());
        activity.binding.messageInput.setText("   ");
        activity.binding.sendButton.performClick();
        // Input made only of spaces is not sent, so the chat still has its two messages.
        assertEquals(2, DatabaseProvider.getInstance().get("Chats/1000").getAsJsonObject().size());
    }
}
