/*
 * Binds an item layout with a Fresco SimpleDraweeView image and a name text view under a
 * ConstraintLayout root. inflate builds the item from its resource and passes the root to bind.
 * bind finds both children by id or throws, naming the one missing, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBindings;

public final class TopicItemBinding {
  private final ConstraintLayout rootView;

  public final SimpleDraweeView topicImage;

  public final TextView topicName;

  private TopicItemBinding(ConstraintLayout rootView, SimpleDraweeView topicImage,
      TextView topicName) {
    this.rootView = rootView;
    this.topicImage = topicImage;
    this.topicName = topicName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TopicItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the item root rather than parent, as bind needs; callers pass
    // true only with a non-null parent.
    View root = inflater.inflate(R.layout.all_topics_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TopicItemBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.topicImage;
      // The image is checked first, so an item lacking both views reports topicImage.
      SimpleDraweeView topicImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.topicName;
      TextView topicName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      return new TopicItemBinding((ConstraintLayout) rootView, topicImage, topicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
