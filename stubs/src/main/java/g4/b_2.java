// Stand-in for Material's alert dialog builder: an AppCompat AlertDialog builder whose h() shows the dialog.
package g4;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class b_2 extends AlertDialog.Builder {
    public b_2(Context context) {
        super(context);
    }

    /** Negative button, labelled Settings. */
    public b_2 i(DialogInterface.OnClickListener listener) {
        a.negativeText = "Settings";
        a.negative = listener;
        return this;
    }

    /** Positive button, labelled Allow. */
    public b_2 j(DialogInterface.OnClickListener listener) {
        a.positiveText = "Allow";
        a.positive = listener;
        return this;
    }

    public AlertDialog h() {
        AlertDialog dialog = a();
        dialog.show();
        return dialog;
    }
}
