/*
 * Wraps a view that must itself be a SimpleDraweeView and looks up no children; bind rejects null
 * with a NullPointerException, and a view of another type fails the cast.
 */
package app.ui.binding;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public final class DraweeViewBinding {
  private final SimpleDraweeView rootView;

  private DraweeViewBinding(SimpleDraweeView rootView) {
    this.rootView = rootView;
  }

  public SimpleDraweeView getRoot() {
    return rootView;
  }

  public static DraweeViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DraweeViewBinding((SimpleDraweeView) rootView);
  }
}
