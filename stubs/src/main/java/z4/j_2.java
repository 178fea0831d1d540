// Stand-in for Play in-app update's module: a() provides the one update manager.
package z4;

import android.content.Context;

public final class j_2 {
    public b_2 manager;

    public j_2(Context context) {
    }

    public final synchronized Object a() {
        if (manager == null) {
            manager = new b_2();
        }
        return manager;
    }
}
