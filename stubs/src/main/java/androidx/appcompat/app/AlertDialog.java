// Stand-in for AndroidX AppCompat's AlertDialog: the platform dialog, made by its Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * This AlertDialog extends the platform android.app.AlertDialog, unlike AppCompat's, which extends
 * AppCompatDialog; its create() copies only the title, the message, the two buttons and the
 * dismiss listener.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final Context context;
        public final AlertController.AlertParams P = new AlertController.AlertParams();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleRes) {
            P.mTitle = context.getText(titleRes);
            return this;
        }

        public Builder setMessage(int messageRes) {
            return setMessage(context.getText(messageRes));
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = context.getText(textRes);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = context.getText(textRes);
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            P.mOnDismissListener = listener;
            return this;
        }

        /** Creates the dialog without showing it. */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(P.mTitle);
            dialog.setMessage(P.mMessage);
            if (P.mPositiveButtonText != null) dialog.setButton(BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            if (P.mNegativeButtonText != null) dialog.setButton(BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            return dialog;
        }
    }
}
