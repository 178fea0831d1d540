// Stands in for the analytics runtime: the context and the engine's parts that its jobs reach.
package measurement;

import android.content.Context;

public final class AnalyticsRuntime implements ServiceContext {
    public final Context context;
    public final FeatureFlags config = new FeatureFlags();
    private final AnalyticsLog log = new AnalyticsLog();
    private final Scheduler scheduler = new Scheduler();
    private final AnalyticsUtils utils = new AnalyticsUtils();
    private final MeasurementPrefs prefs;
    public final AnalyticsEngine engine;
    public boolean enabled = true;

    public AnalyticsRuntime(Context context) {
        this.context = context;
        prefs = new MeasurementPrefs(context);
        engine = new AnalyticsEngine(this);
    }

    public AnalyticsLog getLog() {
        return log;
    }

    @Override
    public AnalyticsLog getLogger() {
        return log;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    public AnalyticsUtils getUtils() {
        return utils;
    }

    public MeasurementPrefs getPrefs() {
        return prefs;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AnalyticsEngine getEvents() {
        return engine;
    }

    public AnalyticsLog getFormatter() {
        return log;
    }
}
