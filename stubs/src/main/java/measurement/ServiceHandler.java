// Stands in for the analytics service's handler: the engine it serves.
package measurement;

public final class ServiceHandler {
    public final AnalyticsEngine engine;

    public ServiceHandler(AnalyticsEngine engine) {
        this.engine = engine;
    }
}
