package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A preview of "more like this" for a seed deviation: more from its artist and more from the site.
 */
public class DVNTMoreLikeThisPreviewResults implements Serializable {
    @SerializedName("seed")
    String seed;
    @SerializedName("author")
    DVNTUser author;
    @SerializedName("more_from_artist")
    DVNTDeviation.List moreFromArtist;
    @SerializedName("more_from_da")
    DVNTDeviation.List moreFromDA;

    public String getSeed() {
        return seed;
    }

    public DVNTUser getAuthor() {
        return author;
    }

    public DVNTDeviation.List getMoreFromArtist() {
        return moreFromArtist;
    }

    public DVNTDeviation.List getMoreFromDA() {
        return moreFromDA;
    }
}
