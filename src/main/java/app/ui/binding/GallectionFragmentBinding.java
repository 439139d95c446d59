/*
 * Binds a LinearLayout-rooted list screen made of an explanation text, a list and a toolbar, where
 * the list and toolbar are included layouts. inflate creates the layout and hands its root to
 * bind. bind finds each child by id and, for the two included ones, passes the found view to
 * DaRecyclerViewBinding.bind and EditButtonToolbarBinding.bind, so the result exposes nested
 * bindings instead of raw views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class GallectionFragmentBinding {
  private final LinearLayout rootView;

  public final TextView explanationText;

  public final DaRecyclerViewBinding gallectionList;

  public final EditButtonToolbarBinding toolbar;

  private GallectionFragmentBinding(LinearLayout rootView, TextView explanationText,
      DaRecyclerViewBinding gallectionList, EditButtonToolbarBinding toolbar) {
    this.rootView = rootView;
    this.explanationText = explanationText;
    this.gallectionList = gallectionList;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static GallectionFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the inflated root itself, which bind expects; parent is attached by
    // hand only when requested.
    View root = inflater.inflate(R.layout.fragment_gallection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GallectionFragmentBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.explanation_text;
      TextView explanationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.gallection_list;
      // Looked up as a plain View because only its presence is checked here; its inner views are
      // resolved by the nested binding on the next line.
      View gallectionList = ViewBindings.findChildViewById(rootView, id);
      if (gallectionList == null) {
        break missingId;
      }
      DaRecyclerViewBinding binding_gallectionList = DaRecyclerViewBinding.bind(gallectionList);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      EditButtonToolbarBinding binding_toolbar = EditButtonToolbarBinding.bind(toolbar);

      return new GallectionFragmentBinding((LinearLayout) rootView, explanationText,
          binding_gallectionList, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
