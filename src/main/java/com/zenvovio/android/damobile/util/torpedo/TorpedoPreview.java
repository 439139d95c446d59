/*
 * Shows up to rowLimit lanes of deviation thumbnails taken from a Stream, with a title block that
 * opens the whole collection. The grid is built by populate, which needs both a stream and a
 * non-zero width. populate runs from setDeviationStream, from the first onDraw, and from
 * onDataChanged when the stream reports items. It feeds at most ten items into a
 * PreviewTorpedoDescriptor, takes the lane layout it produces, and adds one horizontal row of
 * pixel-sized item views per lane. Loading, empty and error callbacks replace the grid with a
 * ViewState view. onProcessAction records a fave or unfave in DeviationUtils static fields, which
 * the descriptor applies on the next rebuild.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment$InstanceBuilder;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.ProcessListener;
import com.zenvovio.android.damobile.util.ProcessType;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a grid of images wrapped in a Torpedo layout
 * Note: This is a per device grid fixed size layout
 */
public class TorpedoPreview extends FrameLayout implements Stream.Notifiable, DeviationUtils.ProcessMenuAddable, ProcessListener {
    /**
     * These five fields are filled by the ViewBinder during ButterKnife.bind in the constructor
     * and nulled on unbind.
     */
    @Bind(R.id.torpedo_main_view)
    LinearLayout torpedoMainView;
    @Bind(R.id.torpedo_title)
    TextView torpedoTitle;
    @Bind(R.id.torpedo_sub_title)
    TextView torpedoSubTitle;
    @Bind(R.id.torpedo_detail)
    TextView torpedoDetail;
    @Bind(R.id.title_container)
    View titleContainer;

    /**
     * Package-private so the ThumbnailTapListener in PreviewTorpedoDescriptor can read the stream and
     * set its current index.
     */
    Stream<DVNTDeviation> deviationStream;
    String eventLabel;

    private String headerTitle;
    private String headerSubTitle;
    private String headerImageUrl;
    private String gridTitle;
    private String featuredTag;

    private int borderSize;
    private int maxColumns;
    private int rowLimit;
    private int laneHeight;
    private boolean titleEnabled = true;
    /**
     * Set by onSizeChanged and read by the descriptor constructor; it is 0 until the view has a
     * non-zero size.
     */
    int thumbSize;

    boolean addFaveMark = true;

    /**
     * Makes the first onDraw trigger populate once; later rebuilds come from setDeviationStream or
     * onDataChanged.
     */
    private boolean contentLoaded = false;
    /**
     * Static, so every instance shares it: it is computed once from the screen height and then
     * caps the torpedo height of all previews.
     */
    private static int maxTorpedoWidth = -1;
    private ViewState viewState;
    private ProcessListener processMenuListener;

    public TorpedoPreview(Context context) {
        this(context, null);
    }

    public TorpedoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation and binding must come before setTitle below, which writes to the bound
        // TextViews.
        inflater.inflate(R.layout.views_torpedo_preview, this, true);
        ButterKnife.bind(this);

