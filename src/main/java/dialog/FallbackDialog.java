package dialog;

import android.content.Context;

/** Another name for w1.Reconnector. */
public class FallbackDialog extends w1.Reconnector {
    public FallbackDialog(Context context) {
        super(context);
    }
}
