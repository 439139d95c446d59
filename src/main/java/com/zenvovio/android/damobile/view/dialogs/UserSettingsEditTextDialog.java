package com.zenvovio.android.damobile.view.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zenvovio.android.damobile.R;

/**
 * Asks for one line of text (a profile field such as the real name or the website) under a title,
 * with a hint in the empty field. OK tells the listener the text (the listener closes the dialog);
 * Cancel tells the listener and closes it.
 */
public class UserSettingsEditTextDialog extends DABaseDialog {

    private static final String ARG_TITLE = "title";
    private static final String ARG_HINT = "hint";

    /** Told when OK is tapped (v: the OK button, text: the field's text). */
    public interface OnTextChangedListener {
        void onTextChanged(View v, String text);
    }

    private OnTextChangedListener textChangedListener;
    private View dialogView;
    private EditText editText;

    public static UserSettingsEditTextDialog newInstance(String title, String hint) {
        UserSettingsEditTextDialog dialog = new UserSettingsEditTextDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_HINT, hint);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    /** The dialog's content view (holding the edit_text_value field), once the dialog is made. */
    public View getDialogView() {
        return dialogView;
    }

    public String getText() {
        return editText == null ? null : editText.getText().toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.user_settings_edit_text_dialog, null);
        editText = (EditText) dialogView.findViewById(R.id.edit_text_value);
        if (args != null) {
            editText.setHint(args.getString(ARG_HINT));
        }

        return createStayOpenDialog(args != null ? args.getString(ARG_TITLE) : null, dialogView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(v, getText());
                }
            }
        }, null, null);
    }
}
