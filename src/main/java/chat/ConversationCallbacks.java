package chat;

/** The conversation screen as its adapter sees it. */
public interface ConversationCallbacks {
    void openChat(String colorCode, String orderId, String userName);
}
