// Stands in for the transport runtime's uploader: the event store it uploads from.
package scheduling;

public final class Uploader {
    public final EventStore eventStore;

    public Uploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
