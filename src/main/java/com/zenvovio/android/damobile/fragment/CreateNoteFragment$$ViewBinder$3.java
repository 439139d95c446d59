package com.zenvovio.android.damobile.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes every subject change to onSubjectChanged, keeping the draft's subject and the send icon
 * in step with the field.
 */
class CreateNoteFragment$$ViewBinder$3 implements TextWatcher {
   final CreateNoteFragment$$ViewBinder partial;
   final CreateNoteFragment target;

   CreateNoteFragment$$ViewBinder$3(CreateNoteFragment$$ViewBinder partial, CreateNoteFragment target) {
      this.partial = partial;
      this.target = target;
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      this.target.onSubjectChanged(text);
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }
}
