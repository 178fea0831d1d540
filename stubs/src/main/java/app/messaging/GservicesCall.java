// Stands in for Play services' binder-aware call: work run with the app's own identity.
package app.messaging;

public interface GservicesCall {
    Object execute();
}
