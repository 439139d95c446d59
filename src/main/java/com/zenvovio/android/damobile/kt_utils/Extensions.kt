/*
 * Adds extension helpers that classify deviations, statuses and users, turn their text content
 * into feed items, and set up views for display. The classifying properties are small checks on
 * the model: deviationKind builds on isStatus and isJournal, and isAccessible builds on
 * isTierLocked. The parse functions suspend while MarkupParser turns draft markup into feed blocks
 * and otherwise wrap the model in a single item. The view helpers configure Fresco image loading,
 * scrolling, spans and text watching. Several checks read shared global state from
 * MatureSettings.userName, GlobalStateData and UsersRepository, so results can change between
 * calls.
 */
package com.zenvovio.android.damobile.kt_utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.github.piasy.biv.view.BigImageView
import com.google.android.material.appbar.AppBarLayout
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.drawable
import com.zenvovio.android.damobile.getString
import com.zenvovio.android.damobile.pxSize
import com.zenvovio.android.damobile.resColor
import com.zenvovio.android.damobile.typeFace
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.UsersRepository
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTImage
import com.zenvovio.android.ktsdk.models.deviation.DVNTRepostItem
import com.zenvovio.android.ktsdk.models.deviation.DVNTTierAccess
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBodyType
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.feed.item.FeedData
import app.feed.item.CommentItem
import app.feed.item.UserStatusItem
import app.feed.items.DeviationFeedItem
import app.feed.markup.MarkupParser
import app.feed.markup.PageType
import app.feed.holder.FeedItemType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import org.apache.commons.io.FilenameUtils
import org.jsoup.Jsoup

/**
 * Compares against MatureSettings.userName, so the result follows whatever that setting currently
 * holds.
 */
fun DVNTUser.isSelf() = this.userName == MatureSettings.userName

fun DVNTDeviation.isStatusOrJournal(): Boolean {
    return this.isStatus || this.isJournal
}

/**
 * Both sides must be at most 150, so a 150x200 image is not thumbnail sized.
 */
fun DVNTImage.isThumbnailSized(): Boolean {
    return this.width <= 150 && this.height <= 150
}

/**
 * Needs a non-null excerpt and a categoryPath of exactly "status"; a deviation without an excerpt
 * is never a status.
 */
val DVNTDeviation.isStatus: Boolean
    get() = this.excerpt != null && this.categoryPath == "status"

val DVNTDeviation.isTierCategory: Boolean
    inline get() = this.category == "Tier"

/**
 * A null videos list counts as having no videos.
 */
fun DVNTDeviation.hasVideos(): Boolean = videos?.isNotEmpty() == true

private val journalPaths = arrayOf("journals", "personaljournal")

/**
 * Matches by prefix, so any categoryPath starting with "journals" or "personaljournal" counts, but
 * only when an excerpt is present.
 */
val DVNTDeviation.isJournal: Boolean
    get() {
        if (excerpt == null) return false
        return categoryPath?.let { path -> journalPaths.any { path.startsWith(it) } } ?: false
    }

/**
 * A null tierAccess means the deviation has no tier and is not locked; any value other than
 * UNLOCKED is locked.
 */
val DVNTDeviation.isTierLocked: Boolean
    get() {
        return tierAccess != null && tierAccess != DVNTTierAccess.UNLOCKED
    }

/**
 * Returns null when the id is in GlobalStateData.deletedDeviationIds; a null receiver gives null
 * either way.
 */
fun DVNTDeviation?.nullIfHidden(): DVNTDeviation? {
    val id = this?.id ?: ""
    return if (GlobalStateData.deletedDeviationIds.contains(id)) null else this
}

/**
 * A comment with a non-empty hidden value stays a single item. Only DRAFT content is split into
 * parsed blocks, and each block gets this comment's data and points back to it through feedData.
 * WRITER and every other type return the comment unchanged.
 */
suspend fun CommentItem.parseComment(contentWidth: String): List<FeedData> {
    return if (this.comment.hidden?.isNotEmpty() == true) listOf<FeedData>(this)
    else when (this.comment.textContentType) {
        DVNTTextContentBodyType.DRAFT -> {
            val id = this.comment.commentId
            val markup = comment.textContent?.body?.draftMarkup
            MarkupParser.parse(contentWidth, id, markup, PageType.COMMENT).blocks.onEach {
                it.data = this.data; it.feedData = this
            }
        }
        DVNTTextContentBodyType.WRITER -> listOf(this)
        else -> listOf(this)
    }
}

