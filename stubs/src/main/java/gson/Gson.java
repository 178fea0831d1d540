// Stands in for Gson under a renamed type; it hands on to com.google.gson.Gson.
package gson;

public final class Gson {
    private final com.google.gson.Gson delegate = new com.google.gson.Gson();

    public TypeAdapter getAdapter(Class<?> type) {
        return new TypeAdapter(delegate.getAdapter(type));
    }
}
