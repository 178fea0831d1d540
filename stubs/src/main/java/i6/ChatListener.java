// Stand-in for Firebase's ValueEventListener under its short names.
package i6;

public interface ChatListener {
    void onDataChange(ChatSnapshot snapshot);

    void onCancelled();
}
