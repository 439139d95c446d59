package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes clicks on the suggestion arrow to the fragment. DebouncingOnClickListener drops rapid
 * repeat clicks, so one tap toggles only once.
 */
class CreateNoteFragment$$ViewBinder$5 extends DebouncingOnClickListener {
   final CreateNoteFragment$$ViewBinder partial;
   final CreateNoteFragment target;

   CreateNoteFragment$$ViewBinder$5(CreateNoteFragment$$ViewBinder partial, CreateNoteFragment target) {
      this.partial = partial;
      this.target = target;
   }

   @Override
   public void doClick(View view) {
      this.target.onClickSuggestionsVisibilityButton();
   }
}
