// Stands in for androidx.emoji2's EmojiCompat: no emoji font is loaded here, so process() leaves text
// as it is.
package androidx.emoji2.text;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiCompat {
    public static final int LOAD_STATE_SUCCEEDED = 1;
    private static final EmojiCompat INSTANCE = new EmojiCompat();
    public final ReadWriteLock initLock = new ReentrantReadWriteLock();
    public final Set<Object> initCallbacks = new HashSet<>();

    public static EmojiCompat get() {
        return INSTANCE;
    }

    public int getLoadState() {
        return LOAD_STATE_SUCCEEDED;
    }

    public CharSequence process(CharSequence text) {
        return text;
    }
}
