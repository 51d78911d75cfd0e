/*
 * Shows a caller-built Dialog through the fragment manager. newInstance stores the dialog and an
 * optional cancel listener, onCreateDialog hands the stored dialog to the framework, and onCancel
 * relays cancellation to the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *
 * This class is just create and display dialog
 */
public class DialogDisplayFragment extends DialogFragment {
    public Dialog dialog = null;
    @Nullable
    public Dialog defaultDialog = null;
    public DialogInterface.OnCancelListener cancelListener;

    @NonNull
    public static DialogDisplayFragment newInstance(@NonNull Dialog dialog,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        DialogDisplayFragment fragment = new DialogDisplayFragment();
        Checks.checkNotNull(dialog, "Cannot display null dialog");
        // Clears the dialog's own cancel and dismiss listeners so cancellation reaches the caller
        // only through this fragment's onCancel.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        fragment.dialog = dialog;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Null when the framework recreates the fragment without newInstance; an empty AlertDialog
        // is built once, cached in defaultDialog and returned, and setShowsDialog(false) keeps it
        // from being shown.
        if (dialog == null) {
            setShowsDialog(false);
            if (defaultDialog == null) {
                defaultDialog =
                        new AlertDialog.Builder(Checks.requireNotNull(getActivity())).create();
            }
            return defaultDialog;
        }
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager,
            @Nullable String tag) {
        super.show(manager, tag);
    }
}
