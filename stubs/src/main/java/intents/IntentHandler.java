// Stands in for Firebase's intent-handling service; a caller hands in its handler.
package intents;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
