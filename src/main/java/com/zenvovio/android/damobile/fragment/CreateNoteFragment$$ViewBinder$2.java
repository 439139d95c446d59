package com.zenvovio.android.damobile.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes every recipient input change, typed or set in code, to onRecipientsEditTextChanged, which
 * restarts the suggestion search.
 */
class CreateNoteFragment$$ViewBinder$2 implements TextWatcher {
   final CreateNoteFragment$$ViewBinder partial;
   final CreateNoteFragment target;

   CreateNoteFragment$$ViewBinder$2(CreateNoteFragment$$ViewBinder partial, CreateNoteFragment target) {
      this.partial = partial;
      this.target = target;
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      this.target.onRecipientsEditTextChanged(text);
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }
}
