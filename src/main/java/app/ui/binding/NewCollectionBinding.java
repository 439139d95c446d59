/*
 * Provides typed access to the new-collection layout: a ConstraintLayout root holding a name field
 * and a toolbar. Both inflate overloads create the root without attaching it unless asked and pass
 * it to bind. bind requires both views and fails with the resource name of the one that is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class NewCollectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText collectionName;

  @NonNull
  public final Toolbar toolbar;

  private NewCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText collectionName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collectionName = collectionName;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is never attached, so the
   * caller must place it.
   */
  @NonNull
  public static NewCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_collection, parent, false);
    // addView needs a non-null parent, so attachToParent true with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up collectionName, then toolbar; if both are absent, the exception names collectionName.
   * The ConstraintLayout cast runs last, after both views are found.
   */
  @NonNull
  public static NewCollectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.collectionName;
      EditText collectionName = ViewBindings.findChildViewById(rootView, id);
      if (collectionName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new NewCollectionBinding((ConstraintLayout) rootView, collectionName, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
