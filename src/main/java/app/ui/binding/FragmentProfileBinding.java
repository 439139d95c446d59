/*
 * Binds fragment_profile, whose root is a DASwipeRefreshLayout holding an app bar, a tab layout, a
 * view pager, a placeholder view and two included sub-layouts that InlineCommentBinding and
 * ProfileHeaderBinding wrap. bind looks up the children in a fixed order and builds each nested
 * binding as soon as its view is found. The first missing ID ends the search with a
 * NullPointerException that names it. The swipeRefreshLayout field is the root itself, so it and
 * getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileBinding {
  private final DASwipeRefreshLayout rootView;

  public final AppBarLayout appBar;

  public final InlineCommentBinding commentLayout;

  /**
   * dummyLoader is kept as a plain View; bind only checks that it exists and applies no cast.
   */
  public final View dummyLoader;

  public final ProfileHeaderBinding profileToolbar;

  public final DASwipeRefreshLayout swipeRefreshLayout;

  public final TabLayout tabLayout;

  public final ViewPager viewpager;

  private FragmentProfileBinding(DASwipeRefreshLayout rootView,
      AppBarLayout appBar, InlineCommentBinding commentLayout,
      View dummyLoader, ProfileHeaderBinding profileToolbar,
      DASwipeRefreshLayout swipeRefreshLayout, TabLayout tabLayout,
      ViewPager viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commentLayout = commentLayout;
    this.dummyLoader = dummyLoader;
    this.profileToolbar = profileToolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  public DASwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      View commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }
      // InlineCommentBinding.bind runs before dummyLoader is checked. If it throws, the lookups
      // after this point never happen.
      InlineCommentBinding binding_commentLayout = InlineCommentBinding.bind(commentLayout);

      id = R.id.dummyLoader;
      View dummyLoader = ViewBindings.findChildViewById(rootView, id);
      if (dummyLoader == null) {
        break missingId;
      }

      id = R.id.profile_toolbar;
      View profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }
      ProfileHeaderBinding binding_profileToolbar = ProfileHeaderBinding.bind(profileToolbar);

      // This value comes from the root and is never looked up. It sits between the profile_toolbar
      // and tab_layout lookups but can never cause a break.
      DASwipeRefreshLayout swipeRefreshLayout = (DASwipeRefreshLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView is cast to DASwipeRefreshLayout here and again above. A root of any other type
      // fails with ClassCastException, not with the missing-view message.
      return new FragmentProfileBinding((DASwipeRefreshLayout) rootView, appBar,
          binding_commentLayout, dummyLoader, binding_profileToolbar, swipeRefreshLayout,
          tabLayout, viewpager);
    }
    // The ID order appBar, commentLayout, dummyLoader, profile_toolbar, tab_layout, viewpager
    // decides which missing view is reported when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching it lets AppBarLayout and the other children be
    // measured with parent's layout params once the root is added.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
