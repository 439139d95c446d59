/*
 * Holds typed references to the views of the da_dialog layout: a ConstraintLayout root with a
 * title, a message, positive and negative text buttons, and a NestedScrollView that wraps a
 * LinearLayoutCompat for menu items. inflate builds the view tree and hands it to bind. bind looks
 * up each child by ID and either returns a fully filled binding or throws. Every field is final
 * and is set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class DaDialogBinding {
  private final ConstraintLayout rootView;

  public final NestedScrollView menuItems;

  public final LinearLayoutCompat menuItemsContainer;

  public final TextView message;

  public final TextView negativeButton;

  public final TextView positiveButton;

  public final TextView title;

  private DaDialogBinding(ConstraintLayout rootView, NestedScrollView menuItems,
      LinearLayoutCompat menuItemsContainer, TextView message,
      TextView negativeButton, TextView positiveButton,
      TextView title) {
    this.rootView = rootView;
    this.menuItems = menuItems;
    this.menuItemsContainer = menuItemsContainer;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks six IDs in a fixed order, and the first one that is not found ends the search. For
   * example, if a layout lacks both message and title, the error reports only message, because
   * message is checked first.
   */
  public static DaDialogBinding bind(View rootView) {
    int id;
    // The labeled block sends every failed lookup to the one shared error path below. id is
    // reassigned before each lookup, so at the break it holds the ID that was just tried.
    missingId: {
      id = R.id.menu_items;
      NestedScrollView menuItems = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (menuItems == null) {
        break missingId;
      }

      id = R.id.menu_items_container;
      LinearLayoutCompat menuItemsContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (menuItemsContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextView negativeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      TextView positiveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup but fails here with
      // ClassCastException.
      return new DaDialogBinding((ConstraintLayout) rootView, menuItems, menuItemsContainer,
          message, negativeButton, positiveButton, title);
    }
    // getResourceName turns the numeric id back into its full resource name, which makes the
    // exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DaDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated first and attached afterwards, so bind sees the same tree whether or
    // not it was added to parent.
    View root = inflater.inflate(R.layout.da_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
