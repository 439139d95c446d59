/*
 * Binds the fragment_deviation layout, rooted at a ConstraintLayout, to fields for authorAvatar
 * and authorName, the navigation buttons, the RecyclerView, the two mlt TextViews, the inline
 * comment sub-layout and the WatchUserButton. Only the three-argument inflate is offered; it
 * inflates the tree and hands the root to bind. bind looks up seventeen children in order and
 * wraps authorAvatar and newCommentLayout in their own binding classes. It throws
 * NullPointerException with the name of the first id it cannot find.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout;
import com.zenvovio.android.damobile.view.WatchUserButton;
import com.github.piasy.biv.view.BigImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentDeviationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a DraweeViewBinding built over the authorAvatar view rather than the view itself.
   */
  @NonNull
  public final DraweeViewBinding authorAvatar;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView deviationRecyclerView;

  @NonNull
  public final TextView mltButton;

  @NonNull
  public final TextView mltSectionTitle;

  @NonNull
  public final ImageView moreOptions;

  /**
   * Built from the view with id newCommentLayout; the field name does not match the id.
   */
  @NonNull
  public final InlineCommentBinding newComment;

  @NonNull
  public final WatchUserButton watchButton;

  private FragmentDeviationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull DraweeViewBinding authorAvatar,
      @NonNull TextView authorName, @NonNull ImageView backButton,
      @NonNull RecyclerView deviationRecyclerView, @NonNull ConstraintLayout fullImageOverlay,
      @NonNull ProgressBar loading, @NonNull CoordinatorLayout mainView, @NonNull TextView mltButton,
      @NonNull TextView mltSectionTitle, @NonNull ImageView moreOptions,
      @NonNull InlineCommentBinding newComment, @NonNull ImageView overlayClose,
      @NonNull DeviationDecoratorLayout scrollingHeader, @NonNull ConstraintLayout toolbar,
      @NonNull WatchUserButton watchButton, @NonNull BigImageView zoomableImage) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.authorName = authorName;
    this.backButton = backButton;
    this.deviationRecyclerView = deviationRecyclerView;
    this.mltButton = mltButton;
    this.mltSectionTitle = mltSectionTitle;
    this.moreOptions = moreOptions;
    this.newComment = newComment;
    this.watchButton = watchButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it. The
   * inflater itself is told not to attach, so the root is added exactly once.
   */
  @NonNull
  public static FragmentDeviationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_deviation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // All seventeen lookups are required, not only those behind public fields: a layout without
    // loading or appBar makes bind throw just as one without authorName does.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.authorAvatar;
      View authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }
      // Only reached once the authorAvatar view exists, so DraweeViewBinding.bind never receives
      // null here.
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

      id = R.id.deviationRecyclerView;
      RecyclerView deviationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviationRecyclerView == null) {
        break missingId;
      }

      id = R.id.fullImageOverlay;
      ConstraintLayout fullImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fullImageOverlay == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mainView;
      CoordinatorLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.mltButton;
      TextView mltButton = ViewBindings.findChildViewById(rootView, id);
      if (mltButton == null) {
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
      // The id is newCommentLayout but the resulting binding becomes the newComment field, so a
      // rename on either side must be mirrored.
      InlineCommentBinding binding_newComment = InlineCommentBinding.bind(newCommentLayout);

      id = R.id.overlayClose;
      ImageView overlayClose = ViewBindings.findChildViewById(rootView, id);
      if (overlayClose == null) {
        break missingId;
      }

      id = R.id.scrollingHeader;
      DeviationDecoratorLayout scrollingHeader = ViewBindings.findChildViewById(rootView, id);
      if (scrollingHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar here is a ConstraintLayout, not a Toolbar widget. The generic lookup's result is
      // cast on assignment, so a view of another type under this id throws ClassCastException
      // rather than being reported as missing.
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The id uses underscores, watch_button, while the field is watchButton; UserItemBinding
      // looks up the same id.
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

      // Reached only when all lookups succeeded; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentDeviationBinding((ConstraintLayout) rootView, appBar,
          binding_authorAvatar, authorName, backButton, deviationRecyclerView, fullImageOverlay,
          loading, mainView, mltButton, mltSectionTitle, moreOptions, binding_newComment,
          overlayClose, scrollingHeader, toolbar, watchButton, zoomableImage);
    }
    // Example: if mltButton is absent, every earlier lookup succeeded, id still equals
    // R.id.mltButton, and the message ends with id/mltButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
