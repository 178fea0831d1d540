/*
 * Drives ConversationActivity for user u7. It writes chats into DatabaseProvider and reads back
 * the list rows, colours and badges after running the main looper. start keeps the controller, so
 * tests can pause and resume the activity later. It also records whether the shimmer was running
 * right after create, before the first data arrives. chat is also used by ChatActivityTest, so its
 * message layout is shared by both files.
 */
package com.brirazo.delivery.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.brirazo.delivery.ui.Activity.ChatActivity;
import com.brirazo.delivery.ui.Activity.ConversationActivity;
import com.deliverykpg.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import database.DatabaseProvider;
import model.Conversation;
import testsupport.AppTest;

public class ConversationActivityTest extends AppTest {
    ActivityController<ConversationActivity> controller;
    boolean shimmerAtStart;

    ConversationActivity start() {
        controller = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("USER_ID", "u7")).create();
        // Read after create but before start and resume, which shows the shimmer runs before any
        // chat data loads.
        shimmerAtStart = controller.get().binding.shimmerFrame.isRunning();
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** Writes a chat of count messages under Chats/orderId, the last one saying last, with no name or order id. */
    static void chat(String orderId, int count, int unseen, String last) {
        Map<String, Conversation> messages = new HashMap<>();
        for (int i = 0; i < count; i++) {
            // Messages are spaced one hour apart. For example, with count 3 the last one is
            // stamped 7_200_000 ms, which is the time the row shows.
            Conversation message = i == count - 1 ? new Conversation(null, null, last, 3_600_000L * i) : new Conversation(orderId, "Ann Lee", "m" + i, 3_600_000L * i);
            // The first unseen messages are marked unseen. With count 3 and unseen 2, messages m0
            // and m1 are unseen, so the badge shows 2.
            message.seen = i >= unseen;
            // The index is zero-padded in hex, so sorting the keys as text keeps the order the
            // messages were written in.
            messages.put(String.format("-%016x", i), message);
        }
        DatabaseProvider.getInstance().getReference("Chats").child(orderId).setValue(messages);
    }

    static View row(ConversationActivity activity, int position) {
        // Runs pending main-thread work first, so the list reflects the latest database writes.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.binding.chatList.getChildAt(position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int colour(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void listShowsARowPerChatOfItsOrders() {
        ConversationActivity activity = start();
        assertEquals("Conversation", text(activity.getWindow().getDecorView(), R.id.header_title));
        assertTrue(shimmerAtStart);
        chat("1000", 3, 2, "bye");
        // Order 77 gets no row, so only chats for the listed orders appear.
        chat("77", 1, 1, "other order");
        View row = row(activity, 0);
        assertFalse(activity.binding.shimmerFrame.isRunning());
        assertEquals(2, activity.binding.chatList.getChildCount());
        // Order 1001 gets a row even though no chat was written for it.
        assertEquals("1001", text(row(activity, 1), R.id.order_id));
        // The last message has no order id or name, yet the row shows 1000 and Ann Lee, taken from
        // the other messages in the chat.
        assertEquals("1000 Ann Lee AL bye 2", text(row, R.id.order_id) + " " + text(row, R.id.username) + " "
                + text(row, R.id.short_name) + " " + text(row, R.id.last_message) + " " + text(row, R.id.unread_message));
        assertEquals(DateFormat.format("HH:mm", 7_200_000L).toString(), text(row, R.id.last_message_time));
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_badge_holder).getVisibility());
        assertEquals(Color.parseColor("#E53935"), colour(row, R.id.circular_nameView));
        assertEquals(Color.parseColor("#D32F2F"), colour(row, R.id.unread_badge_holder));
        activity.binding.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingARowOpensItsChat() {
        ConversationActivity activity = start();
        chat("1000", 2, 1, "hi");
        row(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry the row's circle colour, so the chat screen can use the same colour.
        assertEquals("Bundle[{user_id=u7, user_name=Ann Lee, order_id=1000, color_code=#E53935}]", intent.getExtras().toString());
    }

    @Test
    public void reloadShowsEachChatsLatestMessageAndClearsItsCount() {
        ConversationActivity activity = start();
        chat("1000", 2, 2, "first");
        row(activity, 0);
        controller.pause();
        chat("1000", 3, 3, "latest");
        // While paused, the new chat is not picked up, so the row still shows "first".
        assertEquals("first", text(row(activity, 0), R.id.last_message));
        activity.adapter.reload();
        View row = row(activity, 0);
        assertEquals("1000 Ann Lee latest", text(row, R.id.order_id) + " " + text(row, R.id.username) + " " + text(row, R.id.last_message));
        // After reload, the row shows the latest message with its badge hidden, and the listener
        // is no longer registered.
        assertEquals(View.GONE, row.findViewById(R.id.unread_badge_holder).getVisibility());
        assertFalse(DatabaseProvider.getInstance().paths.containsKey(activity.adapter.listener));
    }

    @Test
    public void rowsHideZeroCountsCapAt99AndWrapColours() {
        ConversationActivity activity = start();
        for (int i = 2; i < 6; i++) activity.userIds.add("100" + i);
        chat("1000", 1, 0, "seen");
        // Order 1005 has all 100 messages unseen. Orders 1001 to 1004 have 99 unseen, because only
        // the last message is seen.
        for (int i = 1; i < 6; i++) chat("100" + i, 100, i == 5 ? 100 : 99, "x");
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.unread_badge_holder).getVisibility());
        assertEquals("99", text(row(activity, 4), R.id.unread_message));
        View last = row(activity, 5);
        // Counts above 99 are shown as "99+".
        assertEquals("99+", text(last, R.id.unread_message));
        assertEquals(View.VISIBLE, last.findViewById(R.id.unread_badge_holder).getVisibility());
        // Row 5 has the same colour as row 0, so the colour list starts over.
        assertEquals(Color.parseColor("#E53935"), colour(last, R.id.circular_nameView));
        last.performClick();
        assertEquals("#E53935", shadowOf(activity).getNextStartedActivity().getStringExtra("color_code"));
    }

    @Test
    public void pauseDetachesTheListenerAndResumeAttachesItOrReloads() {
        ConversationActivity activity = start();
        controller.pause();
        chat("1000", 1, 1, "while paused");
        // While paused, the write is not shown and the last message is still empty.
        assertEquals("", text(row(activity, 0), R.id.last_message));
        controller.resume();
        assertEquals("while paused", text(row(activity, 0), R.id.last_message));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.unread_badge_holder).getVisibility());
        ConversationActivity.reloadPending = true;
        controller.pause().resume();
        // With reloadPending set, the resume reloads the rows, hides the badge and clears the
        // flag.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.unread_badge_holder).getVisibility());
        assertFalse(ConversationActivity.reloadPending);
    }
}
