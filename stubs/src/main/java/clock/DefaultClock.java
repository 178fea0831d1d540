// Stands in for Play services' DefaultClock: the system clocks (its callers read them directly).
package clock;

public final class DefaultClock {
}
