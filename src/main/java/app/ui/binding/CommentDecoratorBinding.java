/*
 * Gives typed references to the views of a comment decorator layout, so callers reach each view
 * through a field instead of repeated lookups. Unlike the other bindings here, inflate puts the
 * layout's views straight into a caller-supplied parent and then binds against that parent, so the
 * parent itself serves as the root. bind looks up every required id in a fixed order. It either
 * builds the holder from all of them or throws, naming the first id it could not find. Every field
 * is final and set once in the private constructor, so a holder keeps the views found when bind
 * ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;

import java.util.Objects;

/**
 * Instances come only from bind or inflate, because the constructor is private.
 */
public final class CommentDecoratorBinding {
  /**
   * This is the view that was passed to bind. Through inflate it is the caller's parent, not a
   * view this class created.
   */
  @NonNull
  private final View rootView;

  /**
   * Holds a nested binding built from the avatar child view rather than the raw view, so the
   * avatar's inner views are reached through that binding.
   */
  @NonNull
  public final DraweeViewBinding commentAuthorAvatar;

  @NonNull
  public final TextView commentAuthorTextView;

  @NonNull
  public final TextView commentDate;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView featuredMark;

  @NonNull
  public final ConstraintLayout hiddenComment;

  @NonNull
  public final LottieAnimationView likeAnim;

  @NonNull
  public final LinearLayout likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView moreOptions;

  @NonNull
  public final LinearLayout readFullThreadButton;

  @NonNull
  public final TextView readFullThreadText;

  @NonNull
  public final TextView replyButton;

  @NonNull
  public final TextView showMoreComments;

  /**
   * Arguments arrive in the order bind resolved them. Several neighbouring parameters share a type
   * (TextView, ConstraintLayout, LinearLayout), so a swapped argument in bind would still compile;
   * keep both lists aligned position by position.
   */
  private CommentDecoratorBinding(@NonNull View rootView,
      @NonNull DraweeViewBinding commentAuthorAvatar, @NonNull TextView commentAuthorTextView,
      @NonNull TextView commentDate, @NonNull ConstraintLayout commentHeader,
      @NonNull FrameLayout contentContainer, @NonNull TextView featuredMark,
      @NonNull ConstraintLayout hiddenComment, @NonNull LottieAnimationView likeAnim,
      @NonNull LinearLayout likeButton, @NonNull TextView likeCount, @NonNull ImageView moreOptions,
      @NonNull LinearLayout readFullThreadButton, @NonNull TextView readFullThreadText,
      @NonNull TextView replyButton, @NonNull TextView showMoreComments) {
    this.rootView = rootView;
    this.commentAuthorAvatar = commentAuthorAvatar;
    this.commentAuthorTextView = commentAuthorTextView;
    this.commentDate = commentDate;
    this.contentContainer = contentContainer;
    this.featuredMark = featuredMark;
    this.hiddenComment = hiddenComment;
    this.likeAnim = likeAnim;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.moreOptions = moreOptions;
    this.readFullThreadButton = readFullThreadButton;
    this.readFullThreadText = readFullThreadText;
    this.replyButton = replyButton;
    this.showMoreComments = showMoreComments;
  }

  /**
   * parent is required because the layout is inflated into it and attached at once. The returned
   * binding's root is that parent.
   */
  @NonNull
  public static CommentDecoratorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating, with a NullPointerException whose message is "parent", because
    // attaching needs a real parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent when parent is
    // non-null.
    inflater.inflate(R.layout.view_comment_decorator, parent);
    // bind searches parent rather than a separate inflated root, since the new views now live
    // under parent.
    return bind(parent);
  }

  /**
   * Each id is looked up in turn, and a null result breaks out of the labelled block with id still
   * set to that view. Example: if like_button is absent, the lookups up to like_anim succeed, id
   * is set to R.id.like_button, the lookup returns null, and the message names like_button. The
   * remaining ids are never searched. The holder is built only when all fifteen lookups succeed.
   */
  @NonNull
  public static CommentDecoratorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // This labelled block is the single exit for every missing-view case. The code after it runs
    // only through a break, because the block's last statement returns.
    missingId: {
      id = R.id.comment_author_avatar;
      View commentAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAuthorAvatar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the avatar view is found, before any later id is checked.
      DraweeViewBinding binding_commentAuthorAvatar = DraweeViewBinding.bind(commentAuthorAvatar);

      id = R.id.comment_author_text_view;
      TextView commentAuthorTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentAuthorTextView == null) {
        break missingId;
      }

      id = R.id.comment_date;
      TextView commentDate = ViewBindings.findChildViewById(rootView, id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.comment_header;
      ConstraintLayout commentHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentHeader == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.featured_mark;
      TextView featuredMark = ViewBindings.findChildViewById(rootView, id);
      if (featuredMark == null) {
        break missingId;
      }

      id = R.id.hidden_comment;
      ConstraintLayout hiddenComment = ViewBindings.findChildViewById(rootView, id);
      if (hiddenComment == null) {
        break missingId;
      }

      id = R.id.like_anim;
      LottieAnimationView likeAnim = ViewBindings.findChildViewById(rootView, id);
      if (likeAnim == null) {
        break missingId;
      }

      id = R.id.like_button;
      LinearLayout likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.more_options;
      ImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.read_full_thread_button;
      LinearLayout readFullThreadButton = ViewBindings.findChildViewById(rootView, id);
      if (readFullThreadButton == null) {
        break missingId;
      }

      id = R.id.read_full_thread_text;
      TextView readFullThreadText = ViewBindings.findChildViewById(rootView, id);
      if (readFullThreadText == null) {
        break missingId;
      }

      id = R.id.reply_button;
      TextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.show_more_comments;
      TextView showMoreComments = ViewBindings.findChildViewById(rootView, id);
      if (showMoreComments == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so this binding accepts a root of any View
      // type.
      return new CommentDecoratorBinding(rootView, binding_commentAuthorAvatar,
          commentAuthorTextView, commentDate, commentHeader, contentContainer, featuredMark,
          hiddenComment, likeAnim, likeButton, likeCount, moreOptions, readFullThreadButton,
          readFullThreadText, replyButton, showMoreComments);
    }
    // This is reached only through a break. getResourceName turns the numeric id left by the
    // failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
