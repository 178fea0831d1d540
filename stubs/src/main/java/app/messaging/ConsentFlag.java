// Stands in for the analytics engine's consent flag loader; the flags live in FeatureFlags here, so
// there is nothing more to load.
package app.messaging;

public final class ConsentFlag {
    public static void load() {
    }
}
