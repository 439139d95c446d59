/*
 * Binds a ConstraintLayout-rooted bar made of a RecyclerView list, pinned and show-all
 * icon-and-label pairs, a skeleton panel and a slider view. inflate builds the layout from its
 * resource and passes the root to bind. bind resolves eight ids in a fixed order and builds the
 * binding only when all are present. getRoot returns the same root bind received, so callers add
 * or show that view rather than the individual children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class NetworkBarBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView list;

  public final ImageView pinnedIcon;

  public final TextView pinnedText;

  public final ImageView showAllIcon;

  public final TextView showAllText;

  public final LinearLayout skeletonPanel;

  public final View slider;

  private NetworkBarBinding(ConstraintLayout rootView, RecyclerView list, ImageView pinnedIcon,
      TextView pinnedText, ImageView showAllIcon, TextView showAllText,
      ConstraintLayout shortcutPanel, LinearLayout skeletonPanel, View slider) {
    this.rootView = rootView;
    this.list = list;
    this.pinnedIcon = pinnedIcon;
    this.pinnedText = pinnedText;
    this.showAllIcon = showAllIcon;
    this.showAllText = showAllText;
    this.skeletonPanel = skeletonPanel;
    this.slider = slider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NetworkBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the inflater returns the new root rather than parent, which is
    // what bind must receive. Parent, when given, still supplies layout params, and a true flag
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.view_network_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NetworkBarBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.networkBarList;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.networkBarPinned;
      ImageView pinnedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinnedIcon == null) {
        break missingId;
      }

      id = R.id.networkBarPinnedText;
      TextView pinnedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pinnedText == null) {
        break missingId;
      }

      id = R.id.networkBarShowAll;
      ImageView showAllIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showAllIcon == null) {
        break missingId;
      }

      id = R.id.networkBarShowAllText;
      TextView showAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showAllText == null) {
        break missingId;
      }

      // shortcutPanel is required like the others: a layout without it makes bind throw with that
      // id, even if the seven other views are found.
      id = R.id.shortcutPanel;
      ConstraintLayout shortcutPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (shortcutPanel == null) {
        break missingId;
      }

      id = R.id.shortcutSkeletonPanel;
      LinearLayout skeletonPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (skeletonPanel == null) {
        break missingId;
      }

      id = R.id.shortcutSlider;
      // The slider is taken as a plain View with no cast, so any view type carrying this id is
      // accepted.
      View slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the bound view is a ConstraintLayout.
      return new NetworkBarBinding((ConstraintLayout) rootView, list, pinnedIcon, pinnedText, showAllIcon, showAllText, shortcutPanel, skeletonPanel, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
