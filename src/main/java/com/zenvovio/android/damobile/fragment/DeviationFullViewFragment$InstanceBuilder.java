/*
 * Collects the options for opening the deviation full view and turns them into a
 * DeviationFullViewFragment whose arguments carry them. Callers chain the setters, each of which
 * returns the builder, and create hands off to buildFragment. buildFragment writes every field
 * into the bundle it receives under the fragment's PARAMETER_ keys and attaches that bundle as the
 * fragment's arguments. The fragment reads these keys in onCreateView to choose which source to
 * load and which index and tab to open.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.deviation.DeviationPanelTab;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

@SuppressWarnings("unused")
public class DeviationFullViewFragment$InstanceBuilder extends HomeBaseFragment.HomeFragmentInstanceBuilder<Fragment, DeviationFullViewFragment$InstanceBuilder>
{

    //index in the provided stream
    private int streamIndex;

    private DeviationPanelTab initialTab;

    /**
     * Ads stay on unless a caller turns them off; the flag ends up in the ad controller the
     * fragment creates for each view.
     */
    private boolean adEnabled = true;

    private String notificationCommentId;
    private String deviationId;
    private String embeddedContainer;

    private StreamLoader<DVNTDeviation> streamLoader;

    @Override
    protected Fragment create(Bundle savedInstanceState) {
        return buildFragment(savedInstanceState);
    }

    /**
     * Only the stream's loader is kept, because the fragment looks the stream up again from
     * StreamCacher with that loader; setStream and setStreamLoader therefore overwrite the same
     * field.
     */
    public DeviationFullViewFragment$InstanceBuilder setStream(Stream<DVNTDeviation> stream) {
        this.streamLoader = stream.getLoader();
        return this;
    }

    public DeviationFullViewFragment$InstanceBuilder setEmbeddedContainer(String container) {
        this.embeddedContainer = container;
        return this;
    }

    public DeviationFullViewFragment$InstanceBuilder setDeviationId(String deviationId) {
        this.deviationId = deviationId;
        return this;
    }

    public DeviationFullViewFragment$InstanceBuilder setStreamLoader(StreamLoader<DVNTDeviation> loader) {
        this.streamLoader = loader;
        return this;
    }

    public DeviationFullViewFragment$InstanceBuilder setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
        return this;
    }

    public DeviationFullViewFragment$InstanceBuilder setInitialTab(DeviationPanelTab initialTab) {
        this.initialTab = initialTab;
        return this;
    }

    public DeviationFullViewFragment$InstanceBuilder setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
        return this;
    }

    public DeviationFullViewFragment$InstanceBuilder setNotificationCommentId(String commentId) {
        this.notificationCommentId = commentId;
        return this;
    }

    /**
     * Fields never set are written with their defaults: index 0, and a null tab, loader, ids and
     * container. A non-null embedded container or deviation id makes the fragment ignore the
     * loader.
     */
    protected DeviationFullViewFragment buildFragment(Bundle savedInstanceState) {
        DeviationFullViewFragment fragment = new DeviationFullViewFragment();
        Bundle args = savedInstanceState;

        args.putInt(DeviationFullViewFragment.PARAMETER_STREAM_INDEX, streamIndex);
        args.putSerializable(DeviationFullViewFragment.PARAMETER_INITIAL_TAB, initialTab);
        args.putSerializable(DeviationFullViewFragment.PARAMETER_STREAM_LOADER, streamLoader);
        args.putSerializable(DeviationFullViewFragment.PARAMETER_INITIAL_AD_ENABLED, adEnabled);
        args.putString(DeviationFullViewFragment.PARAMETER_DEVIATION_ID , deviationId);
        args.putString(DeviationFullViewFragment.PARAMETER_NOTIFICATION_COMMENT_ID, notificationCommentId);
        args.putString(DeviationFullViewFragment.PARAMETER_EMBEDDED_CONTAINER, embeddedContainer);

        fragment.setArguments(args);

        return fragment;
    }
}
