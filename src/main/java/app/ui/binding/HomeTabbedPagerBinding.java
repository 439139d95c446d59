/*
 * Binds the home tabbed pager layout: an app bar with a toolbar, icon and title, a TabLayout and a
 * ViewPager2, under a CoordinatorLayout root. inflate builds the tree from
 * fragment_home_tabbed_pager and passes its root to bind. bind resolves seven children by ID in a
 * fixed order, casting each to its widget type, and throws a NullPointerException naming the first
 * ID that has no view. Callers therefore get either a binding whose fields are all set or an
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvovio.android.damobile.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class HomeTabbedPagerBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final ViewPager2 pager;

    public final TabLayout tabs;

    public final Toolbar toolbar;

    public final ImageView toolbarIcon;

    public final TextView toolbarTitle;

    private HomeTabbedPagerBinding(CoordinatorLayout rootView, AppBarLayout appBar,
            LinearLayout homeCoordinator, ViewPager2 pager, TabLayout tabs, Toolbar toolbar,
            ImageView toolbarIcon, TextView toolbarTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.pager = pager;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.toolbarIcon = toolbarIcon;
        this.toolbarTitle = toolbarTitle;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static HomeTabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_tabbed_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeTabbedPagerBinding bind(View rootView) {
        int id;
        missingId: {
            // findChildViewById searches the root's descendants, not the root itself, so every ID
            // here must sit on a view inside the CoordinatorLayout.
            id = R.id.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // This lookup is required like the others: a layout without a LinearLayout carrying
            // home_coordinator fails binding here, before the pager and tabs are checked.
            id = R.id.home_coordinator;
            LinearLayout homeCoordinator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (homeCoordinator == null) {
                break missingId;
            }

            // The IDs differ from the field names: home_pager fills pager and home_tabs fills
            // tabs, so renaming a field does not change which view it binds.
            id = R.id.home_pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.home_tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // toolbarIcon and toolbarTitle use camelCase IDs, so this layout and the one bound by
            // EditButtonToolbarBinding cannot be bound by each other's classes.
            id = R.id.toolbarIcon;
            ImageView toolbarIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarIcon == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new HomeTabbedPagerBinding((CoordinatorLayout) rootView, appBar,
                    homeCoordinator, pager, tabs, toolbar, toolbarIcon, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
