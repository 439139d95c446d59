/*
 * Binds the home fragment layout, whose root is a CoordinatorLayout holding an app bar, a
 * ViewPager2, a next-post button and an email verification banner. inflate builds the hierarchy
 * from R.layout.fragment_home and passes it to bind. bind needs all eight listed IDs to resolve
 * below the root before it builds the instance, and otherwise throws a NullPointerException naming
 * the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvovio.android.damobile.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding for the layout file R.layout.fragment_home.
 * This class holds direct references to the views defined in the layout
 * file, making them easier to access in code with type-safety.
 */
public final class FragmentHomeBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final TextView nextPostButton;

  /**
   * Banner container, exposed alongside the change-email and resend text views; bind requires
   * every one of these to be present.
   */
  public final ConstraintLayout verificationBanner;

  public final TextView verificationChangeEmail;

  public final TextView verificationResend;

  public final ViewPager2 viewPager;

  private FragmentHomeBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      TextView nextPostButton, ConstraintLayout verificationBanner,
      TextView verificationChangeEmail, TextView verificationMessage,
      TextView verificationResend, TextView verificationTitle, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.nextPostButton = nextPostButton;
    this.verificationBanner = verificationBanner;
    this.verificationChangeEmail = verificationChangeEmail;
    this.verificationResend = verificationResend;
    this.viewPager = viewPager;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false; attaching happens
    // through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeBinding bind(View rootView) {
    int id;
    // Lookups run in the order appBar, next_post_button, verification_banner,
    // verification_change_email, verification_message, verification_resend, verification_title,
    // viewpager, and the block is left at the first null, so only that one ID is reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.next_post_button;
      TextView nextPostButton = ViewBindings.findChildViewById(rootView, id);
      if (nextPostButton == null) {
        break missingId;
      }

      id = R.id.verification_banner;
      ConstraintLayout verificationBanner = ViewBindings.findChildViewById(rootView, id);
      if (verificationBanner == null) {
        break missingId;
      }

      id = R.id.verification_change_email;
      TextView verificationChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (verificationChangeEmail == null) {
        break missingId;
      }

      // verification_message and verification_title must resolve too, or bind throws just as it
      // does for any other required view.
      id = R.id.verification_message;
      TextView verificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (verificationMessage == null) {
        break missingId;
      }

      id = R.id.verification_resend;
      TextView verificationResend = ViewBindings.findChildViewById(rootView, id);
      if (verificationResend == null) {
        break missingId;
      }

      id = R.id.verification_title;
      TextView verificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a CoordinatorLayout, and
      // this check comes only after every child lookup has already succeeded.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, appBar, nextPostButton,
          verificationBanner, verificationChangeEmail, verificationMessage, verificationResend,
          verificationTitle, viewPager);
    }
    // id still holds the ID whose lookup returned null, and its resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