/**
 * A null status gives an empty list. DRAFT markup is parsed into blocks, with an empty id when
 * statusId is null; every other content type becomes one web status item that carries webLink.
 */
suspend fun DVNTUserStatus?.parseTextContent(contentWidth: String, webLink: Any?): List<FeedData> {
    val status = this ?: return emptyList()
    return when (status.textContentType) {
        DVNTTextContentBodyType.DRAFT -> {
            status.textContent?.body?.draftMarkup.let {
                MarkupParser.parse(contentWidth, status.statusId ?: "", it).blocks
            }
        }
        DVNTTextContentBodyType.WRITER -> listOf(UserStatusItem(status, FeedItemType.FULL_STATUS_WEB, webLink))
        else -> listOf(UserStatusItem(status, FeedItemType.FULL_STATUS_WEB, webLink))
    }
}

/**
 * Unlike the status and comment variants, content types other than DRAFT and WRITER produce no
 * items at all.
 */
suspend fun DVNTDeviation.parseTextDeviation(contentWidth: String): List<FeedData> {
    return when (this.textContentType) {
        DVNTTextContentBodyType.DRAFT -> {
            textContent?.body?.draftMarkup.let {
                MarkupParser.parse(contentWidth, id, it).blocks
            }
        }
        DVNTTextContentBodyType.WRITER -> listOf(DeviationFeedItem(this, FeedItemType.FULL_DEVIATION_TEXT_WEB))
        else -> emptyList()
    }
}

/**
 * Sets the view to VISIBLE first so a reused view that was hidden earlier is shown again, then
 * hides it only when the premium type is not recognized.
 */
fun ImageView.setPremiumMark(deviation: DVNTDeviation) {
    val pMarkPadding = R.dimen.premium_mark_padding.pxSize
    this.visibility = View.VISIBLE

    when (deviation.premiumData?.type) {
        "privileged" -> {
            this.setImageResource(R.drawable.premium_core)
            this.setPadding(pMarkPadding, pMarkPadding, pMarkPadding, pMarkPadding)
            // Privileged content shows its icon with no circle behind it, while paid and watchers
            // content each draw a white circle tinted with their own color.
            this.background = null
        }
        "paid" -> {
            this.setImageResource(R.drawable.i_04_premium)
            this.setPadding(pMarkPadding, pMarkPadding, pMarkPadding, pMarkPadding)
            this.background = R.drawable.white_circle.drawable
            this.backgroundTintList = ColorStateList.valueOf(R.color.premium_blue.resColor)
        }
        "watchers" -> {
            this.setImageResource(R.drawable.i_03_watching)
            this.setPadding(pMarkPadding, pMarkPadding, pMarkPadding, pMarkPadding)
            this.background = R.drawable.white_circle.drawable
            this.backgroundTintList = ColorStateList.valueOf(R.color.eclipse_green.resColor)
        }
        else -> {
            this.visibility = View.GONE
        }
    }
}

/**
 * Returns null and never runs the block when no lifecycle owner is attached to the view tree.
 * Otherwise the job runs in that lifecycle's coroutineScope, which cancels the pending block when
 * the lifecycle is destroyed.
 */
fun View.runDelayed(
    timeMillis: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: () -> Unit
) = ViewTreeLifecycleOwner.get(this)?.lifecycle?.coroutineScope?.launch(dispatcher) {
    delay(timeMillis)
    block()
}

/**
 * An IllegalArgumentException from the layout manager is swallowed, so the scroll is silently
 * skipped.
 */
fun RecyclerView.LayoutManager.startSmoothScrollSafely(smoothScroller: RecyclerView.SmoothScroller) {
    try {
        startSmoothScroll(smoothScroller)
    } catch (e: IllegalArgumentException) {
    }
}

/**
 * Limits the number of offscreen items the RecyclerView caches, based on the last visible
 * position (at most 5 for linear and 10 for grid layouts).
 */
fun RecyclerView.resetLayoutCache() {
    val lm = layoutManager
    // A GridLayoutManager is also a LinearLayoutManager, so for grids both branches run and the
    // later call with a cap of 10 is the one that stays.
    if (lm is LinearLayoutManager) {
        setItemViewCacheSize(Math.min(lm.findLastVisibleItemPosition(), 5))
    }
    if (lm is GridLayoutManager) {
        setItemViewCacheSize(Math.min(lm.findLastVisibleItemPosition(), 10))
    }

    // Returns the list to the top after changing the cache size.
    scrollToPosition(0)
}

