/*
 * Helpers for deviation screens. They pick which image of a deviation to show, build the
 * bottom-sheet and side-sheet menus for deviations, statuses and comments, and compose share text.
 * Most menu items report back through ActionCallback.onAction with a negative code: edit -7, open
 * status -6, unwatch -5, block confirmed -4, show less -3, delete -2, download -1. Copy link,
 * block and report act directly instead. A second set of methods serves older screens built on the
 * Java SDK models; its menu listeners share the static fields lastFavoriteId and menuType. Each
 * menu casts the view's context to AppCompatActivity, so it must be opened from such an activity.
 */
package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.Res;
import com.zenvovio.android.damobile.data.GlobalStateData;
import com.zenvovio.android.damobile.feed.FeedViewClickListener;
import com.zenvovio.android.damobile.feed.FeedAction;
import com.zenvovio.android.damobile.kt_utils.ExtensionsKt;
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt;
import com.zenvovio.android.damobile.view.BaseTouchView;
import com.zenvovio.android.damobile.view.FavouriteActionView;
import com.zenvovio.android.damobile.view.HideActionView;
import com.zenvovio.android.damobile.view.ShareActionView;
import com.zenvovio.android.ktsdk.models.DVNTGallection;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;
import com.zenvovio.android.ktsdk.models.deviation.DVNTImage;
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus;
import com.zenvovio.android.ktsdk.models.user.DVNTUser;

import java.util.ArrayList;

import app.feed.item.CommentItem;
import app.feed.sheet.BottomSheetItem;
import app.feed.sheet.ConfirmDialogFragment;
import app.feed.sheet.MenuBottomSheetFragment;
import app.feed.sheet.SideSheetFragment;
import app.feed.sheet.SideSheetSection;

public class DeviationUtils {

  /**
   * Preview first, then the largest thumb, then the full content.
   */
  public static DVNTImage getPreviewImage(DVNTDeviation deviation) {
    return getDisplayImage(deviation, true);
  }


  /**
   * Falls back in this order: the preview, then the thumb with the largest area (only when
   * useLargestThumb is true), then content, which may itself be null. With useLargestThumb false,
   * a deviation without a preview goes straight to content.
   */
  public static DVNTImage getDisplayImage(DVNTDeviation deviation, boolean useLargestThumb) {

    if (deviation.getPreview() != null) {
      return deviation.getPreview();
    }

    if (useLargestThumb) {
      DVNTImage thumb = getLargestThumb(deviation);
      if (thumb != null) {
        return thumb;
      }
    }

    return deviation.getContent();
  }

  /**
   * Compares thumbs by pixel area, height times width. A size of -1 means nothing has been picked
   * yet, so the first image always seeds the choice. The comparisons are strict, so ties keep the
   * earlier image. Example: thumbs of 100x50, 200x100 and 150x150 have areas 5000, 20000 and
   * 22500; the largest search picks the third and the smallest search picks the first.
   */
  public static DVNTImage findThumb(DVNTDeviation deviation, boolean largestThumb) {
    DVNTImage relevantImage = null;

    int size = -1;

    // A null or empty thumb list returns null.
    if (deviation.getThumbs() == null || deviation.getThumbs().isEmpty()) {
      return relevantImage;
    }

    for (DVNTImage image : deviation.getThumbs()) {
      int tempSize = image.getHeight() * image.getWidth();
      if (size == -1
        || (largestThumb && tempSize > size)
        || (!largestThumb && tempSize < size)) {
        size = tempSize;
        relevantImage = image;
      }
    }

    return relevantImage;
  }

  public static DVNTImage getLargestThumb(DVNTDeviation deviation) {
    return DeviationUtils.findThumb(deviation, true);
  }

  public static DVNTImage getSmallestThumb(DVNTDeviation deviation) {
    return DeviationUtils.findThumb(deviation, false);
  }

