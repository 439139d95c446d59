package com.zenvovio.android.damobile.view.dialogs;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;

import com.zenvovio.android.damobile.R;

/**
 * Subclasses report confirm or cancel through listener, which stays null until setListener is
 * called.
 */
public class DABaseDialog extends DialogFragment {
    protected DADialogListener listener;

    public void setListener(DADialogListener listener) {
        this.listener = listener;
    }

    /**
     * An OK/Cancel dialog whose OK does not close it: OK runs onConfirm, then tells the listener; Cancel runs onCancel
     * (if any), tells the listener and closes it. onShown (if any) runs once the dialog shows. OK's own listener is set
     * once shown, so that tapping it doesn't close the dialog.
     */
    protected AlertDialog createStayOpenDialog(CharSequence title, View view, final View.OnClickListener onConfirm,
                                               final Runnable onCancel, final Runnable onShown) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                        if (listener != null) {
                            listener.onDialogCancelled(DABaseDialog.this);
                        }
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onConfirm.onClick(v);
                        if (listener != null) {
                            listener.onDialogConfirmed(DABaseDialog.this);
                        }
                    }
                });
                if (onShown != null) {
                    onShown.run();
                }
            }
        });
        return dialog;
    }

    public interface DADialogListener {
        public void onDialogConfirmed(DialogFragment dialog);
        public void onDialogCancelled(DialogFragment dialog);
    }
}
