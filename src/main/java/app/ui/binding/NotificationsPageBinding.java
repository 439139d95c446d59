/*
 * Binds the notifications page, a ConstraintLayout root with an app bar, a toolbar with an icon
 * and a title, a swipe-to-refresh layout, a recycler list, a Lottie skeleton animation and an
 * included refresh-animation bar. inflate builds the tree and passes it to bind. bind looks up
 * eight ids in a fixed order, binds the included bar through its own class as soon as it is found,
 * and throws naming the first id it cannot find. Callers keep the app bar, the list, the refresh
 * layout and the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class NotificationsPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DASwipeRefreshLayout refreshView;

  private NotificationsPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull RecyclerView recyclerView, @NonNull RefreshAnimBinding refreshAnimBar,
      @NonNull DASwipeRefreshLayout refreshView, @NonNull LottieAnimationView skeleton,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarIcon, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent gives the inflated root its layout params, yet attach is false so that the page
   * root is what gets bound. The page is added to the parent only when attachToParent is true, so
   * a null parent must come with false.
   */
  @NonNull
  public static NotificationsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsPageBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The included bar is looked up as a plain View because its typed access comes from
      // RefreshAnimBinding, not from a field on this class.
      id = R.id.refresh_anim_bar;
      View refreshAnimBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimBar == null) {
        break missingId;
      }
      // RefreshAnimBinding.bind runs before refreshView and the toolbar views are looked up. Any
      // problem inside the included bar therefore surfaces from this call first, while a missing
      // refresh_anim_bar is reported under its own id.
      RefreshAnimBinding binding_refreshAnimBar = RefreshAnimBinding.bind(refreshAnimBar);

      id = R.id.refreshView;
      DASwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.skeleton;
      LottieAnimationView skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarIcon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and fails with ClassCastException otherwise,
      // only after every lookup has passed.
      return new NotificationsPageBinding((ConstraintLayout) rootView, appBar,
          recyclerView, binding_refreshAnimBar, refreshView, skeleton, toolbar, toolbarIcon,
          toolbarTitle);
    }
    // id still holds the failed lookup. If toolbar exists but toolbarIcon does not, the message
    // names toolbarIcon, and toolbarTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
