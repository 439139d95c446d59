/*
 * An AppCompatEditText that clears IME_FLAG_NO_ENTER_ACTION after the superclass has filled in the
 * editor info, which TextView sets for multi-line text, so the keyboard's enter key carries the
 * configured IME action.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class NoEnterEditText extends AppCompatEditText {

    public NoEnterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);

        // let the IME action key take the place of the enter key
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;

        return connection;
    }
}
