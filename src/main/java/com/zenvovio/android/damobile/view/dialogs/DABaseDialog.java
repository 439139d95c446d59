package com.zenvovio.android.damobile.view.dialogs;

import android.app.DialogFragment;

/**
 * Subclasses report confirm or cancel through listener, which stays null until setListener is
 * called.
 */
public class DABaseDialog extends DialogFragment {
    protected DADialogListener listener;

    public void setListener(DADialogListener listener) {
        this.listener = listener;
    }

    public interface DADialogListener {
        public void onDialogConfirmed(DialogFragment dialog);
        public void onDialogCancelled(DialogFragment dialog);
    }
}
