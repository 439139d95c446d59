package com.zenvovio.android.damobile.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes every body change to onNoteContentChanged, keeping the draft's description and the send
 * icon in step.
 */
class CreateNoteFragment$$ViewBinder$4 implements TextWatcher {
   final CreateNoteFragment$$ViewBinder partial;
   final CreateNoteFragment target;

   CreateNoteFragment$$ViewBinder$4(CreateNoteFragment$$ViewBinder partial, CreateNoteFragment target) {
      this.partial = partial;
      this.target = target;
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      this.target.onNoteContentChanged(text);
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }
}
