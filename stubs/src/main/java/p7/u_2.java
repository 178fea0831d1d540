// Stand-in for Firebase's RemoteMessage: H() is the message's data.
package p7;

import java.util.Map;

public final class u_2 {
    public final Map<String, String> data;

    public u_2(Map<String, String> data) {
        this.data = data;
    }

    public final Map<String, String> H() {
        return data;
    }
}
