/*
 * Binds the profile posts fragment layout, whose root is a FrameLayout holding a RecyclerView and
 * a next-post text view. inflate inflates the layout and then calls bind; bind fails with the id
 * of the first absent child.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.zenvovio.android.damobile.R;

public final class FragmentProfilePostsBinding {
  private final FrameLayout rootView;

  public final TextView nextPostButton;

  public final RecyclerView recyclerView;

  private FragmentProfilePostsBinding(FrameLayout rootView,
      TextView nextPostButton, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.nextPostButton = nextPostButton;
    this.recyclerView = recyclerView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentProfilePostsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, attachment happens only on request, and bind runs after any
    // addView.
    View root = inflater.inflate(R.layout.fragment_profile_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProfilePostsBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // next_post_button is searched first and id then moves to recyclerView, so a layout lacking
    // only the list reports recyclerView.
    missingId: {
      id = R.id.next_post_button;
      TextView nextPostButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextPostButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast matches getRoot's return type. A root of another class throws
      // ClassCastException here, after both children were found.
      return new FragmentProfilePostsBinding((FrameLayout) rootView, nextPostButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
