/*
 * A preview item that wraps one watch recommendation together with its list position and the
 * listener to notify when it is updated. Every instance reports the same fixed id. getStream turns
 * the recommendation's deviations into a static stream obtained through StreamCacher.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StaticStreamLoader;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationItem;

// Referenced classes of package com.zenvovio.android.damobile.util:
//            DefaultDeviationTorpedoPreviewItem

public class WatchReco extends DefaultDeviationTorpedoPreviewItem
{

    public WatchReco(DVNTWatchRecommendationItem dvntwatchrecommendationitem, WatchRecoUpdateListener watchrecoupdatelistener, int position)
    {
        recommendation = dvntwatchrecommendationitem;
        recoListener = watchrecoupdatelistener;
        // The position is stored as given and never updated here.
        this.position = position;
    }

    @Override
    public String getId()
    {
        // The id is a constant shared by every instance, so it cannot tell two recommendations
        // apart.
        return "watch_recommendation";
    }

    public int getPosition()
    {
        return position;
    }

    public WatchRecoUpdateListener getRecoListener()
    {
        return recoListener;
    }

    public DVNTWatchRecommendationItem getRecommendation()
    {
        return recommendation;
    }

    @Override
    public Stream<DVNTDeviation> getStream()
    {
        // Each call makes a new loader keyed by the recommended user's name. Its items are added
        // from the recommendation before the stream is requested.
        StaticStreamLoader staticstreamloader = new StaticStreamLoader("watch_recommendations_deviations_" + recommendation.getUser().getUserName());
        staticstreamloader.addAll(recommendation.getDeviations());
        return StreamCacher.get(staticstreamloader);
    }

    private DVNTWatchRecommendationItem recommendation;
    private WatchRecoUpdateListener recoListener;
    private int position;
}
