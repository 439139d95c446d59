package com.zenvovio.android.damobile.fragment;

import android.view.View;

/**
 * Passes focus changes of the recipient input to onLayoutRecipientsFocus, which shows suggestions
 * or commits the typed name.
 */
class CreateNoteFragment$$ViewBinder$1 implements View.OnFocusChangeListener {
   final CreateNoteFragment$$ViewBinder partial;
   final CreateNoteFragment target;

   CreateNoteFragment$$ViewBinder$1(CreateNoteFragment$$ViewBinder partial, CreateNoteFragment target) {
      this.partial = partial;
      this.target = target;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      this.target.onLayoutRecipientsFocus(hasFocus);
   }
}
