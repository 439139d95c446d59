/*
 * Builds the scrolling list of related-deviation modules shown for a deviation. Each module is a
 * PivotModuleInfo that pairs a heading and a tracking name with its own deviation loader. The
 * order is an optional module for the challenge the deviation entered, then more from the artist,
 * then more like this. The modules are collected in a static loader, turned into a stream by
 * StreamCacher and shown through a DeviationPivotAdapter.
 */
package com.zenvovio.android.damobile.view.deviationtab;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIChallengeEntryLoader;
import com.zenvovio.android.damobile.stream.loader.APIMoreFromThisArtistLoader;
import com.zenvovio.android.damobile.stream.loader.APIMoreLikeThisLoader;
import com.zenvovio.android.damobile.stream.loader.StaticStreamLoader;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.view.DAStateRecyclerView;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

public class PivotLayout extends DAStateRecyclerView {
    public PivotLayout(Context context, DVNTDeviation deviation) {
        super(context);

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Adds the shared horizontal padding on top of any existing left and right padding,
        // leaving top and bottom unchanged.
        setPadding(getPaddingLeft() + (int) getResources().getDimension(R.dimen.deviation_activity_common_horizontal_padding),
                getPaddingTop(),
                getPaddingRight() + (int) getResources().getDimension(R.dimen.deviation_activity_common_horizontal_padding),
                getPaddingBottom());
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setVerticalFadingEdgeEnabled(true);
        // The 75dp vertical fading edge softens the list where content scrolls past the top and
        // bottom.
        setFadingEdgeLength(Graphics.dpToPx(context, 75));

        String deviationId = deviation.getId();

        // Appending the deviation id gives each deviation's static loader a distinct name.
        StaticStreamLoader loader = new StaticStreamLoader("deviation_pivot" + deviationId);

        // The challenge module is added first, and only when the deviation is a challenge entry.
        // Its heading joins the more-from text with the challenge title.
        if (deviation.getChallengeEntry() != null) {
            loader.add(new PivotModuleInfo(context, deviation, new APIChallengeEntryLoader(deviation.getChallengeEntry().getChallengeDeviationId()), "more_from_cahllenge", context.getString(R.string.more_from) + deviation.getChallengeEntry().getChallengeTitle()));
        }

        loader.add(new PivotModuleInfo(context, deviation, new APIMoreFromThisArtistLoader(deviationId), "more_from_this_artist", getResources().getString(R.string.more_from_artist)));
        loader.add(new PivotModuleInfo(context, deviation, new APIMoreLikeThisLoader(deviationId, null), "more_like_this", getResources().getString(R.string.more_like_this)));

        // The adapter is given the stream that StreamCacher returns for this loader, not a freshly
        // built stream.
        setAdapter(new DeviationPivotAdapter(StreamCacher.get(loader)));
    }
}
