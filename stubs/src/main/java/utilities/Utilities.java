// Stands in for the Realtime Database's utilities: its assertion.
package utilities;

public final class Utilities {
    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
