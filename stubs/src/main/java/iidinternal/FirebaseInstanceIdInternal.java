// Stands in for Firebase's internal instance-id interface: its new-token listener.
package iidinternal;

public interface FirebaseInstanceIdInternal {
    interface NewTokenListener {
        void onNewToken(String token);
    }
}
