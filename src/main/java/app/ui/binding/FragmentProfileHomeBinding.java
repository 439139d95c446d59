/*
 * Binds the profile home fragment layout, exposing its RecyclerView and a Lottie skeleton
 * animation view on a ConstraintLayout root. inflate builds the tree and calls bind, which
 * requires both children before constructing the binding.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBindings;
import com.zenvovio.android.damobile.R;

public final class FragmentProfileHomeBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final LottieAnimationView skeleton;

  private FragmentProfileHomeBinding(ConstraintLayout rootView,
      RecyclerView recyclerView, LottieAnimationView skeleton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.skeleton = skeleton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is then skipped.
    View root = inflater.inflate(R.layout.fragment_profile_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProfileHomeBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // recyclerView is checked before skeleton, so if both are absent the message names
    // recyclerView only.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skeleton;
      LottieAnimationView skeleton = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      // Every field is final, so one binding stays tied to this one view tree; inflating again
      // creates a new binding.
      return new FragmentProfileHomeBinding((ConstraintLayout) rootView, recyclerView, skeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