/**
 * Loads the given image into this view, optionally showing a low resolution image first.
 * Plays animated images and blurs and downscales mature or preview content.
 */
fun SimpleDraweeView.loadImageInto(
    context: Context,
    image: DVNTImage?,
    lowResImage: DVNTImage? = null,
    scaleType: ScalingUtils.ScaleType = ScalingUtils.ScaleType.FOCUS_CROP,
    isMature: Boolean = false,
    isPreview: Boolean = false,
    isSmall: Boolean = false
) {
    if (image == null) {
        return
    }

    // The ratio is kept between 0.93 and 1.7. For example, 1200x600 gives 2.0, which becomes 1.7,
    // and 600x1200 gives 0.5, which becomes 0.93.
    val defaultAspectRatio = 0.93f
    val aspectRatio = (image.width.toFloat() / image.height).coerceIn(defaultAspectRatio, 1.7f)
    val hierarchy = GenericDraweeHierarchyBuilder(context.resources)
        .setPlaceholderImage(ColorDrawable(ContextCompat.getColor(context, R.color.image_placeholder)))
        .setActualImageScaleType(scaleType)
        .setActualImageFocusPoint(PointF(.5f, 0f))
    if (isMature) {
        hierarchy.setOverlay(if (isSmall || isPreview) R.drawable.mature_block_small.drawable else R.drawable.mature_block.drawable)
    }

    val draweeBuilder: PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
    draweeBuilder.setAutoPlayAnimations(true)

    // No low-resolution image is shown first for mature content or when it equals the main image,
    // so unblurred pixels never appear before the blurred result.
    val lowResRequest: ImageRequest? = if (lowResImage != null && lowResImage != image && !isMature)
        ImageRequest.fromUri(lowResImage.src) else null

    // Blur radius 25 applies to mature content and to previews alike.
    val postProcessor = if (isMature || isPreview) BlurPostProcessor(25, context) else null
    val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.src)).apply {
        setProgressiveRenderingEnabled(true)
        setPostprocessor(postProcessor)
        // Blurred images are decoded at a third of their size, so a 900x600 image is requested at
        // 300x200.
        setResizeOptions(
            if (isMature || isPreview) ResizeOptions(image.width / 3, image.height / 3)
            else null
        )
    }
    draweeBuilder.setImageRequest(builder.build())
    lowResRequest?.let { draweeBuilder.setLowResImageRequest(it) }

    // Passing the old controller lets Fresco reuse it instead of building a new one on each bind.
    draweeBuilder.setOldController(this.controller)
    this.aspectRatio = aspectRatio
    this.controller = draweeBuilder.build()
    this.hierarchy = hierarchy.build()
}

fun View.setScale(x: Float, y: Float) {
    this.scaleX = x
    this.scaleY = y
}

fun TextView.setTextAppearanceCompat(context: Context, id: Int) {
    // API 23 and later take only the style id; older versions need the context overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this.setTextAppearance(id)
    } else {
        @Suppress("DEPRECATION")
        this.setTextAppearance(context, id)
    }
}

/**
 * Clearing the controller detaches any running request, so the placeholder stays until a new load
 * is started.
 */
fun SimpleDraweeView.resetImage(@ColorRes placeholderColor: Int = R.color.base_black) {
    this.hierarchy.setPlaceholderImage(placeholderColor)
    this.controller = null
}

/**
 * Hides content only when it is mature and the API client's config has mature content turned off.
 */
fun DVNTDeviation.shouldHideMature() =
    this.isMature && !DAMobileApplication.serviceLocator.apiClient.config.showMatureContent

