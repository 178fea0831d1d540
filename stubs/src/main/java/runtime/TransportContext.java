// Stands in for the transport runtime's context: the backend that events go to.
package runtime;

public record TransportContext(String backendName) {
}
