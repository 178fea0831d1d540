// Stands in for the analytics engine's feature flags: the flags turned on.
package measurement;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FeatureFlags {
    public static final String consentGate = "consent_gate";
    public final Set<String> enabled = ConcurrentHashMap.newKeySet();

    public boolean isFlagEnabled(String appId, String flag) {
        return enabled.contains(flag);
    }
}
