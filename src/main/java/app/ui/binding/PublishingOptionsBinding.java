/*
 * Binds the publishing options screen, which has switches for comments, downloads, watermark and
 * remembering the choices. It also has a license row with its value text and an action bar
 * sub-layout. inflate accepts a null parent and attaches only when asked. bind checks nine ids in
 * order, binds the toolbar include last, and throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class PublishingOptionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat allowComments;

  @NonNull
  public final SwitchCompat allowDownloads;

  @NonNull
  public final SwitchCompat allowWatermark;

  /**
   * licenseType is typed as a ConstraintLayout, so it is a container and not a text view; the text
   * shown is in licenseValue.
   */
  @NonNull
  public final ConstraintLayout licenseType;

  @NonNull
  public final TextView licenseValue;

  @NonNull
  public final SwitchCompat rememberOptions;

  /**
   * This holds an ActionBarBinding built from the view with id toolbar, not the view itself.
   */
  @NonNull
  public final ActionBarBinding toolbar;

  private PublishingOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat allowComments, @NonNull SwitchCompat allowDownloads,
      @NonNull SwitchCompat allowWatermark, @NonNull ImageView arrowIcon3,
      @NonNull TextView licenseHeader, @NonNull ConstraintLayout licenseType,
      @NonNull TextView licenseValue, @NonNull SwitchCompat rememberOptions,
      @NonNull ActionBarBinding toolbar) {
    this.rootView = rootView;
    this.allowComments = allowComments;
    this.allowDownloads = allowDownloads;
    this.allowWatermark = allowWatermark;
    this.licenseType = licenseType;
    this.licenseValue = licenseValue;
    this.rememberOptions = rememberOptions;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent is allowed when attachToParent is false. With true, addView is called on parent,
   * so it must be non-null.
   */
  @NonNull
  public static PublishingOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_publishing_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishingOptionsBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    missingId: {
      id = R.id.allow_comments;
      SwitchCompat allowComments = ViewBindings.findChildViewById(rootView, id);
      if (allowComments == null) {
        break missingId;
      }

      id = R.id.allow_downloads;
      SwitchCompat allowDownloads = ViewBindings.findChildViewById(rootView, id);
      if (allowDownloads == null) {
        break missingId;
      }

      id = R.id.allow_watermark;
      SwitchCompat allowWatermark = ViewBindings.findChildViewById(rootView, id);
      if (allowWatermark == null) {
        break missingId;
      }

      // arrow_icon3 and license_header must be present for bind to succeed, just like the views
      // kept in fields.
      id = R.id.arrow_icon3;
      ImageView arrowIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon3 == null) {
        break missingId;
      }

      id = R.id.license_header;
      TextView licenseHeader = ViewBindings.findChildViewById(rootView, id);
      if (licenseHeader == null) {
        break missingId;
      }

      id = R.id.license_type;
      ConstraintLayout licenseType = ViewBindings.findChildViewById(rootView, id);
      if (licenseType == null) {
        break missingId;
      }

      id = R.id.license_value;
      TextView licenseValue = ViewBindings.findChildViewById(rootView, id);
      if (licenseValue == null) {
        break missingId;
      }

      id = R.id.remember_options;
      SwitchCompat rememberOptions = ViewBindings.findChildViewById(rootView, id);
      if (rememberOptions == null) {
        break missingId;
      }

      // The toolbar lookup comes last, and its view is wrapped by ActionBarBinding only after the
      // eight plain views were all found.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PublishingOptionsBinding((ConstraintLayout) rootView, allowComments, allowDownloads,
          allowWatermark, arrowIcon3, licenseHeader, licenseType, licenseValue, rememberOptions,
          binding_toolbar);
    }
    // id names the lookup that broke out; for example, a missing remember_options is reported
    // after the license views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
