/*
 * Finds the list include, toolbar icon and toolbar title under a LinearLayout root and wraps them.
 * inflate creates the feed layout and hands it to bind, which throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * Binding for the topic/tag feed screen: a title bar with a back icon over a refreshable list.
 */
public final class FeedBinding {
  private final LinearLayout rootView;

  /**
   * Binding of the included list layout, made from the view found under feedLayout.
   */
  public final DaRecyclerViewBinding feedLayout;

  public final ImageView toolbarIcon;

  public final TextView toolbarTitle;

  private FeedBinding(LinearLayout rootView, DaRecyclerViewBinding feedLayout,
      ImageView toolbarIcon, TextView toolbarTitle) {
    this.rootView = rootView;
    this.feedLayout = feedLayout;
    this.toolbarIcon = toolbarIcon;
    this.toolbarTitle = toolbarTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attach true the inflater would return the parent instead, so attaching is done by hand
    // below and bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.feedLayout;
      View feedLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedLayout == null) {
        break missingId;
      }
      DaRecyclerViewBinding binding_feedLayout = DaRecyclerViewBinding.bind(feedLayout);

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

      // A root that is not a LinearLayout throws a ClassCastException at this cast.
      return new FeedBinding((LinearLayout) rootView, binding_feedLayout, toolbarIcon,
          toolbarTitle);
    }
    // Reached only through a break, while id still holds the id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
