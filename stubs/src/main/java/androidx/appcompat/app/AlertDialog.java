// Stand-in for AndroidX AppCompat's AlertDialog: the platform dialog, made by a Builder with the short member names the screens call.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    /** What a Builder collects: d is the title, f the message. */
    public static class Params {
        public CharSequence d, f, positiveText, negativeText;
        public DialogInterface.OnClickListener positive, negative;
        public DialogInterface.OnDismissListener dismiss;
    }

    public static class Builder {
        public final Context context;
        public final Params a = new Params();

        public Builder(Context context) {
            this.context = context;
        }

        /** Title. */
        public Builder g(int titleRes) {
            a.d = context.getText(titleRes);
            return this;
        }

        /** Message from a resource. */
        public Builder b(int messageRes) {
            return c(context.getText(messageRes));
        }

        public Builder c(CharSequence message) {
            a.f = message;
            return this;
        }

        /** Positive button. */
        public Builder f(int textRes, DialogInterface.OnClickListener listener) {
            a.positiveText = context.getText(textRes);
            a.positive = listener;
            return this;
        }

        /** Negative button. */
        public Builder d(int textRes, DialogInterface.OnClickListener listener) {
            a.negativeText = context.getText(textRes);
            a.negative = listener;
            return this;
        }

        public Builder e(DialogInterface.OnDismissListener listener) {
            a.dismiss = listener;
            return this;
        }

        /** Creates the dialog without showing it. */
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(a.d);
            dialog.setMessage(a.f);
            if (a.positiveText != null) dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positive);
            if (a.negativeText != null) dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negative);
            dialog.setOnDismissListener(a.dismiss);
            return dialog;
        }
    }
}
