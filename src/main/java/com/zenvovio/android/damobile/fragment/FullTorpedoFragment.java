package com.zenvovio.android.damobile.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.activity.MainTab;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.torpedo.TorpedoAdapter;
import com.zenvovio.android.damobile.util.torpedo.TorpedoItemDecoration;
import com.zenvovio.android.damobile.util.torpedo.TorpedoLayout;
import com.zenvovio.android.damobile.util.torpedo.TorpedoRecyclerView;
import com.zenvovio.android.damobile.util.torpedo.TorpedoUtils;
import com.zenvovio.android.damobile.util.tourhelper.TapAndHoldTourHelper;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.damobile.view.RefreshListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Full-screen browser over a deviation stream. All of its setup comes from the argument bundle
 * built by FullTorpedoFragment$InstanceBuilder, so getArguments() must not be null.
 */
public class FullTorpedoFragment extends HomeBaseFragment {
    @Bind(R.id.torpedo_layout)
    TorpedoLayout torpedoLayout;
    @Bind(R.id.torpedo_rv)
    TorpedoRecyclerView torpedoRecyclerView;
    @Bind(R.id.torpedo_header_ll)
    LinearLayout header;
    @Bind(R.id.torpedo_header_image)
    SimpleDraweeView headerImage;
    @Bind(R.id.torpedo_header_title)
    TextView headerTitle;
    @Bind(R.id.torpedo_header_author)
    TextView headerAuthor;

    protected Stream<DVNTDeviation> stream;

    private TapAndHoldTourHelper tourHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stream is fetched from StreamCacher by its serialized loader rather than created
        // here, so "stream_loader" must be present in the arguments.
        this.stream = StreamCacher.get(
                (StreamLoader) getArguments().getSerializable("stream_loader"),
                StreamCacheStrategy.BROWSE_PAGE);
        // Rewinds to the first item on every creation, even if the cached stream was left at
        // another position.
        this.stream.setSavedIndex(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final LinearLayout rootView = (LinearLayout)inflater.inflate(R.layout.fragment_full_torpedo,
                container, false);
        ButterKnife.bind(this, rootView);

        Bundle args = getArguments();

        torpedoRecyclerView.addItemDecoration(new TorpedoItemDecoration(getActivity()));

        final TorpedoAdapter adapter = new TorpedoAdapter(torpedoRecyclerView, stream);
        // When the argument is absent, the fave mark animation is on.
        adapter.setAnimated(args.getBoolean("add_fave_mark", true));
        torpedoRecyclerView.setAdapter(adapter); // init torpedo adapter
        // This is called after setAdapter so that the recycler view is attached when the count is
        // reported.
        adapter.notifyItemCountChanged();

        torpedoLayout.setIsFromDeepLink(args.getBoolean("is_deep_link", false));

        // One notifiable is shared by the first load, endless scroll and refresh, so all three
        // report to the same torpedoLayout.
        final TorpedoUtils.TorpedoNotifiable notifiable = new TorpedoUtils.TorpedoNotifiable(torpedoLayout);
        stream.read(getActivity(), notifiable);

        TorpedoUtils.TorpedoEndlessScrollListener es = new TorpedoUtils.TorpedoEndlessScrollListener(stream, getActivity());
        es.setNotifiable(notifiable);

        int offset = getResources().getInteger(R.integer.endless_scroll_offset);
        torpedoRecyclerView.setEndlessScroll(offset, es);

        torpedoLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh can fire after the activity has gone, so it returns without loading.
                if (DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }

                notifiable.setShowLoading(false);

                // The adapter is reset before the forced reload so old items are cleared before
                // new results arrive through the notifiable.
                adapter.reset();

                stream.read(getActivity(), notifiable, true);
            }
        });

        // A missing "type" is tracked under a fixed placeholder section instead of null.
        String subsection = args.getString("type");
        MobileLava.getInstance().track(
                new UxTopicEventCreator()
                        .withSection(subsection == null ? "unknwown" : subsection)
                        .withAction("page")
                        .build());

        setupToolbar();

        // Activity *must* be a BaseActivity for this fragment to be used.
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title is optional. Without it, no title is set here.
        String actionBarTitle = args.getString("title");

        if (actionBarTitle != null) {
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(actionBarTitle);
        }

        // The header shows only when "deviation_title" is given. Author and image may still be
        // null.
        if (args.getString("deviation_title") != null) {
            updateHeader(
                    args.getString("deviation_title"),
                    args.getString("deviation_author"),
                    args.getString("deviation_image_src")
            );
        } else {
            header.setVisibility(View.GONE);
        }

        // The tour runs only until it has been done once. Otherwise tourHelper stays null, which
        // onDestroyView checks for.
        if (!TapAndHoldTourHelper.hasDoneTour(getActivity())) {
            // Create the tap and hold tour.
            tourHelper = new TapAndHoldTourHelper(getActivity(), 2131689752);
            tourHelper.startTour(rootView, getToolTipLayout());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound view fields are null. See the unbind method of the view binder.
        ButterKnife.unbind(this);

        // Dismisses a tour that is still showing so it does not outlive the view. Clearing the
        // field lets the next onCreateView start fresh.
        if (tourHelper != null) {
            tourHelper.dismissTour();
            tourHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Called when option item clicked
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like Back. The item still goes on to super afterwards.
                getActivity().onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected MainTab getBottomBarButton() {
        return MainTab.NOOP;
    }

    /**
     * Updates the header view
     * @param title The header title
     * @param author The header author
     * @param imageSrc The header image, optional
     */
    protected void updateHeader(String title, String author, String imageSrc) {
        this.headerTitle.setText(title);
        this.headerAuthor.setText(author);
        if (imageSrc != null) {
            ImageUtils.loadUri(headerImage, Uri.parse(imageSrc));
        } else {
            this.header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.header.setWeightSum(2);
            this.headerImage.setVisibility(View.GONE);
        }
    }
}
