// Stands in for the analytics engine's consent settings: whether analytics storage is granted.
package measurement;

public final class ConsentSettings {
    private final boolean analyticsGranted;

    public ConsentSettings(boolean analyticsGranted) {
        this.analyticsGranted = analyticsGranted;
    }

    public boolean allowsAnalytics() {
        return analyticsGranted;
    }
}
