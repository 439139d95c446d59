/*
 * Binds a layout whose FrameLayout root holds a video placeholder and a YouTube player view.
 * inflate creates the tree and attaches it only on request; bind wraps an existing tree. Both
 * paths end in bind, which needs both views present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class MarkupVideoBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout videoPlaceholder;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private MarkupVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout videoPlaceholder, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.videoPlaceholder = videoPlaceholder;
    this.youtubePlayerView = youtubePlayerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView throws on the null
   * parent.
   */
  @NonNull
  public static MarkupVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_markup_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up video_placeholder, then youtube_player_view, and throws naming the first one absent.
   * The FrameLayout cast runs only after both are found, so a root of the wrong type that also
   * lacks a child reports the missing id, not a cast error.
   */
  @NonNull
  public static MarkupVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.video_placeholder;
      ConstraintLayout videoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaceholder == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      return new MarkupVideoBinding((FrameLayout) rootView, videoPlaceholder, youtubePlayerView);
    }
    // This is reached only by a break, with id left at the lookup that failed. getResourceName
    // turns that id into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
