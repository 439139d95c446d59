/*
 * Picks and hands out the shared renderer object (Gom) for a deviation, comment or daily-feed
 * item. getGom lazily builds one instance per GomType and keeps it in a static map, so every later
 * call for that type returns the same object, and any state set on it is shared by all callers.
 * getDeviationGom, getCommentGom and getDailyItemGom inspect a model object, choose a GomType and
 * go through getGom. getDailyItemGom delegates to getDeviationGom for today's items.
 */
package com.zenvovio.android.damobile.view.gom;

import com.zenvovio.android.damobile.util.DailyDeviationItem;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.TodayDailyDeviationItem;
import com.zenvovio.android.damobile.view.gom.comment.CommentGom;
import com.zenvovio.android.damobile.view.gom.comment.HiddenCommentGom;
import com.zenvovio.android.damobile.view.gom.comment.RegularCommentGom;
import com.zenvovio.android.damobile.view.gom.deviation.DeviationGom;
import com.zenvovio.android.damobile.view.gom.deviation.JournalGom;
import com.zenvovio.android.damobile.view.gom.deviation.LiteratureGom;
import com.zenvovio.android.damobile.view.gom.deviation.PlaceholderGom;
import com.zenvovio.android.damobile.view.gom.deviation.RegularImageGom;
import com.zenvovio.android.damobile.view.gom.deviation.SmallOrAnimatedImageGom;
import com.zenvovio.android.damobile.view.gom.deviation.UnknownGom;
import com.zenvovio.android.damobile.view.gom.preview.DeviationPreviewGom;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import java.util.HashMap;

public class GomFactory {
    /**
     * Holds one entry per GomType, filled on first request and never cleared; the map is static,
     * so the instances live as long as the class.
     */
    private static final HashMap<GomType, Gom> gomCache = new HashMap<>();
    /**
     * Category path prefixes that turn a deviation with an excerpt into a journal rather than
     * literature; matching uses startsWith, so "journals/personal" counts as a journal.
     */
    private static final String[] journalPaths = { "journals", "personaljournal" };

    /**
     * Returns the cached instance when present; otherwise the switch creates it and stores it, and
     * the final get reads it back, so the first call and all later calls return the same object.
     */
    public static Gom getGom(GomType gomType) {
        if (gomCache.containsKey(gomType)) {
            return gomCache.get(gomType);
        } else {
            switch (gomType) {
                case DEVIATION_IMAGE_STATIC:
                    gomCache.put(gomType, new RegularImageGom());
                    break;
                case DEVIATION_IMAGE_ANIMATED:
                    gomCache.put(gomType, new SmallOrAnimatedImageGom());
                    break;
                case DEVIATION_JOURNAL:
                    gomCache.put(gomType, new JournalGom());
                    break;
                case DEVIATION_LITERATURE:
                    gomCache.put(gomType, new LiteratureGom());
                    break;
                case DEVIATION_PLACEHOLDER:
                    gomCache.put(gomType, new PlaceholderGom());
                    break;
                case DEVIATION_UNKNOWN:
                    gomCache.put(gomType, new UnknownGom());
                    break;
                case COMMENT_REGULAR:
                    gomCache.put(gomType, new RegularCommentGom());
                    break;
                case COMMENT_HIDDEN:
                    gomCache.put(gomType, new HiddenCommentGom());
                    break;
                case DEVIATION_PREVIEW:
                    gomCache.put(gomType, new DeviationPreviewGom());
                    break;
                default:
                    // Reached only by a GomType constant with no case above, so adding a constant
                    // to the enum needs a matching case here.
                    throw new RuntimeException("Missing GomType in GomFactory");
            }
            return gomCache.get(gomType);
        }
    }

    /**
     * The checks run in order and the first match wins: a placeholder id, then any video list,
     * then content (image), then an excerpt (literature or journal), else the unknown gom. A
     * deviation with both videos and content is therefore shown as unknown.
     */
    public static DeviationGom getDeviationGom(DVNTDeviation deviation) {
        if (deviation.getId().equals("placeholder")) {
            return (DeviationGom) getGom(GomType.DEVIATION_PLACEHOLDER);
        } else if (deviation.getVideos() != null) {
            // Videos are shown with UnknownGom
            return (DeviationGom) getGom(GomType.DEVIATION_UNKNOWN);
        } else if (deviation.getContent() != null) {
            // Image
            if (ImageUtils.isTooSmall(DeviationUtils.getPreviewImage(deviation))) {
                // Taken when ImageUtils reports the preview image as too small; larger previews
                // get the regular static image gom below.
                return (DeviationGom) getGom(GomType.DEVIATION_IMAGE_ANIMATED);
            } else {
                return (DeviationGom) getGom(GomType.DEVIATION_IMAGE_STATIC);
            }
        } else if (deviation.getExcerpt() != null) {
            // Literature
            for (String journalPath : journalPaths) {
                if (deviation.getCategoryPath().startsWith(journalPath)) {
                    return (DeviationGom) getGom(GomType.DEVIATION_JOURNAL);
                }
            }
            return (DeviationGom) getGom(GomType.DEVIATION_LITERATURE);
        }

        // Unrecognized deviation type
        return (DeviationGom) getGom(GomType.DEVIATION_UNKNOWN);
    }

    /**
     * Any non-null hidden value, whatever its text, selects the hidden gom; only a null hidden
     * field gives the regular one.
     */
    public static CommentGom getCommentGom(DVNTComment comment) {
        if (comment.getHidden() == null) {
            return (CommentGom) getGom(GomType.COMMENT_REGULAR);
        } else {
            return (CommentGom) getGom(GomType.COMMENT_HIDDEN);
        }
    }

    public static Gom getDailyItemGom(DailyDeviationItem dailyItem) {
        Gom itemGom;
        // Today's items carry a full deviation and reuse getDeviationGom's selection,
        // previous-date items all share the preview gom, and any other item type throws.
        switch (dailyItem.getItemType()) {
            case TODAY_DEVIATION_ITEM:
                itemGom = GomFactory.getDeviationGom(((TodayDailyDeviationItem) dailyItem).getDeviation());
                break;
            case PREVIOUS_DATE_PREVIEW_ITEM:
                itemGom = getGom(GomType.DEVIATION_PREVIEW);
                break;
            default:
                throw new RuntimeException("Unexpected MixedDailyDeviationItem ItemType");
        }
        return itemGom;
    }
}
