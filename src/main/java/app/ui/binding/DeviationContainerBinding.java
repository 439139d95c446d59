/*
 * Resolves thirteen child views of the deviation container layout under one root and exposes them
 * as fields, two as bindings of included layouts. inflate creates the layout and hands it to bind.
 * bind checks each id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.github.piasy.biv.view.BigImageView;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.WatchUserButton;

/**
 * Holds the views of deviation_container: the pager of deviations under a toolbar, the inline
 * comment bar and the full-image overlay.
 */
public final class DeviationContainerBinding {
  /**
   * Kept private and reached through getRoot; typed as the layout's top ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Not a view but the binding of the included avatar layout, made inside bind from the view found
   * under authorAvatar.
   */
  @NonNull
  public final DraweeViewBinding authorAvatar;
  @NonNull
  public final TextView authorName;
  @NonNull
  public final ImageView backButton;
  @NonNull
  public final ConstraintLayout fullImageOverlay;
  @NonNull
  public final ProgressBar imageLoading;
  @NonNull
  public final ProgressBar loading;
  @NonNull
  public final TextView mltSectionTitle;
  @NonNull
  public final ImageView moreOptions;
  /**
   * Binding of the included comment bar; its inner views are reached through this object.
   */
  @NonNull
  public final InlineCommentBinding newCommentLayout;
  @NonNull
  public final ImageView overlayClose;
  @NonNull
  public final ViewPager2 viewPager;
  @NonNull
  public final WatchUserButton watchButton;
  @NonNull
  public final BigImageView zoomableImage;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private DeviationContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DraweeViewBinding authorAvatar, @NonNull TextView authorName,
      @NonNull ImageView backButton, @NonNull ConstraintLayout fullImageOverlay,
      @NonNull ProgressBar imageLoading, @NonNull ProgressBar loading,
      @NonNull TextView mltSectionTitle, @NonNull ImageView moreOptions,
      @NonNull InlineCommentBinding newCommentLayout, @NonNull ImageView overlayClose,
      @NonNull ViewPager2 viewPager, @NonNull WatchUserButton watchButton,
      @NonNull BigImageView zoomableImage) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.authorName = authorName;
    this.backButton = backButton;
    this.fullImageOverlay = fullImageOverlay;
    this.imageLoading = imageLoading;
    this.loading = loading;
    this.mltSectionTitle = mltSectionTitle;
    this.moreOptions = moreOptions;
    this.newCommentLayout = newCommentLayout;
    this.overlayClose = overlayClose;
    this.viewPager = viewPager;
    this.watchButton = watchButton;
    this.zoomableImage = zoomableImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root rather than the parent while the parent
    // still supplies layout params; attaching happens just below, only when asked.
    View root = inflater.inflate(R.layout.deviation_container, parent, false);
    // With attachToParent true, a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviationContainerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so a break out of this block leaves id naming
    // the first view that was missing; lookups run in field order.
    missingId: {
      id = R.id.authorAvatar;
      View authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }
      // The included avatar layout is bound as soon as it is found, so anything its own bind
      // rejects surfaces before the later ids here are checked.
      DraweeViewBinding binding_authorAvatar = DraweeViewBinding.bind(authorAvatar);
      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.fullImageOverlay;
      ConstraintLayout fullImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fullImageOverlay == null) {
        break missingId;
      }
      id = R.id.imageLoading;
      ProgressBar imageLoading = ViewBindings.findChildViewById(rootView, id);
      if (imageLoading == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.mltSectionTitle;
      TextView mltSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (mltSectionTitle == null) {
        break missingId;
      }
      id = R.id.moreOptions;
      ImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }
      id = R.id.newCommentLayout;
      View newCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (newCommentLayout == null) {
        break missingId;
      }
      // As with the avatar, the comment bar's binding is made right away, before overlayClose is
      // looked up.
      InlineCommentBinding binding_newCommentLayout = InlineCommentBinding.bind(newCommentLayout);
      id = R.id.overlayClose;
      ImageView overlayClose = ViewBindings.findChildViewById(rootView, id);
      if (overlayClose == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // This id is written watch_button while the field is watchButton; the lookup goes by the id.
      id = R.id.watch_button;
      WatchUserButton watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }
      id = R.id.zoomableImage;
      BigImageView zoomableImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomableImage == null) {
        break missingId;
      }
      // Binding a root of any type other than ConstraintLayout throws a ClassCastException here,
      // even when all children are found.
      return new DeviationContainerBinding((ConstraintLayout) rootView, binding_authorAvatar,
          authorName, backButton, fullImageOverlay, imageLoading, loading, mltSectionTitle,
          moreOptions, binding_newCommentLayout, overlayClose, viewPager, watchButton,
          zoomableImage);
    }
    // Reached only by a break; getResourceName turns the numeric id into its name, for example one
    // ending in id/viewPager when the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
