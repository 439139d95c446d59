/*
 * Binds a suggested-user row: a RelativeLayout root with an avatar image, a name text and a
 * watching indicator text. inflate inflates unattached and adds the root to parent on request.
 * bind resolves the three ids in order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class SuggestedUserBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView watchingIndicator;

  private SuggestedUserBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView avatar,
      @NonNull TextView name, @NonNull TextView watchingIndicator) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.watchingIndicator = watchingIndicator;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedUserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suggested_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedUserBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    missingId: {
      // Field names drop the suggested_user_ prefix: avatar comes from suggested_user_avatar and
      // name from suggested_user_name.
      id = R.id.suggested_user_avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.suggested_user_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.watching_indicator;
      TextView watchingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (watchingIndicator == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new SuggestedUserBinding((RelativeLayout) rootView, avatar, name, watchingIndicator);
    }
    // id names whichever of the three lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
