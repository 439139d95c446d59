/*
 * Binds the views of the collection_thumb layout into one holder whose final fields give typed
 * access to each child. inflate builds the layout against an optional parent and passes the root
 * to bind. bind looks up each required id under that root in a fixed order, wrapping the two
 * included layouts in their own binding classes. It calls the private constructor only when every
 * lookup has succeeded, and otherwise stops at the first absent id and throws a
 * NullPointerException naming that resource.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.kt_views.lit_thumb.TorpedoLitThumbView;
import com.zenvovio.android.damobile.view.WatchUserButton;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Instances come only from bind, because the constructor is private. The holder keeps references
 * to views owned by the inflated hierarchy and does not create them itself.
 */
public final class CollectionThumbBinding {
  /**
   * Root of the bound layout, exposed only through getRoot.
   */
  private final ConstraintLayout root;

  public final ConstraintLayout addGalleryButton;

  public final ConstraintLayout container;

  public final TextView count;

  public final LinearLayout emptyOverlay;

  public final SimpleDraweeView image;

  /**
   * A nested binding for the included journal_thumb view rather than the view itself, so its
   * children are reached through this object.
   */
  public final TorpedoJournalThumbBinding journalThumb;

  public final TorpedoLitThumbView litThumb;

  public final ImageView lockIcon;

  public final ImageView moreButton;

  public final TextView name;

  public final TextView plusGalleryText;

  /**
   * Also a nested binding, built by EmptyStateBinding.bind from the premium_layout view.
   */
  public final EmptyStateBinding premiumLayout;

  public final ImageView premiumMark;

  public final ImageView selectedIcon;

  public final TextView statusThumb;

  public final ImageView subfolderIcon;

  public final CardView textThumbCard;

  public final WatchUserButton watchButton;

  /**
   * Takes the root plus one argument per looked-up view, in the order bind looks them up. Adding a
   * view means changing the lookup sequence, this parameter list and the call in bind together.
   */
  private CollectionThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addGalleryButton, @NonNull ConstraintLayout container,
      @NonNull TextView count, @NonNull LinearLayout emptyOverlay, @NonNull SimpleDraweeView image,
      @NonNull TorpedoJournalThumbBinding journalThumb, @NonNull TorpedoLitThumbView litThumb,
      @NonNull ImageView lockIcon, @NonNull ImageView moreButton, @NonNull TextView name,
      @NonNull ImageView plusGalleryIcon, @NonNull TextView plusGalleryText,
      @NonNull EmptyStateBinding premiumLayout, @NonNull ImageView premiumMark,
      @NonNull ImageView selectedIcon, @NonNull TextView statusThumb,
      @NonNull ImageView subfolderIcon, @NonNull CardView textThumbCard,
      @NonNull WatchUserButton watchButton) {
    this.root = rootView;
    this.addGalleryButton = addGalleryButton;
    this.container = container;
    this.count = count;
    this.emptyOverlay = emptyOverlay;
    this.image = image;
    this.journalThumb = journalThumb;
    this.litThumb = litThumb;
    this.lockIcon = lockIcon;
    this.moreButton = moreButton;
    this.name = name;
    this.plusGalleryText = plusGalleryText;
    this.premiumLayout = premiumLayout;
    this.premiumMark = premiumMark;
    this.selectedIcon = selectedIcon;
    this.statusThumb = statusThumb;
    this.subfolderIcon = subfolderIcon;
    this.textThumbCard = textThumbCard;
    this.watchButton = watchButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CollectionThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for that
    // parent without adding the view, so the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.collection_thumb, parent, false);
    if (attachToParent) {
      // This relies on parent being non-null whenever attachToParent is true, and appends the root
      // as the parent's last child.
      parent.addView(root);
    }
    // Every route to a binding goes through bind, so inflate applies the same presence checks.
    return bind(root);
  }

  @NonNull
  public static CollectionThumbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The block is left only by its final return or by a break, so the code after it runs only
    // when a view is missing.
    missingId: {
      // The id name add_gallection does not match the field name addGalleryButton, so a search by
      // field name will not find this lookup.
      id = R.id.add_gallection;
      // findChildViewById searches the root's descendants. If a view with this id exists but is
      // not a ConstraintLayout, the cast throws ClassCastException instead of the missing-view
      // error.
      ConstraintLayout addGalleryButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addGalleryButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.empty_overlay;
      LinearLayout emptyOverlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyOverlay == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.journal_thumb;
      // Kept as a plain View because only the nested binding is stored. The null check comes
      // before bind so that the error names journal_thumb.
      View journalThumb = ViewBindings.findChildViewById(rootView, id);
      if (journalThumb == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it has already run even if a later
      // view such as lit_thumb turns out to be missing.
      TorpedoJournalThumbBinding binding_journalThumb = TorpedoJournalThumbBinding.bind(journalThumb);

      id = R.id.lit_thumb;
      TorpedoLitThumbView litThumb = (TorpedoLitThumbView) ViewBindings.findChildViewById(rootView, id);
      if (litThumb == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.plus_gallery_icon;
      ImageView plusGalleryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plusGalleryIcon == null) {
        break missingId;
      }

      id = R.id.plus_gallery_text;
      TextView plusGalleryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusGalleryText == null) {
        break missingId;
      }

      id = R.id.premium_layout;
      View premiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }
      EmptyStateBinding binding_premiumLayout = EmptyStateBinding.bind(premiumLayout);

      id = R.id.premium_mark;
      ImageView premiumMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumMark == null) {
        break missingId;
      }

      id = R.id.selected_icon;
      ImageView selectedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.status_thumb;
      TextView statusThumb = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusThumb == null) {
        break missingId;
      }

      id = R.id.subfolder_icon;
      ImageView subfolderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (subfolderIcon == null) {
        break missingId;
      }

      id = R.id.text_thumb_card;
      CardView textThumbCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (textThumbCard == null) {
        break missingId;
      }

      id = R.id.watch_button;
      WatchUserButton watchButton = (WatchUserButton) ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast assumes the layout root is a
      // ConstraintLayout, matching the type of the root field.
      return new CollectionThumbBinding((ConstraintLayout) rootView, addGalleryButton, container,
          count, emptyOverlay, image, binding_journalThumb, litThumb, lockIcon, moreButton, name,
          plusGalleryIcon, plusGalleryText, binding_premiumLayout, premiumMark, selectedIcon,
          statusThumb, subfolderIcon, textThumbCard, watchButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry form; for example, a
    // missing count view gives a name ending in id/count.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view surfaces as this one exception type. When several are missing, only the
    // first in lookup order is named; for example, with both count and name absent, the message
    // names count.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
