// Stands in for Gson's JsonIOException under a renamed type; like it, a com.google.gson.JsonParseException.
package gson;

public final class JsonIOException extends com.google.gson.JsonParseException {
    public JsonIOException(String message) {
        super(message);
    }

    public JsonIOException(Throwable cause) {
        super(cause);
    }
}
