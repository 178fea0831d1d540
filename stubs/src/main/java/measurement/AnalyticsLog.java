// Stands in for the analytics engine's log: each level writes to Android's log.
package measurement;

import android.util.Log;

import java.util.Arrays;

public final class AnalyticsLog {
    public final Level error = new Level(Log.ERROR);
    public final Level warning = new Level(Log.WARN);
    public final Level info = new Level(Log.INFO);
    public final Level verbose = new Level(Log.VERBOSE);

    /** An app id as it goes into the log. */
    public static Object wrapId(String appId) {
        return appId;
    }

    public String describe(String appId) {
        return appId;
    }

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object... args) {
            Log.println(priority, "FA", args.length == 0 ? message : message + " " + Arrays.toString(args));
        }

        public void logPair(String message, Object first, Object second) {
            log(message, first, second);
        }
    }
}
