// Stands in for the transport runtime's event store: events kept by transport context until uploaded.
package scheduling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import runtime.TransportContext;

public final class EventStore {
    private final Map<TransportContext, List<Object>> events = new HashMap<>();

    public synchronized void persist(TransportContext context, Object event) {
        events.computeIfAbsent(context, key -> new ArrayList<>()).add(event);
    }

    public synchronized boolean hasPendingEventsFor(TransportContext context) {
        List<Object> pending = events.get(context);
        return pending != null && !pending.isEmpty();
    }
}
