/*
 * Binds the confirm-account dialog layout, keeping the change-email, close and resend-email text
 * views as fields. Callers either call inflate, which then calls bind, or pass an existing root to
 * bind directly; bind requires five children and a ConstraintLayout root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class DialogConfirmAccountBinding {
  private final ConstraintLayout rootView;

  public final TextView changeEmail;

  public final TextView close;

  public final TextView resendEmail;

  /**
   * message and title arrive here but are not kept in fields; bind still requires them, so a
   * layout lacking either fails to bind.
   */
  private DialogConfirmAccountBinding(ConstraintLayout rootView,
      TextView changeEmail, TextView close, TextView message,
      TextView resendEmail, TextView title) {
    this.rootView = rootView;
    this.changeEmail = changeEmail;
    this.close = close;
    this.resendEmail = resendEmail;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogConfirmAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent, and the add below attaches it only when asked. With attachToParent true and a
    // null parent, addView throws.
    View root = inflater.inflate(R.layout.dialog_confirm_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogConfirmAccountBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A gap breaks to the throw with id left at the absent view. For example, a layout without
    // resend_email is reported by that id even though change_email, close and message were found.
    missingId: {
      id = R.id.change_email;
      TextView changeEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeEmail == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.resend_email;
      TextView resendEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resendEmail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogConfirmAccountBinding((ConstraintLayout) rootView, changeEmail, close,
          message, resendEmail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
