// Stands in for Play services' Gservices reader: a setting's value by key.
package app.messaging;

public interface GservicesReader {
    String getGservice(String key);
}
