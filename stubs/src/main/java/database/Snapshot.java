// Stand-in for Firebase's DataSnapshot: the value at one path when it was taken.
package database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Snapshot {
    public final String key;
    public final JsonElement value;

    public Snapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final boolean exists() {
        // A JSON null or an empty object exists here, while in Firebase exists is false whenever
        // getValue gives null.
        return value != null;
    }

    public final long getChildrenCount() {
        return value != null && value.isJsonObject() ? value.getAsJsonObject().size() : 0;
    }

    /** The children in key order: integer keys first by number, then the others by text. */
    public final Iterable<Snapshot> getChildren() {
        List<Snapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.add(new Snapshot(entry.getKey(), entry.getValue()));
            }
        }
        children.sort((a, b) -> compareKeys(a.key, b.key));
        return children;
    }

    static int compareKeys(String a, String b) {
        boolean numberA = a.matches("-?\\d{1,9}"), numberB = b.matches("-?\\d{1,9}");
        if (numberA && numberB) {
            return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        }
        return numberA == numberB ? a.compareTo(b) : numberA ? -1 : 1;
    }

    /** Maps, lists, String, Boolean, Long for whole numbers and Double for the others; null when absent. */
    public final Object getValue() {
        return plain(value);
    }

    static Object plain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Dense integer keys stay a map here, while Firebase gives such objects as a List.
        if (element.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>(Snapshot::compareKeys);
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (element instanceof JsonArray) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(plain(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (!primitive.isNumber()) {
            return primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
        }
        double number = primitive.getAsDouble();
        return number == Math.rint(number) && Math.abs(number) < 9e15 ? (Object) (long) number : (Object) number;
    }

    /** The subtree mapped onto type through Gson; null when absent. */
    public final <T> T getValue(Class<T> type) {
        // Gson maps fields, while Firebase's own mapper also uses getters and setters.
        return value == null ? null : DatabaseProvider.gson.fromJson(value, type);
    }
}
