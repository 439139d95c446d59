/*
 * Binds the home list layout, a FrameLayout root holding a RecyclerView, a swipe-refresh layout, a
 * new-posts button, a Lottie skeleton view, an inline comment panel and a refresh animation bar.
 * inflate creates the layout and delegates to bind. bind resolves six child ids in order, hands
 * two of them to InlineCommentBinding and RefreshAnimBinding, and returns a binding only when
 * every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;

public final class HomeListBinding {
  private final FrameLayout rootView;

  public final InlineCommentBinding commentLayout;

  public final TextView newPostsButton;

  public final RecyclerView recyclerView;

  public final DASwipeRefreshLayout refreshLayout;

  public final LottieAnimationView skeletonView;

  private HomeListBinding(FrameLayout rootView,
      InlineCommentBinding commentLayout, TextView newPostsButton,
      RecyclerView recyclerView, RefreshAnimBinding refreshAnimBar,
      DASwipeRefreshLayout refreshLayout,
      LottieAnimationView skeletonView) {
    this.rootView = rootView;
    this.commentLayout = commentLayout;
    this.newPostsButton = newPostsButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.skeletonView = skeletonView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static HomeListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params while still returning the root view
    // itself for bind.
    View root = inflater.inflate(R.layout.home_list, parent, false);
    // A null parent is allowed only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeListBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.commentLayout;
      View commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }
      // This nested bind runs before newPostsButton is looked up, so an exception from inside the
      // comment layout surfaces ahead of any missing id later in this list.
      InlineCommentBinding binding_commentLayout = InlineCommentBinding.bind(commentLayout);

      id = R.id.newPostsButton;
      TextView newPostsButton = ViewBindings.findChildViewById(rootView, id);
      if (newPostsButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_anim_bar;
      View refreshAnimBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimBar == null) {
        break missingId;
      }
      // The refresh animation bar's nested binding is built between the recyclerView and
      // refresh_layout checks; bind succeeds only if it is built.
      RefreshAnimBinding binding_refreshAnimBar = RefreshAnimBinding.bind(refreshAnimBar);

      id = R.id.refresh_layout;
      DASwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.skeletonView;
      LottieAnimationView skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, matching getRoot's return type, or this cast throws.
      return new HomeListBinding((FrameLayout) rootView, binding_commentLayout, newPostsButton,
          recyclerView, binding_refreshAnimBar, refreshLayout, skeletonView);
    }
    // Example: with every id present except skeletonView, id was last set to R.id.skeletonView,
    // and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
