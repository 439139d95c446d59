/*
 * Wraps the fragment_collections_dialog layout so callers get typed references to its eleven child
 * views instead of looking each one up themselves. Callers either hand an already-inflated root to
 * bind, or call inflate, which inflates the layout and then delegates to bind. bind looks up every
 * child in a fixed order and stops at the first absent one, throwing with that view's resource
 * name. On success it builds one holder whose fields are all final, so the references stay fixed
 * for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class CollectionsDialogBinding {
  /**
   * The inflated root itself, returned by getRoot; it is not one of the children looked up in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final ImageButton collapseButton;

  @NonNull
  public final TextView collectionText;

  @NonNull
  public final TextView collectionsCount;

  @NonNull
  public final View dismissArea;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final MotionLayout mainContainer;

  @NonNull
  public final Button newCollectionButton;

  @NonNull
  public final View overlay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View toolbar;

  private CollectionsDialogBinding(@NonNull FrameLayout rootView, @NonNull View border,
      @NonNull ImageButton collapseButton, @NonNull TextView collectionText,
      @NonNull TextView collectionsCount, @NonNull View dismissArea, @NonNull TextView doneButton,
      @NonNull MotionLayout mainContainer, @NonNull Button newCollectionButton,
      @NonNull View overlay, @NonNull RecyclerView recyclerView, @NonNull View toolbar) {
    this.rootView = rootView;
    this.border = border;
    this.collapseButton = collapseButton;
    this.collectionText = collectionText;
    this.collectionsCount = collectionsCount;
    this.dismissArea = dismissArea;
    this.doneButton = doneButton;
    this.mainContainer = mainContainer;
    this.newCollectionButton = newCollectionButton;
    this.overlay = overlay;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Requires every listed id to exist beneath rootView and rootView itself to be a FrameLayout.
   * For example, if only doneButton is absent, the lookups for border through dismissArea succeed,
   * id is left at R.id.doneButton when the block is exited, the exception names that id, and the
   * later views are never searched.
   */
  @NonNull
  public static CollectionsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Leaving this labeled block by break skips the return, so control reaches the throw below
    // only when a lookup came back null.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.collapseButton;
      ImageButton collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.collectionText;
      TextView collectionText = ViewBindings.findChildViewById(rootView, id);
      if (collectionText == null) {
        break missingId;
      }

      id = R.id.collectionsCount;
      TextView collectionsCount = ViewBindings.findChildViewById(rootView, id);
      if (collectionsCount == null) {
        break missingId;
      }

      id = R.id.dismissArea;
      View dismissArea = ViewBindings.findChildViewById(rootView, id);
      if (dismissArea == null) {
        break missingId;
      }

      id = R.id.doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      MotionLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.newCollectionButton;
      Button newCollectionButton = ViewBindings.findChildViewById(rootView, id);
      if (newCollectionButton == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The resource id uses the underscore name recycler_view while the field is recyclerView, so
      // renaming the id in the layout means changing this line as well.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed, so a root that is not a FrameLayout
      // gives a ClassCastException rather than the missing-view message.
      return new CollectionsDialogBinding((FrameLayout) rootView, border, collapseButton,
          collectionText, collectionsCount, dismissArea, doneButton, mainContainer,
          newCollectionButton, overlay, recyclerView, toolbar);
    }
    // id still holds the value set just before the failing lookup, so the message reports the
    // first missing view, not every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToRoot false so parent only supplies layout parameters, then adds the root
   * to parent itself when asked. Either way the returned binding wraps the new root, not parent.
   */
  @NonNull
  public static CollectionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_collections_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
