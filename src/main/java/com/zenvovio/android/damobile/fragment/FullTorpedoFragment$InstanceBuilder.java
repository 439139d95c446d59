package com.zenvovio.android.damobile.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

/**
 * A utility class to construct the fragment and set arguments
 * These are the args the fragment requires:
 * -> stream_loader: The loader of the stream to browse
 * -> title: The action bar title (optional)
 * -> deviation_title: The header title (optional)
 * -> deviation_author: The header author (optional)
 * -> deviation_image_src: The header image (optional)
 * -> add_fave_mark: Whether to show the little animated star thing
 * -> is_deep_link: Set to true if loaded via a deep link.
 * -> type: The section type used for tracking (optional)
 */
public class FullTorpedoFragment$InstanceBuilder extends HomeBaseFragment.HomeFragmentInstanceBuilder<Fragment, FullTorpedoFragment$InstanceBuilder> {

    @Override
    protected Fragment create(Bundle args) {
        // Goes through createFragment so that a subclass can override it to return its own
        // fragment type.
        return createFragment(args);
    }

    public FullTorpedoFragment$InstanceBuilder setStream(Stream<DVNTDeviation> stream) {
        // Only the stream's loader is stored, not the stream. The fragment gets the stream again
        // through StreamCacher, so the loader must be Serializable.
        args.putSerializable("stream_loader", stream.getLoader());
        return this;
    }

    public FullTorpedoFragment$InstanceBuilder setTitle(String title) {
        args.putString("title", title);
        return this;
    }

    public FullTorpedoFragment$InstanceBuilder setDeviationTitle(String deviationTitle) {
        args.putString("deviation_title", deviationTitle);
        return this;
    }

    public FullTorpedoFragment$InstanceBuilder setDeviationAuthor(String deviationauthor) {
        args.putString("deviation_author", deviationauthor);
        return this;
    }

    public FullTorpedoFragment$InstanceBuilder setDeviationImageSrc(String deviationImageSrc) {
        args.putString("deviation_image_src", deviationImageSrc);
        return this;
    }

    public FullTorpedoFragment$InstanceBuilder setFeaturedTag(String featuredTag) {
        args.putString("featured_tag", featuredTag);
        return this;
    }

    public FullTorpedoFragment$InstanceBuilder setDeepLink(boolean isDeepLink) {
        // If this is never called, the fragment reads false.
        args.putBoolean("is_deep_link", isDeepLink);
        return this;
    }

    public FullTorpedoFragment$InstanceBuilder setAddFaveMark(boolean addFaveMark) {
        // If this is never called, the fragment reads true.
        args.putBoolean("add_fave_mark", addFaveMark);
        return this;
    }

    public FullTorpedoFragment$InstanceBuilder setType(String type) {
        args.putString("type", type);
        return this;
    }

    protected FullTorpedoFragment createFragment(Bundle args) {
        FullTorpedoFragment fragment = new FullTorpedoFragment();
        // Passing the values as arguments, not fields, lets them survive when the system recreates
        // the fragment.
        fragment.setArguments(args);

        return fragment;
    }

}
