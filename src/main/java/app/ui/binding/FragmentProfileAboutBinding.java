/*
 * Binds fragment_profile_about: a ConstraintLayout root holding a RecyclerView and a toolbar
 * sub-layout that ActionBarBinding wraps. inflate creates the tree, adds it to parent if asked,
 * and then bind looks up both children in order. bind throws if either child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileAboutBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * toolbar is a nested binding, not a view; the toolbar's own views are reached through it.
   */
  public final ActionBarBinding toolbar;

  private FragmentProfileAboutBinding(ConstraintLayout rootView,
      RecyclerView recyclerView, ActionBarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileAboutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ActionBarBinding.bind only ever receives a non-null view, because the null check above
      // breaks out first.
      ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

      return new FragmentProfileAboutBinding((ConstraintLayout) rootView, recyclerView,
          binding_toolbar);
    }
    // If recyclerView is missing, toolbar is never looked up, so the message names only
    // recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentProfileAboutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The same call order (inflate, optionally attach, then bind) means a missing child is
    // reported only after the view has already been added to parent.
    View root = inflater.inflate(R.layout.fragment_profile_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
