// Stands in for the analytics engine's install referrer connection: the fetcher and the package asked about.
package measurement;

public final class ReferrerCallback {
    public final ReferrerFetcher fetcher;
    public final String packageName;

    public ReferrerCallback(ReferrerFetcher fetcher, String packageName) {
        this.fetcher = fetcher;
        this.packageName = packageName;
    }
}
