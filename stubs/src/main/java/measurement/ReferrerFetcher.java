// Stands in for the analytics engine's install referrer fetcher: the runtime it reports to.
package measurement;

public final class ReferrerFetcher {
    public final AnalyticsRuntime analytics;

    public ReferrerFetcher(AnalyticsRuntime analytics) {
        this.analytics = analytics;
    }
}