  /**
   * Does nothing when the context's activity is gone. Without a logged-in session it only shows
   * the login-required toast. Otherwise it shows a confirm dialog in which only the positive
   * button reaches callback, with code -4.
   */
  public static void showBlockDialog(Context context, String username, ActionCallback callback) {
    if (ExtensionsKt.isActivityGone(context)) {
      return;
    }
    if (!DAMobileApplication.serviceLocator.getApiClient().isUserSession()) {
      Res.toastFormatted(R.string.login_required);
      return;
    }
    ConfirmDialogFragment dialog = new ConfirmDialogFragment();
    dialog.setTitle(Res.getString(R.string.block_question_title, username)).setMessage(Res.getString(R.string.block_question_message)).setPositiveButton(Res.getString(R.string.block_question_positive), view -> {
      onBlockConfirmed(callback, view);
    }).setNegativeButton(Res.getString(R.string.block_question_negative), view -> {
      onBlockCancelled(view);
    }).show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog");
  }


  /**
   * Builds the bottom sheet item by item, so the order of the addItem calls is the order on
   * screen. A null deviation shows nothing. The author must be non-null, because its name is read
   * straight away.
   */
  public static void showDeviationMenu(View target, DVNTDeviation deviation, boolean inDeviationPage, boolean showLess, ActionCallback callback) {
    if (deviation == null) {
      return;
    }
    final DVNTUser author = deviation.getAuthor();
    final Context context = target.getContext();
    // Being the owner enables edit (not for statuses) and delete (only on the deviation page), and
    // hides show-less, block and report.
    final boolean isOwner = MatureSettings.isCurrentUser(author.getUserName());
    boolean isWatching = ExtensionsKt.isWatchingUser(author);

    MenuBottomSheetFragment dialog = new MenuBottomSheetFragment();
    if (isOwner && !ExtensionsKt.isStatus(deviation)) {
      dialog.addItem(new BottomSheetItem(R.drawable.edit_profile, R.string.edit, view -> {
        onEditDeviation(callback, view);
      }));
    }
    // Show-less is offered only on other users' deviations, and only when the caller asks for it.
    if (!isOwner && showLess) {
      dialog.addItem(new BottomSheetItem(R.drawable.show_less_selector, R.string.show_less_like_this, view -> {
        onShowLess(callback, view);
      }));
    }

    // If the menu is opened from inside the deviation page, don't show this option. Otherwise do show.

    if (!inDeviationPage && ExtensionsKt.isStatus(deviation)) {
      dialog.addItem(new BottomSheetItem(R.drawable.ic_go_to_page_selector, R.string.open_status_page, arg -> {
        onOpenStatusPage(callback, target, arg);
      }));
    }

    if (isOwner && inDeviationPage) {
      dialog.addItem(new BottomSheetItem(R.drawable.selector_delete_deviation, R.string.delete_deviation, view -> {
        onDeleteDeviation(callback, view);
      }));
    }

    // Download needs all three conditions: the menu was opened on the deviation page, the
    // deviation allows downloads, and it is accessible.
    if (inDeviationPage && deviation.isDownloadable() && ExtensionsKt.isAccessible(deviation)) {
      dialog.addItem(new BottomSheetItem(R.drawable.selector_download_deviation, R.string.download, view -> {
        onDownloadDeviation(callback, view);
      }));
    }

    // Copy link is added for every non-null deviation, whoever owns it.
    dialog.addItem(new BottomSheetItem(R.drawable.copy_link_selector, R.string.copy_link, (copyLink) -> {
      copyDeviationLink(deviation, copyLink);
    }));

    if (isWatching) {
      dialog.addItem(new BottomSheetItem(R.drawable.unwatch_selector, R.string.unwatch, arg -> {
        onDeviationUnwatch(callback, target, arg);
      }));
    }

    if (!isOwner) {
      dialog.addItem(new BottomSheetItem(R.drawable.block_selector, R.string.block, (blockUser) -> {
        onBlockUser(context, author, callback, blockUser);
      }));
    }

    // Report is offered only for deviations that have an id and only to users who are not the
    // owner.
    if (deviation.getId() != null && !isOwner) {
      dialog.addItem(new BottomSheetItem(R.drawable.report_selector, R.string.report, (report) -> {
        onReportDeviation(context, deviation, report);
      }));
    }

    dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "DeviationBottomSheet");
  }

  /**
   * Cancelling the block dialog reports nothing to the callback.
   */
  private static void onBlockCancelled(View view) {
  }

  private static void onBlockConfirmed(ActionCallback callback, View view) {
    if (callback != null) {
      callback.onAction(view, -4);
    }
  }

  /**
   * Reports -6 with the menu's anchor view rather than the tapped item, just as onOpenStatusPage
   * does.
   */
  private static void onStatusOpen(ActionCallback callback, View target, View view) {
    if (callback != null) {
      callback.onAction(target, -6);
    }
  }

  /**
   * Copies the link, then posts a global message carrying the confirmation text to whatever
   * observes messageEvents. The trailing lambda does nothing and returns null.
   */
  private static void copyDeviationLink(DVNTDeviation deviation, View copyLink) {
    ShareUtils.copyDeviationLink(deviation);
    GlobalStateData.INSTANCE.getMessageEvents().postValue(new GlobalStateData.GlobalMessage(null, Res.getString(R.string.deviation_copy_link_message), null, null, 0, () -> {
      return null;
    }));
  }

  /**
   * Reports -5 on target, the view the menu was opened from, and ignores the tapped item.
   */
  private static void onDeviationUnwatch(ActionCallback callback, View target, View inner) {
    if (callback != null) {
      callback.onAction(target, -5);
    }
  }

  private static void onBlockUser(Context context, DVNTUser author, ActionCallback callback, View blockUser) {
    showBlockDialog(context, author.getUserName(), callback);
  }

  /**
   * Opens the report screen directly; no callback is involved.
   */
  private static void onReportDeviation(Context context, DVNTDeviation deviation, View report) {
    NavigationUtilsKt.INSTANCE.openReportDeviation(context, deviation);
  }

  private static void onEditDeviation(ActionCallback callback, View view) {
    if (callback != null) {
      callback.onAction(view, -7);
    }
  }

  private static void onShowLess(ActionCallback callback, View view) {
    if (callback != null) {
      callback.onAction(view, -3);
    }
  }


  private static void onOpenStatusPage(ActionCallback callback, View target, View arg) {
    if (callback != null) {
      callback.onAction(target, -6);
    }
  }

  private static void onDeleteDeviation(ActionCallback callback, View view) {
    if (callback != null) {
      callback.onAction(view, -2);
    }
  }

  private static void onDownloadDeviation(ActionCallback callback, View view) {
    if (callback != null) {
      callback.onAction(view, -1);
    }
  }

  /**
   * A smaller menu than the deviation menu. It offers open page (only outside the status page),
   * copy link, unwatch when the user is watching the author, and block when the user is not the
   * author. It uses the same action codes and fragment tag as showDeviationMenu.
   */
  public static void showStatusMenu(View target, DVNTUserStatus status, boolean inStatusPage, ActionCallback callback) {
    if (status == null) {
      return;
    }
    final DVNTUser author = status.getAuthor();
    final Context context = target.getContext();
    final boolean isOwner = MatureSettings.isCurrentUser(author.getUserName());
    boolean isWatching = ExtensionsKt.isWatchingUser(author);

    MenuBottomSheetFragment dialog = new MenuBottomSheetFragment();
    if (!inStatusPage) {
      dialog.addItem(new BottomSheetItem(R.drawable.ic_go_to_page_selector, R.string.open_status_page, arg -> onStatusOpen(callback, target, arg)));
    }

    dialog.addItem(new BottomSheetItem(R.drawable.copy_link_selector, R.string.copy_link, (copyLink) -> copyStatusLink(status, copyLink)));

    if (isWatching) {
      dialog.addItem(new BottomSheetItem(R.drawable.unwatch_selector, R.string.unwatch, arg -> onStatusUnwatch(callback, target, arg)));
    }

    if (!isOwner) {
      dialog.addItem(new BottomSheetItem(R.drawable.block_selector, R.string.block, (blockUser) -> onStatusBlockUser(context, author, callback, blockUser)));
    }

    dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "DeviationBottomSheet");
  }

  private static void copyStatusLink(DVNTUserStatus status, View copyLink) {
    ShareUtils.copyStatusLink(status);
    GlobalStateData.INSTANCE.getMessageEvents().postValue(new GlobalStateData.GlobalMessage(null, Res.getString(R.string.deviation_copy_link_message), null, null, 0, () -> {
      return null;
    }));
  }

  private static void onStatusUnwatch(ActionCallback callback, View target, View arg) {
    if (callback != null) {
      callback.onAction(target, -5);
    }
  }

  private static void onStatusBlockUser(Context context, DVNTUser author, ActionCallback callback, View blockUser) {
    showBlockDialog(context, author.getUserName(), callback);
  }

  /**
   * Reads the CommentItem serialized under "comment_item" in bundle; without one, nothing is
   * shown. Each section passes its FeedAction, together with the same bundle, to listener.
   */
  public static void showCommentMenu(View target, boolean canModerate, Bundle bundle, FeedViewClickListener listener) {
    CommentItem commentItem = (CommentItem) bundle.getSerializable("comment_item");
    if (commentItem == null) {
      return;
    }
    SideSheetFragment sheet = new SideSheetFragment(target);
    boolean isAuthor = MatureSettings.matchesUser(commentItem.getComment().getUser().getUserName());

    // Moderators get a feature toggle: a filled star labelled featured when the comment is already
    // featured, or an empty star to feature it. Both send COMMENT_FEATURED.
    if (canModerate) {
      if (commentItem.getComment().getFeatured()) {
        sheet.addSection(new SideSheetSection(R.drawable.ic_star_filled, R.string.comment_featured, FeedAction.COMMENT_FEATURED, listener, bundle));
      } else {
        sheet.addSection(new SideSheetSection(R.drawable.ic_star_empty, R.string.comment_feature, FeedAction.COMMENT_FEATURED, listener, bundle));
      }
    }

    sheet.addSection(new SideSheetSection(R.drawable.ic_i_118_forward, R.string.comment_reply, FeedAction.COMMENT_REPLY, listener, bundle));

    // Report and block are for other users' comments, while delete is for the author or a
    // moderator. A moderator's own comment therefore shows feature, reply and delete.
    if (!isAuthor) {
      sheet.addSection(new SideSheetSection(R.drawable.report, R.string.comment_report, FeedAction.COMMENT_REPORT, listener, bundle));
      sheet.addSection(new SideSheetSection(R.drawable.block, R.string.comment_block, FeedAction.BLOCK_USER, listener, bundle));
    }

    if (isAuthor || canModerate) {
      sheet.addSection(new SideSheetSection(R.drawable.ic_delete_deviation, R.string.comment_delete, FeedAction.COMMENT_DELETE, listener, bundle));
    }

    sheet.show(((AppCompatActivity) target.getContext()).getSupportFragmentManager(), "CommentSideDialog");
  }

  /**
   * A status gets an empty list. Another user's deviation gets favourite, plus hide in a feed;
   * share is added only outside feeds. Example: another user's deviation in a feed gives
   * [favourite, hide], and the user's own deviation outside a feed gives [share].
   */
  public static ArrayList<BaseTouchView> getDeviationMenuItems(Activity activity, DVNTDeviation deviation, boolean isFeed) {

    ArrayList<BaseTouchView> options = new ArrayList<>();

    if (ExtensionsKt.isStatus(deviation)) {
      return options;
    }

    if (!MatureSettings.matchesUser(deviation.getAuthor().getUserName())) {
      options.add(new FavouriteActionView(activity, deviation));
      if (isFeed) {
        options.add(new HideActionView(activity, deviation));
      }
    }
    if (!isFeed) {
      options.add(new ShareActionView(activity, deviation));
    }
    return options;
  }

  /**
   * Example: title "Sunset" by user "painter" gives "Sunset by painter".
   */
  public static String getDeviationTitleByAuthor(DVNTDeviation deviation) {
    return String.format("%s by %s", deviation.getTitle(), deviation.getAuthor().getUserName());
  }


  /**
   * The title-by-author text, then a fixed tag, then the deviation URL on a new line.
   */
  public static String getDeviationShareText(DVNTDeviation deviation) {
    return String.format("%s on @GalleryHub\n%s", getDeviationTitleByAuthor(deviation), deviation.getUrl());
  }

  /**
   * A status deviation shares its status snippet; any other deviation shares the deviation share
   * text.
   */
  public static String getShareText(DVNTDeviation deviation) {
    return ExtensionsKt.isStatus(deviation) ? getStatusShareText(deviation.getStatus()) : getDeviationShareText(deviation);
  }

  public static String getGalleryTitleByAuthor(DVNTGallection gallection) {
    return String.format("%s by %s", gallection.getName(), MatureSettings.userName);
  }

  public static String getGalleryShareText(DVNTGallection gallection) {
    return String.format("%s on @GalleryHub\n%s", getGalleryTitleByAuthor(gallection), "https://www.galleryhub.example/gallery");
  }

  /**
   * The 50-character snippet of the status body, the author's name and, on a new line, the status
   * URL.
   */
  public static String getStatusShareText(DVNTUserStatus status) {
    return String.format("%s by %s on @GalleryHub\n%s", getStatusSnippet(status), status.getAuthor().getUserName(), status.getUrl());
  }

  /**
   * Parses the body as HTML with jsoup and keeps only its text. Text over 50 characters is cut to
   * its first 50 plus "...". Example: 60 characters of text become 53, while exactly 50 stay
   * unchanged.
   */
  public static String getStatusSnippet(DVNTUserStatus status) {
    String snippet = org.jsoup.Jsoup.parse(status.getBody()).text();

    if (snippet.length() > 50) {
      snippet = snippet.substring(0, 50) + "...";
    }

    return snippet;
  }

  /**
   * Prefers full content over the preview, the reverse of getDisplayImage's order, and returns
   * null when neither exists.
   */
  public static DVNTImage getContentOrPreview(DVNTDeviation deviation) {
    if (deviation.getContent() != null) {
      return deviation.getContent();
    }

    if (deviation.getPreview() != null) {
      return deviation.getPreview();
    }

    return null;
  }


  /**
   * Receives a view and the negative action code of the chosen menu item.
   */
  public interface ActionCallback {
    void onAction(View v, int type);
  }

  /*
   * The older screens, on the Java SDK's models.
   */

  /**
   * Something that shows deviations and has to show them again when the user faves or unfaves
   * one through a menu (see createProcessMenuListener): a list adapter is told its data changed.
   */
  public interface ProcessMenuAddable {
  }

  /** The deviation last faved or unfaved through a menu, and what was done to it. */
  public static String lastFavoriteId;
  /**
   * Static, and written by every listener that createMenuListener makes, so the latest fave or
   * unfave from any screen overwrites it.
   */
  public static ProcessType menuType;

  /**
   * Image when the deviation has a picture, literature or journal (by its category) when it has
   * text, and UNKNOWN for anything else, deleted ones included.
   */
  public static DeviationType getDeviationType(com.zenvovio.android.sdk.api.model.DVNTDeviationInfo deviation) {
    // Null and deleted are checked first, so a deleted deviation that still has images counts as
    // UNKNOWN.
    if (deviation == null || deviation.isDeleted()) {
      return DeviationType.UNKNOWN;
    }
    if (deviation.getContent() != null || deviation.getPreview() != null) {
      return DeviationType.IMAGE;
    }
    if (deviation.getExcerpt() != null) {
      String path = deviation.getCategoryPath();
      // Only a category path that starts with one of these two prefixes counts as a journal. Any
      // other path, or a null one, gives LITERATURE.
      for (String journalPath : new String[]{"journals", "personaljournal"}) {
        if (path != null && path.startsWith(journalPath)) {
          return DeviationType.JOURNAL;
        }
      }
      return DeviationType.LITERATURE;
    }
    return DeviationType.UNKNOWN;
  }

  public static String getTitleAndAuthor(com.zenvovio.android.sdk.api.model.DVNTAbstractDeviation deviation) {
    return String.format("%s by %s", deviation.getTitle(), deviation.getAuthor().getUserName());
  }

  /**
   * Same order as the newer getPreviewImage: preview, then largest thumb, then content.
   */
  public static com.zenvovio.android.sdk.api.model.DVNTImage getPreviewImage(com.zenvovio.android.sdk.api.model.DVNTThumbable deviation) {
    if (deviation.getPreview() != null) {
      return deviation.getPreview();
    }
    com.zenvovio.android.sdk.api.model.DVNTImage thumb = findThumb(deviation, true);
    return thumb != null ? thumb : deviation.getContent();
  }

  /** The thumb shown first while a larger image loads: the smallest thumb, else the preview. */
  public static com.zenvovio.android.sdk.api.model.DVNTImage getDefaultThumb(com.zenvovio.android.sdk.api.model.DVNTThumbable deviation) {
    // Never falls back to content; with neither thumbs nor a preview it returns null.
    com.zenvovio.android.sdk.api.model.DVNTImage thumb = findThumb(deviation, false);
    return thumb != null ? thumb : deviation.getPreview();
  }

  /** By pixel area; null when there are no thumbs. Ties keep the earlier image. */
  public static com.zenvovio.android.sdk.api.model.DVNTImage findThumb(com.zenvovio.android.sdk.api.model.DVNTThumbable deviation, boolean largestThumb) {
    com.zenvovio.android.sdk.api.model.DVNTImage relevantImage = null;
    int size = -1;
    // Only null is checked here, but an empty list still returns null, because the loop never
    // assigns anything.
    if (deviation.getThumbs() == null) {
      return null;
    }
    for (com.zenvovio.android.sdk.api.model.DVNTImage image : deviation.getThumbs()) {
      int tempSize = image.getHeight() * image.getWidth();
      if (size == -1 || (largestThumb && tempSize > size) || (!largestThumb && tempSize < size)) {
        size = tempSize;
        relevantImage = image;
      }
    }
    return relevantImage;
  }

  public static com.zenvovio.android.sdk.api.model.DVNTImage getSmallestThumb(com.zenvovio.android.sdk.api.model.DVNTThumbable deviation) {
    return findThumb(deviation, false);
  }

  /**
   * A menu listener that remembers a fave or unfave (lastFavoriteId, menuType) and passes every
   * action on to the given listener.
   */
  public static ProcessListener createMenuListener(ProcessListener listener) {
    return createMenuListener(listener, null);
  }

  /**
   * As createMenuListener(listener); after a fave or unfave, an addable that is a list adapter is
   * told its data changed.
   */
  public static ProcessListener createMenuListener(final ProcessListener listener, final ProcessMenuAddable addable) {
    // Records the fave before refreshing the adapter and forwarding, so the static fields already
    // hold this action by the time either of those runs.
    return (type, id) -> {
      if (ProcessType.PROCESS_FAV.equals(type) || ProcessType.PROCESS_UNFAVE.equals(type)) {
        lastFavoriteId = id;
        menuType = type;
        // A null addable, or one that is not a RecyclerView adapter, is skipped without error.
        if (addable instanceof androidx.recyclerview.widget.RecyclerView.Adapter) {
          ((androidx.recyclerview.widget.RecyclerView.Adapter) addable).notifyDataSetChanged();
        }
      }
      // Every action type, not only faves, reaches listener when one is given.
      if (listener != null) {
        listener.onProcessAction(type, id);
      }
    };
  }

  /** The menu listener for the deviations an addable shows. */
  public static ProcessListener createProcessMenuListener(ProcessMenuAddable addable) {
    // Has no listener to forward to, so it only records faves and refreshes addable.
    return createMenuListener(null, addable);
  }

  /** Shows (without animation) the fave mark of a deviation's view when the user faved it. */
  public static void updateFaveView(com.zenvovio.android.damobile.view.DAFaveView faveView,
                                    com.zenvovio.android.sdk.api.model.DVNTDeviationInfo deviation) {
    faveView.setFaveVisible(deviation.isFavourited(), false);
  }

  /**
   * The buttons of a deviation's long-press menu: fave, more like this, repost.
   */
  public static ArrayList<com.zenvovio.android.damobile.view.MenuButton> createMenuButtons(Activity activity,
                                                                                           com.zenvovio.android.sdk.api.model.DVNTDeviation deviation) {
    ArrayList<com.zenvovio.android.damobile.view.MenuButton> buttons = new ArrayList<>();
    buttons.add(new com.zenvovio.android.damobile.view.FaveButton(activity, deviation));
    buttons.add(new com.zenvovio.android.damobile.view.MLTButton(activity, deviation));
    buttons.add(new com.zenvovio.android.damobile.view.RepostButton(activity, deviation));
    return buttons;
  }
}
