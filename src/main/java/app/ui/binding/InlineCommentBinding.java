/*
 * Gives typed access to an inline comment bar's edit field, send button and UserAvatar under a
 * FrameLayout root. bind looks up four children by id, including the inlineCommentBar
 * ConstraintLayout, and passes all of them to the private constructor. There is no inflate, so
 * callers bind a view they have already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.UserAvatar;

import androidx.viewbinding.ViewBindings;

public final class InlineCommentBinding {
  private final FrameLayout rootView;

  public final EditText inlineComment;

  public final Button sendButton;

  public final UserAvatar profilePicture;

  private InlineCommentBinding(FrameLayout rootView, EditText inlineComment,
      ConstraintLayout inlineCommentBar, Button sendButton, UserAvatar profilePicture) {
    this.rootView = rootView;
    this.inlineComment = inlineComment;
    this.sendButton = sendButton;
    this.profilePicture = profilePicture;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static InlineCommentBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // The comment bar lookup sits between the edit field and the send button. A layout without it
    // fails bind even when the other three views exist, and the message names the bar's id.
    missingId: {
      id = R.id.inlineComment;
      EditText inlineComment = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inlineComment == null) {
        break missingId;
      }

      id = R.id.inlineCommentBar;
      ConstraintLayout inlineCommentBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (inlineCommentBar == null) {
        break missingId;
      }

      id = R.id.inlineSendButton;
      Button sendButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      UserAvatar profilePicture = (UserAvatar) ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; any other root type throws ClassCastException.
      return new InlineCommentBinding((FrameLayout) rootView, inlineComment, inlineCommentBar,
          sendButton, profilePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
