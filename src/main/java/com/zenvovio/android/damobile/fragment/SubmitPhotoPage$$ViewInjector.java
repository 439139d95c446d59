/*
 * Binds the photo page by first running the base SubmitPage injection, then requiring the photo
 * preview view. reset clears the shared fields first, then the preview.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class SubmitPhotoPage$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SubmitPhotoPage target, Object source) {
    SubmitPage$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.submit_photo_preview, "field 'photoPreview'");
    target.photoPreview = (ImageView) view;
  }
  public static void reset(SubmitPhotoPage target) {
    SubmitPage$$ViewInjector.reset(target);

    target.photoPreview = null;
  }
}
