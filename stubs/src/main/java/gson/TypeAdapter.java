// Stands in for Gson's TypeAdapter under a renamed type; it hands on to com.google.gson.TypeAdapter.
package gson;

import java.io.IOException;

import stream.JsonReader;

public final class TypeAdapter {
    private final com.google.gson.TypeAdapter<?> delegate;

    public TypeAdapter(com.google.gson.TypeAdapter<?> delegate) {
        this.delegate = delegate;
    }

    public Object read(JsonReader reader) {
        try {
            return delegate.read(reader.delegate());
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
