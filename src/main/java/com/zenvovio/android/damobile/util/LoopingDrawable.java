/*
 * Bitmap drawable that draws another drawable in its place. On Android 9 (API 28) and later,
 * animated images passed to setDrawable are set to loop forever and started right away.
 */
package com.zenvovio.android.damobile.util;

import android.graphics.Canvas;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class LoopingDrawable extends BitmapDrawable {
  protected Drawable drawable;

  public void setDrawable(Drawable drawable) {
    // On older versions, or for drawables that are not animated, the drawable is only stored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      if (drawable instanceof AnimatedImageDrawable) {
        AnimatedImageDrawable anim = (AnimatedImageDrawable) drawable;
        anim.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
        anim.start();
      }
    }
    this.drawable = drawable;
  }

  @Override
  public void draw(Canvas canvas) {
    if (drawable != null) {
      // Any exception from the inner draw is swallowed, so a failing frame draws nothing instead
      // of propagating.
      try {
        drawable.draw(canvas);
      } catch (Exception e) {
        // drawing failures are ignored
      }
    }
  }
}
