// Stands in for the transport runtime's synchronization guard: work run inside its critical section.
package synchronization;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object loadData();
    }
}
