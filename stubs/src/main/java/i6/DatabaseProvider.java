// Stand-in for the Firebase Realtime Database under its short names: the root of the one tree that
// database.DatabaseProvider holds.
package i6;

import provider.TokenProvider;

public final class DatabaseProvider {
    public static ChatRef getDatabase(TokenProvider app) {
        return new ChatRef(database.DatabaseProvider.getInstance().getReference(""));
    }
}
