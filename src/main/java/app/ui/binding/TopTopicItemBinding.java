/*
 * Binds the top_topic_item layout, a ConstraintLayout with an overlay view, a name text, a
 * background view and a Fresco SimpleDraweeView. Callers either inflate it here or pass an
 * inflated root to bind. Both paths end in bind, which looks up the four children in order and
 * throws on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class TopTopicItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both overlay and topicBackground are plain Views, so only View methods apply to them without a
   * cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final TextView topTopicName;

  @NonNull
  public final View topicBackground;

  @NonNull
  public final SimpleDraweeView topicImage;

  private TopTopicItemBinding(@NonNull ConstraintLayout rootView, @NonNull View overlay,
      @NonNull TextView topTopicName, @NonNull View topicBackground,
      @NonNull SimpleDraweeView topicImage) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.topTopicName = topTopicName;
    this.topicBackground = topicBackground;
    this.topicImage = topicImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With overlay present but topTopicName absent, id holds R.id.topTopicName when the block is
   * left and the message names it; topicBackground and topicImage are not searched.
   */
  @NonNull
  public static TopTopicItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.topTopicName;
      TextView topTopicName = ViewBindings.findChildViewById(rootView, id);
      if (topTopicName == null) {
        break missingId;
      }

      id = R.id.topicBackground;
      View topicBackground = ViewBindings.findChildViewById(rootView, id);
      if (topicBackground == null) {
        break missingId;
      }

      id = R.id.topicImage;
      SimpleDraweeView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only after all four lookups succeed.
      return new TopTopicItemBinding((ConstraintLayout) rootView, overlay, topTopicName,
          topicBackground, topicImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Adds the root to parent before bind, so a failure in bind leaves the root attached to parent.
   */
  @NonNull
  public static TopTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
