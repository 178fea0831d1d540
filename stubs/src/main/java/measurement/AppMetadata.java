// Stands in for the analytics engine's app metadata: the app that a call is for.
package measurement;

public final class AppMetadata {
    public final String packageName;

    public AppMetadata(String packageName) {
        this.packageName = packageName;
    }
}
