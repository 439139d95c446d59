/*
 * Wraps one deviation in a full-width feed card. Each constructor builds an inner DeviationEwok
 * from either a bare deviation or the first deviation of a feed item, and that inner ewok supplies
 * the artwork view, type and stream. populateView binds the shared feed header, nests the
 * deviation view in a titled card with a bottom bar, wraps it in a DAFaveView and attaches a
 * long-press menu wired to menuListener. createRepostView builds a smaller variant for reposts,
 * chosen by deviation type. Taps on either form reach createClickListener, which opens a full-view
 * fragment on a one-deviation stream, or on the inner ewok's stream when useBucketStream is true.
 */
package com.zenvovio.android.damobile.view.ewok.decorator;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StaticStreamLoader;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.GalleryType;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.PlaceholderUtil;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.StatusViewHelper;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.DAFaveView;
import com.zenvovio.android.damobile.view.DeviationEwokBottomBarView;
import com.zenvovio.android.damobile.view.LongPressItem;
import com.zenvovio.android.damobile.view.LongPressItem$onSimpleTapListener;
import com.zenvovio.android.damobile.view.ewok.DeviationEwok;
import com.zenvovio.android.damobile.view.ewok.Ewok;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.damobile.view.ewok.RepostEwok;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment$InstanceBuilder;

/**
 * A fullwidth deviation
 */
public class DeviationFullWidthEwok extends WatchFeedItemEwok implements Ewok, RepostEwok {

    /**
     * Built in each constructor and never reassigned; every view and the click listener read the
     * deviation and its type through it.
     */
    final DeviationEwok deviationEwok;
    /**
     * Defaults to false, which makes taps open a stream holding only this deviation at index 0;
     * when true, the inner ewok's own stream and offset are used instead.
     */
    boolean useBucketStream = false;
    /**
     * Set only by the feed-item constructor, so it is null for a card built from a bare deviation,
     * and bindFeedItemHeader then hides the header.
     */
    private DVNTFeedItem feedItem;

    public DeviationFullWidthEwok(DVNTDeviation deviation) {
        deviationEwok = EwokFactory.createForDeviation(deviation);
    }

    public DeviationFullWidthEwok(DVNTFeedItem item) {
        feedItem = item;
        // Only the first deviation of the item is shown; an empty deviation list throws here.
        deviationEwok = EwokFactory.createForDeviation(item.getDeviations().get(0));
    }

    public DeviationEwok getDeviationEwok() {
        return deviationEwok;
    }

    /**
     * The full-width card in a new frame, built as populateView builds it.
     */
    @Override
    public View createView(Activity context, ViewGroup parent) {
        FrameLayout container = new FrameLayout(context);
        populateView(context, parent, container, false);
        return container;
    }

    @Override
    public void populateView(Activity context, ViewGroup parent, ViewGroup container, boolean firstTime) {
        // Set before any inner view is created further down.
        ImageUtils.setGalleryType(GalleryType.FULLWIDTH);

        // When firstTime is false, the container is emptied and refilled with a freshly inflated
        // card layout; when true, the existing children are kept and only rebound. createView
        // passes false, so its new empty frame receives the layout.
        if (!firstTime) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout deviationTile = (LinearLayout) inflater.inflate(R.layout.ewok_deviation_fullwidth, parent, false);

            container.removeAllViews();
            container.addView(deviationTile);
        }

        // Runs on every call and looks up header views by id under the container, so the card
        // layout must already be present.
        bindFeedItemHeader(context, container, feedItem);

        final FrameLayout itemContainer = (FrameLayout) container.findViewById(R.id.watch_item_content);

