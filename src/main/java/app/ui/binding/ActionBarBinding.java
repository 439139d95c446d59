/*
 * Binds a ConstraintLayout-rooted action bar layout to typed fields by looking up four child views
 * by id and handing them to a private constructor. bind is the only way to get an instance: it
 * either returns a binding whose fields are all non-null or throws, naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class ActionBarBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView threeDots;

  @NonNull
  public final TextView title;

  private ActionBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull Button button, @NonNull ImageView threeDots, @NonNull TextView title) {
    this.backButton = backButton;
    this.button = button;
    this.threeDots = threeDots;
    this.title = title;
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path
    // below, with id still holding the id that failed. Lookups stop at the first miss, so if both
    // button and title are absent only button is reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.threeDots;
      ImageView threeDots = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (threeDots == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActionBarBinding((ConstraintLayout) rootView, backButton, button, threeDots,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
