/*
 * Turns one raw markup block into a styled, clickable SpannableStringBuilder for a feed item.
 * prepare() works on builtText in a fixed order: it applies header styles, then inline bold,
 * italic and underline ranges, then alignment. Next it handles entities (anchors, links, GIF
 * images from the cache or the network, and finally mentions), then scans the result for hashtags
 * and URLs. Last, it copies builtText into output. Every click span is gathered in spans so that
 * bindClickListeners can later attach one listener to all of them.
 */
package app.feed.markup

import android.content.res.Resources
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue
import androidx.core.os.bundleOf
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.util.CustomTypefaceSpan
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.MemberType
import com.zenvovio.android.damobile.util.TextSpans
import com.zenvovio.android.ktsdk.models.markup.MarkupAnchorEntity
import com.zenvovio.android.ktsdk.models.markup.MarkupImageEntity
import com.zenvovio.android.ktsdk.models.markup.MarkupLinkEntity
import com.zenvovio.android.ktsdk.models.markup.MarkupMentionEntity
import com.zenvovio.android.ktsdk.models.markup.MarkupRawBlock
import com.zenvovio.android.ktsdk.models.markup.MarkupRawBlockType
import com.zenvovio.android.ktsdk.models.markup.MarkupRawEntityBase
import com.zenvovio.android.ktsdk.models.markup.MarkupRawEntityRange
import com.zenvovio.android.ktsdk.models.markup.MarkupRawEntityType
import com.zenvovio.android.ktsdk.models.markup.MarkupRawInlineStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer
import java.util.regex.Pattern
import kotlin.math.min

/**
 * cacheKey scopes image cache reads and writes, and entities maps each entity range key to its
 * entity.
 */