@OptIn(ExperimentalCoroutinesApi::class)
fun EditText.textChanges(): Flow<CharSequence> {
    return callbackFlow<CharSequence> {
        val listener = object : TextWatcher {
            private var lastText = ""
            override fun afterTextChanged(s: Editable?) {
                // This only emits when the text differs from the snapshot taken in
                // beforeTextChanged, so setting identical text emits nothing. trySend drops the
                // value instead of suspending when the channel buffer is full.
                if (lastText != this@textChanges.text.toString()) trySend(this@textChanges.text)
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                lastText = this@textChanges.text.toString()
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        addTextChangedListener(listener)
        awaitClose { removeTextChangedListener(listener) }
    }.onStart { emit(text) }
}

fun BigImageView.configureZoom() {
    this.ssiv?.apply {
        // Uses the larger of the two view-to-source ratios, so a double tap fills the view in the
        // tighter dimension. For example, a 1080x1920 view with a 2160x1440 source gives max(0.5,
        // 1.33) = 1.33. Nothing happens while ssiv is null.
        setDoubleTapZoomScale(maxOf(width.toFloat() / sWidth, height.toFloat() / sHeight))
    }
}

/**
 * Never true for the user this checks against. Otherwise the watch state from UsersRepository
 * overrides the user's own isWatching flag, and the flag is used only when the repository has no
 * entry for the name.
 */
fun DVNTUser.isWatchingUser(): Boolean =
    userName != MatureSettings.userName && (UsersRepository.getWatchStates().value
        ?.get(userName) ?: isWatching) == true

fun String.insertIcons(icons: List<Drawable>, placeholder: String = "%i"): SpannableString {
    val s = SpannableString(this)
    var searchFrom = 0
    var index = 0
    var iconIndex = 0
    // The nth placeholder gets icons[n], so "Tap %i then %i" needs two drawables; with more
    // placeholders than icons, the index goes out of bounds. The placeholder text stays in the
    // string and is drawn as the image.
    while (indexOf(placeholder, searchFrom).also { index = it } >= 0) {
        // setBounds changes the caller's drawable, giving it its intrinsic size.
        icons[iconIndex].apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }.let { icon ->
            s.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), index, index + placeholder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        searchFrom = index + 1
        iconIndex++
    }
    return s
}

/**
 * Recursively finds the relevant scrolling view and returns whether it can still be
 * scrolled upwards.
 */
fun Any.canScrollUp(): Boolean {
    // The order of branches matters: RecyclerView, NestedScrollView, AppBarLayout and ViewPager
    // are all ViewGroups, so each must be matched before the generic ViewGroup search.
    return when (this) {
        is RecyclerView -> canScrollVertically(-1)
        is NestedScrollView -> canScrollVertically(-1)
        is AppBarLayout -> this.height != this.bottom
        is Fragment -> view?.canScrollUp() ?: false
        is ViewPager -> {
            ((adapter as? FragmentPagerAdapter)?.getItem(currentItem))?.view?.canScrollUp() ?: false
        }
        is ViewGroup -> {
            // Searches depth first and stops at the first child that can scroll up; an empty group
            // gives false.
            var found = false
            for (i in 0 until this.childCount) {
                found = found || this.getChildAt(i).canScrollUp()
                if (found) {
                    break
                }
            }
            return found
        }
        else -> false
    }
}

fun CharSequence.makeClickable(clickListener: () -> Unit): SpannableString {
    // The span covers the whole text and draws it white, in the bold font and without an
    // underline, whatever style the TextView has.
    val span = object : ClickableSpan() {
        override fun onClick(view: View) {
            clickListener()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = R.color.white.resColor
            ds.typeface = R.font.devious_sans_bold.typeFace
        }
    }

    return SpannableString(this).apply {
        this.setSpan(span, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, so this finds the
 * fragment only when item ids equal positions, as they do by default.
 */
fun ViewPager2.findCurrentFragment(fm: FragmentManager): Fragment? {
    return fm.findFragmentByTag("f" + this.currentItem)
}

/**
 * ViewPager2's first child is its internal RecyclerView. Returns null when that child is not a
 * RecyclerView or the holder at the position, by default the current item, is not laid out.
 */
fun ViewPager2.findViewHolder(position: Int? = null): RecyclerView.ViewHolder? {
    return (this[0] as? RecyclerView)
        ?.findViewHolderForAdapterPosition(position ?: this.currentItem)
}

/**
 * Returns a thumbnail of the deviation sized for the given dimensions.
 * @param width target width; the image's own width is used when not positive
 * @param height target height; the image's own height is used when not positive
 */
fun DVNTDeviation.getSizedImage(width: Int = 0, height: Int = 0): DVNTImage? {
    val target: DVNTImage? = DeviationUtils.getDisplayImage(this, false)
    // The display image falls back to the preview image, and both sizes fall back to 0 when
    // neither exists.
    val displayImage = target ?: DeviationUtils.getPreviewImage(this)
    val w = if (width <= 0) displayImage?.width ?: 0 else width
    val h = if (height <= 0) displayImage?.height ?: 0 else height
    return ImageLoadUtils.selectThumb(this, displayImage, w, h, true)
}

/** Returns the deviation-kind. */
val DVNTDeviation.deviationKind: Component
    get() = when {
        isStatus -> Component.STATUS
        isJournal -> Component.JOURNAL
        else -> Component.ART
    }

/**
 * Prefers the full content image and uses the preview only when content is null.
 */
val DVNTDeviation.contentOrPreview: DVNTImage?
    get() = this.content ?: this.preview

val DVNTDeviation.isAccessible: Boolean
    get() = premiumData?.hasAccess ?: true && !this.isTierLocked

/** Returns the plain-text excerpt of the deviation. */
val DVNTDeviation.plainExcerpt: String
    get() = Jsoup.parse(excerpt ?: "").text()

/**
 * Gets the appropriate HTML body for the status.
 * Contains automatically generated URL if the status is a repost
 */
fun DVNTUserStatus.getStatusBodyHtml(): String {
    // Only the first repost item is used.
    val repostItem = if (this.repostItems.isNotEmpty()) this.repostItems.first() else null
    val repostUrl = repostItem?.run { getRepostUrl(repostItem) }
    return this.body.let {
        when {
            // The repost URL is appended as both the href and the link text. When the body is
            // null, the result is just the link.
            repostUrl != null -> {
                (it ?: "").plus("<a href=\"${getRepostUrl(repostItem!!)}\">${getRepostUrl(repostItem)}</a>")
            }
            it == null -> ""
            else -> it
        }
    }
}

/**
 * Only "deviation" and "status" reposts have a URL; any other type gives null, and no link is
 * added.
 */
private fun getRepostUrl(item: DVNTRepostItem): String? = when (item.type) {
    "deviation" -> item.deviation?.url
    "status" -> item.status?.url
    else -> null
}

val DVNTUser.userAvatarUrl: String?
    get() = if (this.userName == MatureSettings.userName) GlobalStateData.avatarUrl ?: userIconURL else userIconURL

val DVNTUserStatus.repostedImage: DVNTImage?
    get() {
        val repostItem = if (this.repostItems.isNotEmpty()) this.repostItems[0] else null
        // Only a first repost item of type "deviation" gives an image, either its content or its
        // preview.
        return if (repostItem?.type == "deviation" && repostItem?.deviation != null) {
            repostItem.deviation?.contentOrPreview
        } else {
            null
        }
    }

fun DVNTDeviation.getTierAccessMessage(): String? {
    // Returns null for deviations with no tier. UNLOCKED gets the subscribed message with the
    // primary tier title, or an empty title if there is none; every other state gets the generic
    // tier message.
    val access = tierAccess ?: return null
    return if (access == DVNTTierAccess.UNLOCKED) {
        R.string.tier_subscribed_to.getString(primaryTierDeviation?.title ?: "")
    } else {
        R.string.tier_content.getString()
    }
}

/**
 * The Boolean that says whether any part of the view is visible is dropped, so callers see only
 * the Rect.
 */
fun View.getGlobalVisibleRect() = Rect().also { this.getGlobalVisibleRect(it) }

fun TextView.hideIfEmpty() {
    // Both null and empty text hide the view with GONE, which frees its layout space.
    this.visibility = if (!this.text.isNullOrEmpty()) View.VISIBLE else View.GONE
}

/**
 * True when the context's activity is gone: a null context, or an activity that is finishing or
 * destroyed. Callers return early on true.
 */
fun isActivityGone(context: Context?): Boolean {
    // A non-null context that is not an Activity, such as an application context, counts as
    // present.
    var isDestroyed = context == null
    if (context is Activity) {
        isDestroyed = context.isFinishing || context.isDestroyed
    }
    return isDestroyed
}

fun DVNTImage.isAnimatedGif(): Boolean {
    // Both extractors are tried because MimeTypeMap strips a query from a URL while FilenameUtils
    // reads plain paths. For "a.gif?w=100", MimeTypeMap gives "gif", which matches. A null src is
    // checked as an empty string.
    return MimeTypeMap.getFileExtensionFromUrl(src ?: "").endsWith("gif") ||
        FilenameUtils.getExtension(src ?: "").endsWith("gif")
}

inline fun DVNTDeviation.hasContent(): Boolean {
    return this.content != null
}

fun String.isRelativeUrl(): Boolean = !startsWith("https://")
