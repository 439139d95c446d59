/*
 * Picks and builds the ewok class that matches a deviation, feed item, repost, status, stream or
 * curated module. The deviation and module paths always return an object, using an Unknown or Null
 * ewok when no type matches. The feed-item and repost paths can return null, so their callers must
 * check the result.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.util.Log;

import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.FeedItemType;
import com.zenvovio.android.damobile.util.ProcessListener;
import com.zenvovio.android.damobile.view.ewok.decorator.DeviationFullWidthEwok;
import com.zenvovio.android.damobile.view.ewok.decorator.GroupStackDeviationEwok;
import com.zenvovio.android.damobile.view.ewok.decorator.WatchFeedItemEwok;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;
import com.zenvovio.android.damobile.view.ewok.module.ModuleEwok;
import com.zenvovio.android.damobile.view.ewok.module.NullModuleEwok;
import com.zenvovio.android.damobile.view.ewok.module.UnknownModuleEwok;
import com.zenvovio.android.damobile.view.ewok.module.ArtistModuleEwok;
import com.zenvovio.android.damobile.view.ewok.module.CollectionModuleEwok;
import com.zenvovio.android.damobile.view.ewok.module.DeviationModuleEwok;
import com.zenvovio.android.damobile.view.ewok.module.ExploreModuleEwok;
import com.zenvovio.android.damobile.view.ewok.module.FeaturedVideoModuleEwok;
import com.zenvovio.android.damobile.view.ewok.module.JournalModuleEwok;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;
import com.zenvovio.android.sdk.api.model.DVNTRepostItem;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;

public class EwokFactory {
    /**
     * Every DeviationType case not listed here is logged and falls back to UnknownDeviationEwok,
     * so the result is never null.
     */
    public static DeviationEwok createForDeviation(DVNTDeviation deviation) {
        DeviationType type = DeviationUtils.getDeviationType(deviation);

        DeviationEwok ewok;

        switch (type) {
            case IMAGE:
                ewok = new ImageDeviationEwok(deviation);
                break;
            case LITERATURE:
                ewok = new LiteratureDeviationEwok(deviation);
                break;
            case JOURNAL:
                ewok = new JournalDeviationEwok(deviation);
                break;
            case PLACEHOLDER:
                ewok = new PlaceholderDeviationEwok(deviation);
                break;
            default:
                Log.e("EwokFactory", "unknown deviation type for deviation : " + deviation.getTitle());
                ewok = new UnknownDeviationEwok(deviation);
        }

        return ewok;
    }

    /**
     * Returns null for a null item, a type FeedItemType cannot parse, a submitted item with no
     * deviation list, or a type no case handles.
     */
    public static WatchFeedItemEwok createForFeedItem(DVNTFeedItem feedItem){
        WatchFeedItemEwok ewok = null;

        if(feedItem != null) {
            FeedItemType type = FeedItemType.fromString(feedItem.getType());

            if (type == null) {
                Log.e("EwokFactory", "Unhandled feed item type");
            } else {
                switch (type) {
                    // A stack of multiple deviations, the items' preview, are shown in a grid.
                    case DEVIATION_SUBMITTED:
                    case JOURNAL_SUBMITTED:
                        if (feedItem.getDeviations() != null) {
                            // More than one deviation gives a grid stack, and any other count
                            // gives full width. For example, three deviations produce a
                            // GroupStackDeviationEwok, while one or an empty list produces a
                            // DeviationFullWidthEwok.
                            ewok = feedItem.getDeviations().size() > 1 ? new GroupStackDeviationEwok(feedItem) : new DeviationFullWidthEwok(feedItem);
                        }
                        break;
                    case STATUS:
                        ewok = new StatusEwok(feedItem);
                        break;

                    case COLLECTION_UPDATE:
                        ewok = new WatchFeedCollectionEwok(feedItem);
                        break;
                    default:
                        Log.e("Runtime", "Ewok ActivityFeedItemEwok wat");
                }
            }
        }
        return ewok;
    }

    /**
     * Only the types "deviation" and "status" are handled. Any other type, or a matching type
     * without its payload, returns null. getType must not be null, because equals is called on it.
     */
    public static RepostEwok createForRepost(DVNTRepostItem repost, ProcessListener menuListener) {
        String type = repost.getType();
        RepostEwok ewok = null;
        if (type.equals("deviation")) {
            DVNTDeviation deviation = repost.getDeviation();
            if(deviation != null) {
                // The cast is needed because the variable is typed as RepostEwok, which has no
                // setMenuListener.
                ewok = new DeviationFullWidthEwok(deviation);
                ((DeviationFullWidthEwok) ewok).setMenuListener(menuListener);
            }

        } else if (type.equals("status")) {
            DVNTUserStatus status = repost.getStatus();
            if(status != null) {
                // The second constructor argument, true, is used only on this repost path;
                // createForStatus uses the one-argument constructor.
                ewok = new StatusEwok(status, true);
                ((StatusEwok) ewok).setMenuListener(menuListener);
            }
        }
        return ewok;
    }

    public static StatusEwok createForStatus(DVNTUserStatus status) {
        return new StatusEwok(status);
    }

    /**
     * The ewok that shows a stream of deviations as a torpedo preview.
     */
    public static DeviationStreamEwok getDisplayableItem(Stream<DVNTDeviationInfo> stream) {
        return new DeviationStreamEwok(stream);
    }

    /**
     * The ewok of a Today page module, by the module's type: a null module gets the NullModuleEwok
     * and a type this app doesn't know the UnknownModuleEwok, neither of which is displayed.
     */
    public static ModuleEwok getDisplayableItem(DVNTCuratedModule module) {
        // Checked first so that a missing module still gets an object back instead of null.
        if (module == null) {
            return new NullModuleEwok();
        }
        // A switch on a null enum throws NullPointerException, so a missing module type has to be
        // caught before the switch.
        if (module.getModuleType() == null) {
            return new UnknownModuleEwok(module);
        }
        switch (module.getModuleType()) {
            case ARTIST:
                return new ArtistModuleEwok(module);
            case COLLECTION:
                return new CollectionModuleEwok(module);
            case DEVIATION:
                return new DeviationModuleEwok(module);
            case EXPLORE:
                return new ExploreModuleEwok(module);
            case FEATURED_VIDEO:
                return new FeaturedVideoModuleEwok(module);
            case JOURNAL:
                return new JournalModuleEwok(module);
            default:
                return new UnknownModuleEwok(module);
        }
    }
}
