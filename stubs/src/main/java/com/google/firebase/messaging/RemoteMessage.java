// Stand-in for Firebase's RemoteMessage: getData() is the message's data.
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    public final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public final Map<String, String> getData() {
        return data;
    }
}
