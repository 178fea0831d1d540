// Stands in for Gson's JsonReader under a renamed type; it hands on to com.google.gson.stream.JsonReader.
package stream;

import java.io.IOException;
import java.io.Reader;

import gson.JsonIOException;

public final class JsonReader {
    public static final int END_DOCUMENT = 10;
    public boolean lenient;
    private final com.google.gson.stream.JsonReader delegate;

    public JsonReader(Reader in) {
        delegate = new com.google.gson.stream.JsonReader(in);
    }

    /** The wrapped reader, set to this reader's leniency. */
    public com.google.gson.stream.JsonReader delegate() {
        delegate.setLenient(lenient);
        return delegate;
    }

    /** The next token, numbered from 1 (begin array) to 10 (end of document). */
    public int peek() {
        try {
            return delegate().peek().ordinal() + 1;
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