abstract class MarkupTextDataBase(
	private val cacheKey: String?,
	itemId: String,
	private val rawBlock: MarkupRawBlock,
	private val entities: Map<Int, MarkupRawEntityBase>,
	pageType: PageType
) : MarkupBlockItem(itemId, rawBlock) {
	/**
	 * Starts as the raw block text and receives every span; mention replacement can change its
	 * length. Both fields are marked transient, so JVM serialization skips them.
	 */
	@Transient
	protected val builtText = SpannableStringBuilder(rawBlock.text)
	@Transient
	val output = SpannableStringBuilder()
	private val textType: FeedItemType = when (pageType) {
		PageType.POST -> FeedItemType.MARKUP_TEXT
		PageType.COMMENT -> FeedItemType.COMMENT_MARKUP_TEXT
	}

	/** 布局后的纯文本是否过短*/
	fun isShortText(): Boolean = output.length < 110

	/**
	 * Kept in creation order; the hashtag and URL scans read it to skip matches that an earlier
	 * span fully covers.
	 */
	private val spans: MutableList<FeedClickSpan> = ArrayList()

	override fun matches(other: FeedData): Boolean {
		// Besides the parent check, the other item must be the same base type with equal built
		// text.
		return super.matches(other) && other is MarkupTextDataBase && other.builtText == builtText
	}

	fun bindClickListeners(listener: FeedViewClickListener?) {
		// Only spans that already exist are updated, so call this after prepare; passing null
		// detaches the listener.
		spans.forEach { it.clickListener = listener }
	}

	override suspend fun prepare() {
		applyBlockStyle(rawBlock.type)
		applyInlineStyles(rawBlock.inlineStyles)
		applyAlignment(rawBlock)
		// Styles and plain entities use raw offsets, so they run before the mention replacements
		// inside this call shift the text.
		processEntities(rawBlock.entityRanges, entities)
		addHashtagSpans() // might create unintended spans which overlap with ranges we already made
		// These scans run on the text after mentions, so their match positions refer to the final
		// text.
		addUrlSpans()
		output.append(builtText)
	}

	override val feedItemType: FeedItemType get() {
		return textType
	}

	/**
	 * A match is skipped only when one existing span contains it entirely; a partial overlap still
	 * gets a new span.
	 */
	private fun addHashtagSpans() {
		val m = HASHTAG_PATTERN.matcher(builtText)
		while (m.find()) {
			val alreadyAdded = spans.firstOrNull {
				it.start <= m.start() && it.end >= m.end()
			} != null
			if (alreadyAdded) continue

			// The span covers the '#' too, while only the group, for example "art" from "#art",
			// goes into the bundle.
			val tag = m.group(1) ?: continue
			spans.add(
				FeedClickSpan.FACTORY.createSpanWithDefaults(
					builtText,
					FeedAction.OPEN_TAG,
					m.start(),
					m.end(),
					Bundle().apply {
						putString("tag_name", tag)
					}
				)
			)
		}
	}

	/**
	 * The whole match becomes link_url. Because this runs after hashtags and entity links, URLs
	 * inside those spans are skipped.
	 */
	private fun addUrlSpans() {
		val m = Patterns.WEB_URL.matcher(builtText)
		while (m.find()) {
			val alreadyAdded = spans.firstOrNull {
				it.start <= m.start() && it.end >= m.end()
			} != null
			if (alreadyAdded) continue

			spans.add(
				FeedClickSpan.FACTORY.createSpanWithDefaults(
					builtText,
					FeedAction.OPEN_URL,
					m.start(),
					m.end(),
					bundleOf("link_url" to m.group())
				)
			)
		}
	}

	/**
	 * A missing or unrecognized "textAlignment" value leaves the text with its default alignment.
	 */
	private fun applyAlignment(rawBlock: MarkupRawBlock) {
		val align: Any? = when(rawBlock.data["textAlignment"]) {
			"left" -> AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
			"right" -> AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE)
			"center" -> AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
			else -> null
		}
		if (align !== null) {
			builtText.setSpan(
				align,
				0, builtText.length,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE
			)
		}
	}

	/**
	 * Returns true only for the two header types. Their spans cover the whole text, with sizes of
	 * 1.5x and 1.25x.
	 */
	private fun applyBlockStyle(type: MarkupRawBlockType): Boolean {
		val spansForType: List<Any>? = when (type) {
			MarkupRawBlockType.HEADER_TWO -> listOf(
				CustomTypefaceSpan(Res.getTypeface(R.font.devious_sans_xbold)),
				RelativeSizeSpan(1.5f),
				ForegroundColorSpan(Res.getColor(R.color.base_white)),
			)

			MarkupRawBlockType.HEADER_THREE -> listOf(
				CustomTypefaceSpan(Res.getTypeface(R.font.devious_sans_xbold)),
				RelativeSizeSpan(1.25f),
				ForegroundColorSpan(Res.getColor(R.color.base_white)),
			)

			else -> null
		}

		if (spansForType != null) {
			spansForType.forEach {
				builtText.setSpan(it, 0, builtText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
			}
			return true
		}

		return false
	}

	private suspend fun processEntities(entityRanges: List<MarkupRawEntityRange>, entities: Map<Int, MarkupRawEntityBase>) {
		// mentions have to be done last, as their offset and length changes. adding mentions without
		// reverse offset order would make all mentions except for the first one have invalid ranges
		val pendingMentionRanges: MutableList<MarkupRawEntityRange> = ArrayList()

		for (rangeEntity in entityRanges) {
			// Ranges whose key has no entity are dropped; each handler also requires the entity
			// class to match its type.
			val entity = entities[rangeEntity.key] ?: continue

			when (entity.type) {
				MarkupRawEntityType.MENTION -> pendingMentionRanges.add(rangeEntity)
				MarkupRawEntityType.ANCHOR -> {
					if (entity is MarkupAnchorEntity) addAnchorSpan(entity, rangeEntity)
				}

				MarkupRawEntityType.LINK -> if (entity is MarkupLinkEntity) addLinkSpan(entity, rangeEntity)
				MarkupRawEntityType.GIF -> if (entity is MarkupImageEntity) handleImageEntity(entity, rangeEntity)
				else -> {}
			}
		}

		// Mentions are replaced in descending offset order, so earlier offsets stay valid. With
		// mentions at 0 and 10, the one at 10 is replaced first, and 0 still points at the right
		// text.
		if (pendingMentionRanges.size > 1) {
			pendingMentionRanges.sortWith(RangeOffsetComparator())
		}

		for (rangeEntity in pendingMentionRanges) {
			val entity = entities[rangeEntity.key] ?: continue
			if (entity !is MarkupMentionEntity) {
				continue
			}
			addMentionSpan(entity, rangeEntity)
		}
	}

	private class RangeOffsetComparator : Comparator<MarkupRawEntityRange> {
		override fun compare(o1: MarkupRawEntityRange, o2: MarkupRawEntityRange): Int {
			// Arguments are swapped to give descending offset order.
			return o2.offset.compareTo(o1.offset)
		}
	}

	private suspend fun handleImageEntity(imageEntity: MarkupImageEntity, rangeEntity: MarkupRawEntityRange) {
		// A cache hit skips the network. A load that fails for any reason yields null, and the
		// image is silently left out.
		var drawable: Drawable? = CachedData.getDrawable(cacheKey, imageEntity.src)

		if (drawable == null) {
			drawable = withContext(Dispatchers.IO) {
				try {
					val loaded = (URL(imageEntity.src).content as InputStream).use { input ->
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
							ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(input.readBytes()))) { decoder, info, _ ->
								val dpi = Resources.getSystem().displayMetrics.densityDpi
								// Scales from the baseline density to the device density; a 100 px
								// wide GIF at 480 dpi decodes to 100 * 480 / 160 = 300 px.
								decoder.setTargetSize(info.size.width * dpi / DisplayMetrics.DENSITY_DEFAULT, info.size.height * dpi / DisplayMetrics.DENSITY_DEFAULT)
							}
						} else {
							Drawable.createFromResourceStream(Resources.getSystem(), TypedValue(), input, "src")
						}
					}
					CachedData.saveDrawable(cacheKey, imageEntity.src, loaded)
					loaded
				} catch (e: Exception) {
					null
				}
			}
		}

		if (drawable == null) return

		// Width is capped at the screen width minus 40 dp, and height keeps the aspect ratio; for
		// a 600x300 image with a 400 px cap, the bounds become 400x200.
		val width = min(drawable.intrinsicWidth, DisplayUtils.getScreenWidthPx() - DisplayUtils.dpToPx(40))
		drawable.setBounds(0, 0, width, drawable.intrinsicHeight * width / drawable.intrinsicWidth)

		if (
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
			&& drawable is AnimatedImageDrawable
		) {
			// Animated images loop forever and start at once, so they play inline.
			drawable.repeatCount = AnimatedImageDrawable.REPEAT_INFINITE
			drawable.start()
		}
		// The image draws in place of the characters in the entity range.
		val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
		builtText.setSpan(
			imageSpan,
			rangeEntity.offset,
			rangeEntity.offset + rangeEntity.length,
			Spannable.SPAN_INCLUSIVE_EXCLUSIVE
		)

		// A deviation and a user can each add a click span over the same range.
		if (imageEntity.deviation !== null) {
			spans.add(
				FeedClickSpan.FACTORY.createSpanWithDefaults(
					builtText,
					FeedAction.OPEN_DEVIATION,
					rangeEntity.offset,
					rangeEntity.offset + rangeEntity.length,
					bundleOf("deviation" to imageEntity.deviation)
				)
			)
		}

		if (imageEntity.user !== null) {
			spans.add(
				FeedClickSpan.FACTORY.createSpanWithDefaults(
					builtText,
					if (MemberType.fromType(imageEntity.user!!.type) == MemberType.GROUP)
						FeedAction.OPEN_GROUP
					else
						FeedAction.OPEN_PROFILE,
					rangeEntity.offset,
					rangeEntity.offset + rangeEntity.length,
					bundleOf("username" to imageEntity.user!!.userName, "user" to imageEntity.user)
				)
			)
		}
	}

	private fun addAnchorSpan(entity: MarkupAnchorEntity, rangeEntity: MarkupRawEntityRange) {
		spans.add(
			FeedClickSpan.FACTORY.createSpanWithDefaults(
				builtText,
				FeedAction.SCROLL_TO_ANCHOR,
				rangeEntity.offset,
				rangeEntity.offset + rangeEntity.length,
				Bundle().apply {
					// The anchor id is prefixed with this item's key.
					putString("anchor_id", key + entity.anchorId)
				},
				underlined = true,
			)
		)
	}

	private fun addLinkSpan(entity: MarkupLinkEntity, rangeEntity: MarkupRawEntityRange) {
		spans.add(
			FeedClickSpan.FACTORY.createSpanWithDefaults(
				builtText,
				FeedAction.OPEN_URL,
				rangeEntity.offset,
				rangeEntity.offset + rangeEntity.length,
				Bundle().apply {
					putString("link_url", entity.linkUrl)
				},
				underlined = true,
			)
		)
	}

	/**
	 * The label returned by buildNameLabel replaces the mention text, so its length can differ
	 * from rangeEntity.length. The click span is sized to the label, and the descending order in
	 * processEntities keeps this change from affecting earlier ranges.
	 */
	private fun addMentionSpan(entity: MarkupMentionEntity, rangeEntity: MarkupRawEntityRange) {
		val args = Bundle()
		args.putString("username", entity.userName)
		val span = TextSpans.buildNameLabel(
			DAMobileApplication.appContext,
			entity.userName,
			MemberType.fromType(entity.memberTypeString) ?: MemberType.REGULAR,
			false,
			Res.getTypeface(R.font.devious_sans_bold)
		)
		builtText.replace(rangeEntity.offset, rangeEntity.offset + rangeEntity.length, span)
		spans.add(
			FeedClickSpan.FACTORY.createSpanWithDefaults(
				builtText,
				FeedAction.OPEN_PROFILE,
				rangeEntity.offset,
				rangeEntity.offset + span.length,
				args
			)
		)
	}

	/**
	 * Style names other than BOLD, ITALIC and UNDERLINE are ignored; offsets refer to the raw
	 * text.
	 */
	private fun applyInlineStyles(inlineStyles: List<MarkupRawInlineStyle>) {
		for (style in inlineStyles) {
			val spansForStyle: List<Any>? = when (style.style) {
				"BOLD" -> listOf(CustomTypefaceSpan(Res.getTypeface(R.font.devious_sans_bold)))
				"ITALIC" -> listOf(StyleSpan(android.graphics.Typeface.ITALIC))
				"UNDERLINE" -> listOf(UnderlineSpan())
				else -> null
			}

			if (spansForStyle != null) {
				spansForStyle.forEach { span ->
					builtText.setSpan(span, style.offset, style.offset + style.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
				}
			}
		}
	}

	companion object {
		/**
		 * Matches '#', optional leading underscores, at least one letter or digit, then letters,
		 * digits or underscores; "#__a1_b" yields group "__a1_b", while "#_" alone does not match.
		 */
		private val HASHTAG_PATTERN: Pattern = Pattern.compile("#([_]*?[a-zA-Z0-9][[a-zA-Z0-9]_]*)")
	}
}
