package model;

import androidx.annotation.Keep;

/**
 * One chat message as stored under Chats/<order id>, and one row of the conversation list (the
 * chat's latest message with its unread count).
 */
@Keep
public class Conversation {
    public String orderId;
    public String userName;
    public String message;
    public long time;
    public boolean seen;
    public int unseenCount;

    public Conversation() {
    }

    public Conversation(String orderId, String userName, String message, long time) {
        this.orderId = orderId;
        this.userName = userName;
        this.message = message;
        this.time = time;
    }

    /** The first letters initials of the user's name, upper-cased. */
    public String shortName(int letters) {
        StringBuilder initials = new StringBuilder();
        if (userName != null) {
            for (String part : userName.trim().split("\\s+")) {
                if (!part.isEmpty() && initials.length() < letters) initials.append(Character.toUpperCase(part.charAt(0)));
            }
        }
        return initials.toString();
    }
}
