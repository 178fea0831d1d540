// Stands in for the analytics engine's event serializer: a record as JSON bytes.
package measurement;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class EventSerializer {
    public Proto toProto(EventRecord record) {
        try {
            JSONObject params = new JSONObject();
            for (String key : record.params.keySet()) {
                params.put(key, JSONObject.wrap(record.params.get(key)));
            }
            return new Proto(new JSONObject().put("name", record.name).put("origin", record.origin)
                    .put("timestamp", record.timestamp).put("params", params).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static final class Proto {
        private final String json;

        Proto(String json) {
            this.json = json;
        }

        public byte[] toBytes() {
            return json.getBytes(StandardCharsets.UTF_8);
        }
    }
}
