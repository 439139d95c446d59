/*
 * Binds the fragment_whats_new layout, whose CoordinatorLayout root holds an app bar with a
 * header, title, close button and toolbar, plus a scrolling content area with a WebView. inflate
 * builds the tree and calls bind. bind resolves seven ids in a fixed order and throws
 * NullPointerException naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.google.android.material.appbar.AppBarLayout;

public final class WhatsNewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private WhatsNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView closeButton,
      @NonNull NestedScrollView content, @NonNull ConstraintLayout header,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.header = header;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so a break leaves it on the first missing view and skips
    // the rest.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The closeButton field is looked up under the id close, so renaming that id in the layout
      // means changing this line.
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the AndroidX Toolbar, so the layout's toolbar must be that class or a subclass,
      // or the assignment throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      // The id is the lowercase webview, not the field name webView.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; the cast runs only after all seven lookups succeed.
      return new WhatsNewBinding((CoordinatorLayout) rootView, appBar, closeButton, content, header,
          title, toolbar, webView);
    }
    // Example: if appBar and close exist but content is missing, id holds R.id.content and the
    // message ends in id/content; header and later ids are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
