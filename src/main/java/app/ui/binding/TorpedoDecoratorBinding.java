/*
 * Binds a decorator layout that is inflated straight into a caller's parent, so the parent becomes
 * the root of the binding. inflate attaches the layout's children to the parent and then calls
 * bind on that parent. bind requires three ids in order and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * Binding for {@link R.layout#view_torpedo_decorator}
 */
@SuppressWarnings("ALL")
public final class TorpedoDecoratorBinding {
  /**
   * Typed as plain View, because the root is whatever parent the caller passed to inflate or bind;
   * no cast is needed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final FrameLayout container;

  /**
   * Image view found under the premium_mark id; the binding does not set its visibility.
   */
  @NonNull
  public final ImageView premiumMark;

  private TorpedoDecoratorBinding(@NonNull View rootView, @NonNull ImageView actionIcon,
      @NonNull FrameLayout container, @NonNull ImageView premiumMark) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.container = container;
    this.premiumMark = premiumMark;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no attachToParent flag: the layout is always added to parent.
   */
  @NonNull
  public static TorpedoDecoratorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard behind the NonNull annotation, which does not stop a null from being passed.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the lookups in bind are
    // done on the parent.
    inflater.inflate(R.layout.view_torpedo_decorator, parent);
    // Binds the parent, so getRoot later returns the caller's parent and not a view created from
    // the layout.
    return bind(parent);
  }

  @NonNull
  public static TorpedoDecoratorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labelled block with id set to the id that failed. Only the
    // parent's children are searched.
    missingId: {
      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.premium_mark;
      ImageView premiumMark = ViewBindings.findChildViewById(rootView, id);
      if (premiumMark == null) {
        break missingId;
      }

      return new TorpedoDecoratorBinding(rootView, actionIcon, container, premiumMark);
    }
    // The message names the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
