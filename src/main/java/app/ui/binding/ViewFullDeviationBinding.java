/*
 * Holds typed references to the full deviation screen: an app bar, a RecyclerView for the content,
 * a text button and a scrolling header of the app's DeviationDecoratorLayout type. inflate builds
 * the tree and passes its root to bind, and bind looks up four required ids in a fixed order. It
 * returns a fully set binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for {@link R.layout#view_full_deviation}
 */
@SuppressWarnings("ALL")
public final class ViewFullDeviationBinding {
  /**
   * Root of the bound tree, stored as the ConstraintLayout that bind casts it to and readable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView deviationRecyclerView;

  /**
   * Typed as TextView, so the button under mlt_button is a text view rather than a Button widget.
   */
  @NonNull
  public final TextView mltButton;

  /**
   * Custom layout type from the feed decorator package; bind returns it typed as
   * DeviationDecoratorLayout without checking, so a different view type under this id fails with
   * ClassCastException.
   */
  @NonNull
  public final DeviationDecoratorLayout scrollingHeader;

  private ViewFullDeviationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView deviationRecyclerView,
      @NonNull TextView mltButton, @NonNull DeviationDecoratorLayout scrollingHeader) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.deviationRecyclerView = deviationRecyclerView;
    this.mltButton = mltButton;
    this.scrollingHeader = scrollingHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFullDeviationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout's own root for bind; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_full_deviation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFullDeviationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, leaving id set to the id that failed.
    // Lookups search only the root's children.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.deviation_recycler_view;
      RecyclerView deviationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviationRecyclerView == null) {
        break missingId;
      }

      id = R.id.mlt_button;
      TextView mltButton = ViewBindings.findChildViewById(rootView, id);
      if (mltButton == null) {
        break missingId;
      }

      id = R.id.scrolling_header;
      DeviationDecoratorLayout scrollingHeader = ViewBindings.findChildViewById(rootView, id);
      if (scrollingHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ViewFullDeviationBinding((ConstraintLayout) rootView, appBar, deviationRecyclerView, mltButton, scrollingHeader);
    }
    // getResourceName gives the package:type/entry name of the first missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
