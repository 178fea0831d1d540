// Stand-in for AndroidX AppCompat's AlertController: only its AlertParams, what an AlertDialog.Builder collects.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    public static class AlertParams {
        public CharSequence mTitle, mMessage, mPositiveButtonText, mNegativeButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener, mNegativeButtonListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
    }
}
