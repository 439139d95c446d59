/*
 * Binds the submit entry screen. Its ConstraintLayout root holds journal and literature cards, a
 * post box with a profile picture, a photos RecyclerView with a see-more label, several titles,
 * and two included layouts bound through SubmitButtonBinding and SubmitDialogBinding. inflate
 * builds R.layout.fragment_submit_entry, optionally attaches it, and calls bind. bind checks
 * nineteen ids in a fixed order and builds each nested binding as soon as its view is found. It
 * throws a NullPointerException naming the first id that is absent. Every looked-up view must
 * exist for bind to succeed, including those not kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.UserAvatar;

import androidx.viewbinding.ViewBindings;

public final class SubmitEntryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View delimiter;

  /**
   * Nested binding built from the view with id feed_submit_button by SubmitButtonBinding.bind.
   */
  @NonNull
  public final SubmitButtonBinding feedSubmitButton;

  @NonNull
  public final ConstraintLayout journalCard;

  @NonNull
  public final ConstraintLayout literatureCard;

  @NonNull
  public final RecyclerView photos;

  @NonNull
  public final ConstraintLayout postBox;

  @NonNull
  public final TextView seeMorePhotos;

  @NonNull
  public final TextView sharePostText;

  /**
   * Nested binding built from the view with id submit_header by SubmitDialogBinding.bind.
   */
  @NonNull
  public final SubmitDialogBinding submitHeader;

  /**
   * Receives every looked-up view but stores only the root, the delimiter, both nested bindings,
   * the two cards, the photo list, the post box, and the see-more and share-post text views.
   */
  private SubmitEntryBinding(@NonNull ConstraintLayout rootView, @NonNull View delimiter,
      @NonNull SubmitButtonBinding feedSubmitButton, @NonNull ConstraintLayout journalCard,
      @NonNull ImageView journalIcon, @NonNull TextView journalText, @NonNull TextView journalTitle,
      @NonNull ConstraintLayout literatureCard, @NonNull ImageView literatureIcon,
      @NonNull TextView literatureText, @NonNull TextView literatureTitle,
      @NonNull RecyclerView photos, @NonNull ConstraintLayout postBox,
      @NonNull UserAvatar profilePicture, @NonNull TextView seeMorePhotos,
      @NonNull TextView sharePostText, @NonNull TextView submitDeviationTitle,
      @NonNull SubmitDialogBinding submitHeader, @NonNull TextView submitStatusTitle,
      @NonNull TextView youCanAlsoSubmitTitle) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.feedSubmitButton = feedSubmitButton;
    this.journalCard = journalCard;
    this.literatureCard = literatureCard;
    this.photos = photos;
    this.postBox = postBox;
    this.seeMorePhotos = seeMorePhotos;
    this.sharePostText = sharePostText;
    this.submitHeader = submitHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitEntryBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with id naming it.
    int id;
    missingId: {
      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.feed_submit_button;
      View feedSubmitButton = ViewBindings.findChildViewById(rootView, id);
      // feed_submit_button is tested with an enclosing if rather than break. When it is null,
      // control skips to the end of the labeled block with id still naming it and reaches the
      // throw below.
      if (feedSubmitButton != null) {
        // The nested binding is built immediately, before journal_card is looked up, so its own
        // checks run ahead of all later ids.
        SubmitButtonBinding binding_feedSubmitButton = SubmitButtonBinding.bind(feedSubmitButton);
        id = R.id.journal_card;
        ConstraintLayout journalCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (journalCard == null) {
          break missingId;
        }

        id = R.id.journal_icon;
        ImageView journalIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (journalIcon == null) {
          break missingId;
        }

        id = R.id.journal_text;
        TextView journalText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (journalText == null) {
          break missingId;
        }

        id = R.id.journal_title;
        TextView journalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (journalTitle == null) {
          break missingId;
        }

        id = R.id.literature_card;
        ConstraintLayout literatureCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (literatureCard == null) {
          break missingId;
        }

        id = R.id.literature_icon;
        ImageView literatureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (literatureIcon == null) {
          break missingId;
        }

        id = R.id.literature_text;
        TextView literatureText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (literatureText == null) {
          break missingId;
        }

        id = R.id.literature_title;
        TextView literatureTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (literatureTitle == null) {
          break missingId;
        }

        id = R.id.photos;
        RecyclerView photos = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (photos == null) {
          break missingId;
        }

        id = R.id.post_box;
        ConstraintLayout postBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (postBox == null) {
          break missingId;
        }

        id = R.id.profilePicture;
        // The cast expects a UserAvatar. A view of another type under profilePicture throws
        // ClassCastException rather than the missing-id message.
        UserAvatar profilePicture = (UserAvatar) ViewBindings.findChildViewById(rootView, id);
        if (profilePicture == null) {
          break missingId;
        }

        id = R.id.see_more_photos;
        TextView seeMorePhotos = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (seeMorePhotos == null) {
          break missingId;
        }

        id = R.id.share_post_text;
        TextView sharePostText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (sharePostText == null) {
          break missingId;
        }

        id = R.id.submit_deviation_title;
        TextView submitDeviationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (submitDeviationTitle == null) {
          break missingId;
        }

        id = R.id.submit_header;
        View submitHeader = ViewBindings.findChildViewById(rootView, id);
        // Same pattern as feed_submit_button. A null submit_header falls out of both nested ifs
        // and reaches the throw with id set to submit_header.
        if (submitHeader != null) {
          // Built before submit_status_title is looked up, so failures from the header binding
          // come before the last two checks.
          SubmitDialogBinding binding_submitHeader = SubmitDialogBinding.bind(submitHeader);
          id = R.id.submit_status_title;
          TextView submitStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (submitStatusTitle == null) {
            break missingId;
          }

          id = R.id.you_can_also_submit_title;
          TextView youCanAlsoSubmitTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (youCanAlsoSubmitTitle == null) {
            break missingId;
          }

          // The ConstraintLayout cast runs only after all nineteen lookups succeed. A root of
          // another type throws ClassCastException here.
          return new SubmitEntryBinding((ConstraintLayout) rootView, delimiter,
              binding_feedSubmitButton, journalCard, journalIcon, journalText, journalTitle,
              literatureCard, literatureIcon, literatureText, literatureTitle, photos, postBox,
              profilePicture, seeMorePhotos, sharePostText, submitDeviationTitle,
              binding_submitHeader, submitStatusTitle, youCanAlsoSubmitTitle);
        }
      }
    }
    // Example: if journal_icon and photos are both absent, the message names journal_icon, because
    // it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SubmitEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params. attachToParent true adds the
    // root explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_submit_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
