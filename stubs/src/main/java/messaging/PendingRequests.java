// Stands in for Firebase messaging's pending requests: the completion sources of requests in flight.
package messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tasks.TaskCompletionSource;

public final class PendingRequests {
    public final Set<TaskCompletionSource> completionSources = ConcurrentHashMap.newKeySet();
}