        // Without a watch_item_content view, only the header is bound.
        if (itemContainer != null) {
            // Cleared first so that repeated populate calls replace the deviation view instead of
            // stacking another one.
            itemContainer.removeAllViews();

            FrameLayout deviationContainer = createContainer(context, deviationEwok.createView(context, parent), parent);

            // long-press listener
            final LongPressItem longPressItem = LongPressItem.attach(deviationContainer.findViewById(R.id.deviation_container), DeviationUtils.createMenuButtons(context, deviationEwok.getDeviation()));

            //faveview
            DAFaveView faveView = new DAFaveView(context);
            faveView.addView(deviationContainer, 0);

            DeviationUtils.updateFaveView(faveView, deviationEwok.getDeviation());
            // Menu choices go through DeviationUtils to menuListener, which is whatever
            // setMenuListener last stored, or null if it was never called.
            longPressItem.setProcessMenuListener(DeviationUtils.createMenuListener(menuListener));

            itemContainer.addView(faveView);
        }
    }

    /**
     * Inflates the titled card frame and puts mainView into its deviation_container at full width
     * and wrapped height, so that clicking this area opens the full view. It then adds a bottom
     * bar and styles the card by type. The parent is used only during inflation, and
     * createRepostView passes null for it.
     */
    private FrameLayout createContainer(final Activity context, View mainView, ViewGroup parent) {
        final FrameLayout containerView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ewok_deviation_fullwidth_container, parent, false);
        FrameLayout container = ButterKnife.findById(containerView, R.id.deviation_container);
        TextView title = ButterKnife.findById(containerView, R.id.deviation_title);
        LinearLayout bottomBarLayout = ButterKnife.findById(containerView, R.id.deviation_bottom_bar_container);

        container.addView(mainView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setOnClickListener(createClickListener(context));

        DVNTDeviation deviation = deviationEwok.getDeviation();

        // Bottom bar
        DeviationEwokBottomBarView deviationEwokBottomBarView = new DeviationEwokBottomBarView(context, deviationEwok);
        deviationEwokBottomBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bottomBarLayout.addView(deviationEwokBottomBarView);

        // Literature and journals hide the title, get a white footer and bottom bar and extra
        // bottom padding; every other type shows the deviation title.
        switch (deviationEwok.getType()) {
            case LITERATURE:
            case JOURNAL:
                title.setVisibility(View.GONE);
                containerView.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.literature_fullwidth_deviation_bottom));
                // Keeps the current left, top and right padding and replaces only the bottom.
                container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), (int) context.getResources().getDimension(R.dimen.literature_fullwidth_deviation_title_topmargin));
                bottomBarLayout.findViewById(R.id.deviation_footer).setBackgroundColor(context.getResources().getColor(R.color.white));
                deviationEwokBottomBarView.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;

            default:
                title.setText(deviation.getTitle());
        }

        return containerView;
    }

    @Override
    public View createRepostView(final Activity context) {
        View repostView;

        // A deleted deviation gets a placeholder showing repost_deleted text instead of any
        // deviation view.
        if (deviationEwok.getDeviation().isDeleted()) {
            repostView = PlaceholderUtil.createPlaceholder((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.string.repost_deleted);
        } else {
            // Created with a null parent because it is placed into a wrapper further down, not
            // into a known parent.
            final View tappableItem = deviationEwok.createView(context, null);
            DVNTDeviation d = deviationEwok.getDeviation();

            switch (deviationEwok.getType()) {
                // Image reposts reuse the full card container around a fave-wrapped image, but
                // hide the footer and use a rounded gray background.
                case IMAGE:
                    DAFaveView faveView = new DAFaveView(context);
                    faveView.setTag(deviationEwok.getDeviation().getId());
                    tappableItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    faveView.addView(tappableItem, 0);
                    DeviationUtils.updateFaveView(faveView, deviationEwok.getDeviation());

                    final View cardcontainer = createContainer(context, faveView, null);
                    final View container = ButterKnife.findById(cardcontainer, R.id.deviation_container);

                    // The long-press menu sits on the image, and simple taps are passed to the
                    // container through callOnClick. The click listener that createContainer
                    // installed there then handles them, so both paths open the same full view.
                    final LongPressItem item = LongPressItem.attach(tappableItem, DeviationUtils.createMenuButtons(context, deviationEwok.getDeviation()));
                    item.setProcessMenuListener(DeviationUtils.createMenuListener(menuListener));
                    item.setSimpleTapListener(new LongPressItem$onSimpleTapListener() {
                        @Override
                        public void onSimpleTap() {
                            container.callOnClick();
                        }
                    });

                    ButterKnife.findById(cardcontainer, R.id.deviation_footer).setVisibility(View.GONE);
                    ViewHelper.setBackground(cardcontainer, context.getResources().getDrawable(R.drawable.background_rounded_gray_repost));
                    repostView = cardcontainer;
                    break;
                // Text reposts get an avatar-and-name header above the text view, all wrapped in a
                // fave view, without the card container or its title and bottom bar.
                case LITERATURE:
                case JOURNAL:
                    LinearLayout itemWithHeader = (LinearLayout) ((LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.view_status_deviationwithheader, null, false);

                    SimpleDraweeView smallDeviationAvatarView = ButterKnife.findById(itemWithHeader, R.id.small_avatar_img);
                    TextView smallDeviationAuthorView = ButterKnife.findById(itemWithHeader, R.id.small_avatar_name);

                    // With no deviation there is no author to show, so both header views are
                    // hidden.
                    if (d == null) {
                        smallDeviationAvatarView.setVisibility(View.GONE);
                        smallDeviationAuthorView.setVisibility(View.GONE);
                    } else {
                        StatusViewHelper.bindUser(context, d.getAuthor(), smallDeviationAvatarView, smallDeviationAuthorView);
                    }

                    // long-press listener
                    final LongPressItem longPressItem = LongPressItem.attach(tappableItem, DeviationUtils.createMenuButtons(context, deviationEwok.getDeviation()));
                    longPressItem.setProcessMenuListener(DeviationUtils.createMenuListener(menuListener));

                    final View touchView = ButterKnife.findById(tappableItem, R.id.literature_touchview);
                    // Color 0 is fully transparent.
                    touchView.setBackgroundColor(0);

                    longPressItem.setSimpleTapListener(new LongPressItem$onSimpleTapListener() {
                        @Override
                        public void onSimpleTap() {
                            // A new listener is built on each tap and handed the touch view. Its
                            // onClick does not read the view it receives.
                            createClickListener(context).onClick(touchView);
                        }
                    });

                    FrameLayout itemContainer = ButterKnife.findById(itemWithHeader, R.id.repost_item_content);
                    itemContainer.addView(tappableItem);

                    DAFaveView fave = new DAFaveView(context);
                    if (d != null) fave.setTag(d.getId());
                    fave.addView(itemWithHeader, 0);
                    DeviationUtils.updateFaveView(fave, deviationEwok.getDeviation());
                    repostView = fave;
                    break;
                default:
                    // Other types use the inner ewok's own full view, with no fave wrapper, menu
                    // or author header.
                    repostView = deviationEwok.createFullView(context);
                    break;
            }
        }

        return repostView;
    }

    /**
     * Builds the tap handler that opens the full-view fragment. It reads useBucketStream when
     * tapped, not when created, so changing the flag later still takes effect for existing
     * listeners.
     */
    final View.OnClickListener createClickListener(final Activity context) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviationEwok != null) {
                    Stream stream;
                    int index = 0;

                    if (!useBucketStream) {
                        DVNTDeviation deviation = deviationEwok.getDeviation();
                        // The key carries the deviation id, so id 123 gives
                        // "staticstreamloader-deviation-123", and the same deviation always maps
                        // to the same key.
                        stream = StreamCacher.get(new StaticStreamLoader(deviation, "staticstreamloader-deviation-" + deviation.getId()));
                    } else {
                        stream = deviationEwok.getStream();
                        index = deviationEwok.getOffset();
                    }

                    TrackerUtil.trackEvent(context, "tap_deviation");

                    final DeviationFullViewFragment deviationFullViewFragment = (DeviationFullViewFragment) new DeviationFullViewFragment$InstanceBuilder()
                            .setStream(stream)
                            .setStreamIndex(index)
                            .build();

                    // The fragment tag is the fixed prefix plus the loader's cache key, so each
                    // stream gets a distinct tag.
                    ScreenFlowManager.replaceFragment(context, deviationFullViewFragment, "deviation_fullview_stream" + stream.getLoader().getCacheKey());
                }
            }
        };
    }
}
