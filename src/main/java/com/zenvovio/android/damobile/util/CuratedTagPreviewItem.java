/*
 * Presents one tag as a preview item: the title is the tag name prefixed with '#', the info text
 * names the sponsor only for sponsored tags, and the stream comes from the stream cache keyed by a
 * browse-tag loader for that name. Captions not overridden keep the null defaults of the base
 * class, which also reports the item as private.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIBrowseTagLoader;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTTag;

public class CuratedTagPreviewItem extends DefaultDeviationTorpedoPreviewItem {

    private final DVNTTag tag;

    public CuratedTagPreviewItem(DVNTTag tag) {
        this.tag = tag;

    }

    @Override
    public String getTitle() {
        return "#" + this.tag.getTagName();
    }

    @Override
    public String getInfoText(Context context) {
        // getSponsored returns a Boolean, so the null check comes first to avoid unboxing a null.
        if(this.tag.getSponsored() != null && this.tag.getSponsored()) {
            return context.getString(R.string.secondary_tags_preview_sponsored) + ": " + this.tag.getSponsorName();
        }
        return null;
    }

    @Override
    public String getSubtitle() {
        return new TrackerUtil$EventLabelBuilder().addPair("tagname", this.tag.getTagName()).build();
    }

    @Override
    public String getId() {
        // Every instance returns this same id, whatever its tag.
        return "tag";
    }

    @Override
    public Stream<DVNTDeviation> getStream() {
        // Any deviations bundled with the tag are added to the stream on each call.
        Stream<DVNTDeviation> ds = StreamCacher.get(new APIBrowseTagLoader(this.tag.getTagName()), StreamCacheStrategy.TORPEDO_PREVIEW);
        if (this.tag.getDeviations() != null && !this.tag.getDeviations().isEmpty()) {
            ds.addAll(this.tag.getDeviations());
        }
        return ds;
    }
}
