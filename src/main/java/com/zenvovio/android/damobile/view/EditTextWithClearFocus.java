package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that gives up its focus when the keyboard is closed with back or the keyboard's
 * done action is pressed, so the focus-change handlers of the forms (hints, validation) run then.
 */
public class EditTextWithClearFocus extends AppCompatEditText {

    public EditTextWithClearFocus(Context context) {
        super(context);
    }

    public EditTextWithClearFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithClearFocus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            clearFocus();
        }
    }
}
