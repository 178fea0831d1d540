/*
 * Wraps a dialog in a fragment so a caller can hand in a ready dialog or an alert dialog, and hear
 * when the user cancels it.
 */
package app.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Objects;

public final class ErrorDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public AlertDialog alertDialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A preset dialog wins; otherwise setShowsDialog(false) is called and the alert dialog is
        // returned, built empty from the host activity if none was assigned.
        if (dialog == null) {
            setShowsDialog(false);
            if (alertDialog == null) {
                Activity activity = getActivity();
                // getActivity is null while the fragment is detached, so this throws instead of
                // building a dialog with no context.
                Objects.requireNonNull(activity, "null reference");
                alertDialog = new AlertDialog.Builder(activity).create();
            }
            return alertDialog;
        }
        return this.dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The listener is optional; without one a cancel does nothing here.
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }
}
