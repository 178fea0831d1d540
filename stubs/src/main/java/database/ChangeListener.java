// Stand-in for Firebase's ValueEventListener: handleEvent gets the value at the path on each change.
package database;

public interface ChangeListener {
    void onReset();

    void handleEvent(Snapshot snapshot);
}
