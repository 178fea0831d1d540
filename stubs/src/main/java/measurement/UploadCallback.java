// Stands in for the analytics engine's upload callback: the network layer reports an upload's outcome.
package measurement;

import java.util.Map;

public interface UploadCallback {
    void onUploadComplete(String url, int responseCode, Throwable exception, byte[] responseBytes, Map map);
}
