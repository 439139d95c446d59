/*
 * Binds a video layout whose views are inflated straight into a caller's view group. inflate
 * attaches the layout to parent and then binds parent itself, so the binding root is the caller's
 * group, not a view of this layout. The only required child is the ExoPlayer PlayerView with ID
 * videoPlayerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ViewDeviationVideoBinding {
  /**
   * A plain View because it is whatever group bind received, and no getRoot accessor exposes it.
   */
  private final View rootView;

  public final PlayerView playerView;

  private ViewDeviationVideoBinding(View rootView, PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  public static ViewDeviationVideoBinding bind(View rootView) {
    PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.videoPlayerView);
    if (playerView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.videoPlayerView)));
    }
    return new ViewDeviationVideoBinding(rootView, playerView);
  }

  public static ViewDeviationVideoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent is required because the layout is attached to it and it becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so there is no attachToParent
    // flag.
    inflater.inflate(R.layout.view_deviation_video, parent);
    // Binding parent rather than the inflated result searches all of parent's descendants, which
    // now include the new PlayerView.
    return ViewDeviationVideoBinding.bind(parent);
  }
}
