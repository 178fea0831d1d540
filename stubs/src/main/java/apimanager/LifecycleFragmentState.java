// Stands in for Play services' lifecycle fragment: the lifecycle state it reached and its saved bundle.
package apimanager;

import android.os.Bundle;

public final class LifecycleFragmentState {
    public int state;
    public Bundle savedState;
}
