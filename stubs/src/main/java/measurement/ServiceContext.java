// Stands in for the analytics engine's service context: its log and scheduler.
package measurement;

public interface ServiceContext {
    AnalyticsLog getLogger();

    Scheduler getScheduler();
}