        initViewState();
        // A FrameLayout skips onDraw by default, and the deferred populate in onDraw depends on it
        // running.
        setWillNotDraw(false);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TorpedoGrid,
                0, 0);

        String title;
        try {
            title = a.getString(R.styleable.TorpedoGrid_torpedo_title);
            borderSize = a.getLayoutDimension(R.styleable.TorpedoGrid_border_size, context.getResources().getDimensionPixelOffset(R.dimen.torpedo_default_border_size));
            maxColumns = a.getInt(R.styleable.TorpedoGrid_max_columns, 2);
            rowLimit = a.getInt(R.styleable.TorpedoGrid_row_limit, 2);
            laneHeight = a.getLayoutDimension(R.styleable.TorpedoGrid_lane_height, Graphics.dpToPx(context, 200));
            titleEnabled = a.getBoolean(R.styleable.TorpedoGrid_title_enabled, true);
        } finally {
            // The TypedArray is recycled in finally, so it is released even if reading an
            // attribute throws.
            a.recycle();
        }

        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size is ignored, which also keeps the division by w below from failing.
        if (w == 0 || h == 0) {
            return;
        }

        // Example: rowLimit 2 and laneHeight 600px give 1200; a 1920px screen caps this at 640;
        // with w 1080, thumbSize = 640*50/1080 = 29 after integer division.
        int torpedoHeight = rowLimit * laneHeight;
        if (maxTorpedoWidth == -1 && !DVNTContextUtils.isContextDead(getContext())) {
            int oneGridAreaHeight = Graphics.getScreenHeight(getContext()) / 3;

            maxTorpedoWidth = oneGridAreaHeight;
        }

        if (maxTorpedoWidth != -1) {
            //Cap the torpedo size at a third of the screen
            torpedoHeight = Math.min(torpedoHeight, maxTorpedoWidth);
        }
        thumbSize = torpedoHeight * 50 / w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //XXX Populate after the view is measured
        if (!contentLoaded) {
            // The flag is set before populate, so if the stream is still null here, a later
            // setDeviationStream must do the population.
            contentLoaded = true;
            populate();
        }
    }

    /**
     * Clears the views and resets properties
     */
    public void reset() {
        torpedoMainView.removeAllViews();
        eventLabel = null;
        headerTitle = null;
        headerSubTitle = null;
        headerImageUrl = null;
        gridTitle = null;
        torpedoTitle.setText(null);
        torpedoSubTitle.setText(null);
        torpedoDetail.setText(null);

        initViewState();
    }

    private void initViewState() {
        viewState = new ViewState();
        viewState.setEmptyMessageRes(R.string.no_data_torpedo);
    }

    @Override
    public void onProcessAction(ProcessType type, String id) {
        // The external listener is notified first; then the id and type are stored for the
        // descriptor to apply on rebuild.
        if (processMenuListener != null) {
            processMenuListener.onProcessAction(type, id);
        }
        DeviationUtils.lastFavoriteId = id;
        DeviationUtils.menuType = type;
    }

    public void setDeviationStream(Stream<DVNTDeviation> deviationStream) {
        this.deviationStream = deviationStream;
        // If the view is not yet measured, this call returns early and the first onDraw populates
        // instead.
        populate();
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public void setHeaderImageURL(String headerImageURL) {
        this.headerImageUrl = headerImageURL;
    }

    public void setHeaderSubTitle(String headerSubTitle) {
        this.headerSubTitle = headerSubTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Attempts to populate the torpedo
     * This will be done after the size of the view is measured and the stream is set
     */
    public void populate() {
        //XXX Can not populate if the width is 0
        if (deviationStream == null || getWidth() == 0) {
            return;
        }
        // Checked before size, so an empty stream shows the empty view instead of starting a
        // load.
        if (deviationStream.isEmpty()) {
            onEmpty();
            return;
        }
        // A stream that is not empty but has no items yet is loaded; this view is the Notifiable,
        // so onDataChanged calls populate again when data arrives.
        if (deviationStream.size() == 0) {
            onLoadStart();
            deviationStream.read(getContext(), this, true);
            return;
        }

        deviationStream.setInvalidate(false);
        torpedoMainView.removeAllViews();
        TorpedoPreview$PreviewTorpedoDescriptor torpedoDescriptor = new TorpedoPreview$PreviewTorpedoDescriptor(this, maxColumns);
        // rowLimit drives the minimum lane count, the lane divisor and the thumbs per lane;
        // balancing stays off while items are added and runs once through requestBalance.
        torpedoDescriptor.setMinLaneCount(rowLimit);
        torpedoDescriptor.setLaneDivisor(rowLimit);
        torpedoDescriptor.setMaxThumbsPerLane(rowLimit);
        torpedoDescriptor.setBalanceEnabled(false);

        List<DVNTDeviation> data = deviationStream.getItems();

        // At most the first ten stream items are offered, and each keeps its stream index i as the
        // position a tap opens.
        int length = Math.min(data.size(), 10);
        for (int i = 0; i < length; i++) {
            DVNTDeviation deviation = data.get(i);
            torpedoDescriptor.tryAdd(new DeviationDescription(deviation, deviationStream.getLoader(), i));
        }
        torpedoDescriptor.requestBalance();

        // Advances once for each non-null thumb across all lanes, including thumbs whose view
        // comes back null.
        int thumbIndex = 0; //used to reference the thumb description in the preview descriptor
        ArrayList<Torpedo.TorpedoLane> torpedoLanes = torpedoDescriptor.getLayout().getLanes();
        // Only the first rowLimit lanes are rendered, even if the layout produced more.
        int limit = Math.min(rowLimit, torpedoLanes.size());
        for (int i = 0; i < limit; i++) {
            Torpedo.TorpedoLane lane = torpedoLanes.get(i);

            LinearLayout laneWrapperLayout = new LinearLayout(getContext());
            // Integer division happens first: a width of 1000, a lane width of 300 and a count of
            // 2 give 3*2 = 6, not 6.67.
            int laneHeight = getWidth() / lane.getWidth() * lane.getCount();
            laneWrapperLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, laneHeight));
            laneWrapperLayout.setOrientation(LinearLayout.HORIZONTAL);
            torpedoMainView.addView(laneWrapperLayout);

            for (Torpedo.TorpedoThumb thumb : lane.getThumbs()) {
                if (thumb != null) {
                    // Thumb widths are on the 50-based scale, so a width of 25 on a 1080px view
                    // gives 540px.
                    int thumbWidth = (int) (thumb.width / 50f * getWidth()); //XXX 50f to take into account 50 crop percentage of grid
                    View itemView = torpedoDescriptor.createItemView(getContext(), thumbWidth, laneHeight, thumbIndex++);
                    if (itemView == null) {
                        continue;
                    }
                    //XXX Add margins to item
                    itemView.setPadding(borderSize / 2, borderSize / 2, borderSize / 2, borderSize / 2);
                    laneWrapperLayout.addView(itemView, new LinearLayout.LayoutParams(thumbWidth, laneHeight));
                }
            }
        }
    }

    public void updateTitleVisibility() {
        // The container hides only when both title and subtitle are GONE; the detail text does not
        // count.
        if (torpedoTitle.getVisibility() == GONE && torpedoSubTitle.getVisibility() == GONE) {
            titleContainer.setVisibility(View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
        }
    }

    public String getTitle() {
        return getTextOf(torpedoTitle);
    }

    public void setTitle(String title) {
        setTextAndVisibility(title, torpedoTitle);
        updateTitleVisibility();
    }

    public TorpedoPreview setFeaturedTag(String tags) {
        this.featuredTag = tags;
        return this;
    }

    public void setGridTitle(String gridTitle) {
        this.gridTitle = gridTitle;
    }

    public String getSubTitle() {
        return getTextOf(torpedoSubTitle);
    }

    public void setSubTitle(String subTitle) {
        setTextAndVisibility(subTitle, torpedoSubTitle);
        updateTitleVisibility();
    }

    public String getDetail() {
        return getTextOf(torpedoDetail);
    }

    public void setTorpedoDetail(String torpedoDetail) {
        setTextAndVisibility(torpedoDetail, this.torpedoDetail);
    }

    private void setTextAndVisibility(String text, TextView textView) {
        // Null or empty text hides the view but leaves its previous text in place.
        if (text == null || text.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private String getTextOf(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return null;
        }
        return textView.getText().toString();
    }

    public int getBorderSize() {
        return borderSize;
    }

    public int getMaxColumns() {
        return maxColumns;
    }

    public int getRowLimit() {
        return rowLimit;
    }

    @Override
    public void onDataChanged() {
        populate();
    }

    @Override
    public void onEmpty() {
        viewState.setState(ViewState.State.EMPTY);
        // The state is always recorded, but the view is rebuilt only if no view tagged with that
        // state is already shown, so repeated calls do not flicker.
        if (findViewWithTag(ViewState.State.EMPTY) != null) {
            return;
        }
        torpedoMainView.removeAllViews();
        View view = ViewState.Helper.getEmptyView(this.getActivity(), null, this, viewState);
        torpedoMainView.addView(applyTorpedoLayout(view));
    }

    @Override
    public void onLoadStart() {
        viewState.setState(ViewState.State.LOADING);
        if (findViewWithTag(ViewState.State.LOADING) != null) {
            return;
        }
        torpedoMainView.removeAllViews();
        View view = ViewState.Helper.getLoadingView(this.getActivity(), null, this);
        torpedoMainView.addView(applyTorpedoLayout(view));
    }

    @Override
    public void onLoadEnd() {
        //DO nothing
    }

    @Override
    public void onError(StreamLoader.ErrorType errorType, String errorMessage) {
        viewState.setState(ViewState.State.ERROR);

        if (findViewWithTag(ViewState.State.ERROR) != null) {
            return;
        }
        torpedoMainView.removeAllViews();
        // The error type and message are stored in viewState under ERROR before the error view is
        // built from it.
        Bundle b = new Bundle();
        b.putSerializable("state_error", errorType);
        b.putString("state_msg", errorMessage);

        viewState.putBundle(ViewState.State.ERROR, b);
        View view = ViewState.Helper.getErrorView(this.getActivity(), null, this, viewState);
        torpedoMainView.addView(applyTorpedoLayout(view));
    }

    private View applyTorpedoLayout(View view) {
        view.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Graphics.dpToPx(getContext(), 200))
        );
        // The 8 is in raw pixels, while the height is 200dp.
        view.setPadding(8, 8, 8, 8);

        return view;
    }

    public void setProcessMenuListener(ProcessListener processMenuListener) {
        this.processMenuListener = processMenuListener;
    }

    public void setAddFaveMark(boolean addFaveMark) {
        this.addFaveMark = addFaveMark;
    }

    public Activity getActivity() {
        // Throws ClassCastException if the view was created with a context that is not an
        // Activity.
        return (Activity) super.getContext();
    }

    @OnClick(R.id.title_container)
    public void onClickTitleContainer() {
        openFullTorpedo();
    }

    public void openFullTorpedo() {
        if (deviationStream == null || deviationStream.getItems().isEmpty()) {
            return;
        }

        // A stream holding exactly one item with nothing more to load opens that deviation
        // directly, not the collection.
        if (deviationStream.getItems().size() == 1 && !deviationStream.hasMore()) {
            DVNTDeviation deviation = deviationStream.get(0);
            NavigationUtils.openDeviation(getActivity(), deviation.getId());
            return;
        }

        TrackerUtil.trackEvent(getActivity(), "tap_collection");

        if (eventLabel != null) {
            TrackerUtil.trackLabeledEvent(getActivity(), "featuredtags_tap_tag_explore", eventLabel);
        }

        String streamKey = String.valueOf(deviationStream.getId());
        String streamTitle = gridTitle != null ? gridTitle : getTextOf(TorpedoPreview.this.torpedoTitle);
        // Null header fields are concatenated as the text "null", so the key still differs for
        // each combination of title and headers.
        String headers = streamTitle + headerTitle + headerSubTitle + headerImageUrl;
        String currentFragmentKey = "open_gallery_title" + streamKey + headers;
        // create the torpedo object

        FullTorpedoFragment fragment = (FullTorpedoFragment) new FullTorpedoFragment$InstanceBuilder()
                .setStream(deviationStream)
                .setTitle(gridTitle != null ? gridTitle : getTextOf(TorpedoPreview.this.torpedoTitle))
                .setDeviationTitle(headerTitle)
                .setDeviationAuthor(headerSubTitle)
                .setDeviationImageSrc(headerImageUrl)
                .setFeaturedTag(featuredTag)
                .setAddFaveMark(addFaveMark)
                .build();

        // The key combines stream id, title and header text, so each distinct collection view gets
        // its own fragment tag.
        ScreenFlowManager.replaceFragment(getActivity(), fragment, currentFragmentKey);
    }
}
