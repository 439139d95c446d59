/*
 * Edit text that keeps the caret from resting before its first character. After clearText, that
 * first character is a single space.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RecipientEditText extends AppCompatEditText {

  public RecipientEditText(Context context, AttributeSet attrs){
    super(context,attrs);
  }

  public void clearText(){
    this.setText(" ");
  }

  @Override
  protected void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);

    // Moving a start of 0 to 1 calls this method again with start 1, which changes nothing, so the
    // adjustment cannot loop.
    if(selStart == 0){
      if(getText().length() > 0){
        setSelection(1, selEnd);
      }
    }
  }
}
