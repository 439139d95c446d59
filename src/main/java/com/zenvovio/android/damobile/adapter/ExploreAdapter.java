/*
 * Backs the explore list: each tag becomes a row that previews its deviations, and an optional
 * explanation header can sit above them at position 0. Whether the header shows is kept in default
 * SharedPreferences under explanation_explore_visible. getCount, getItemViewType and getView each
 * read it afresh, so all three agree on the one-row offset. Dismissing the header writes false and
 * calls notifyDataSetChanged, which drops the count by one and moves every tag up a row. Tag rows
 * keep their views in a TorpedoViewHolder stored as the view's tag, and each bind gives the
 * preview a new DeviationTorpedoAdapter.
 */
package com.zenvovio.android.damobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIBrowseTagLoader;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;
import com.zenvovio.android.damobile.view.TorpedoPreview;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;
import com.zenvovio.android.sdk.api.model.DVNTTag;

import me.grantland.widget.AutofitTextView;

public class ExploreAdapter extends ArrayAdapter<DVNTTag> {

    /**
     * getItemViewType returns these ordinals, so the header is 0 and a tag row is 1; the two
     * constants match getViewTypeCount.
     */
    private enum RowTypes {
        EXPLANATION_HEADER, TORPEDO,
    }

    /**
     * The resource id is 0 because getView inflates its own layouts and never uses ArrayAdapter's
     * default view.
     */
    public ExploreAdapter(Context context) {
        super(context, 0);
    }

    /**
     * The constructor takes any Context, but this cast needs an Activity, so callers must pass
     * one.
     */
    @Override
    public Activity getContext() {
        return (Activity) super.getContext();
    }

    /**
     * No row is enabled as a list item; clicks are handled only by the listeners set on views
     * inside the rows.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * With the header on, position 0 gives EXPLANATION_HEADER and position 1 gives TORPEDO; once
     * the header is dismissed, position 0 also gives TORPEDO.
     */
    @Override
    public int getItemViewType(int position) {
        boolean explanationPreference = isExplanationHeaderActive();
        return explanationPreference && position == 0 ? RowTypes.EXPLANATION_HEADER.ordinal() : RowTypes.TORPEDO.ordinal();
    }

    /**
     * Defaults to true, so the header shows until the user dismisses it.
     */
    private boolean isExplanationHeaderActive() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        return preferences.getBoolean("explanation_explore_visible", true);
    }

    /**
     * apply updates the in-memory preferences at once, so the reads that follow
     * notifyDataSetChanged already see false.
     */
    private void updateExplanationHeaderPreference(boolean isExplanationVisible) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("explanation_explore_visible", isExplanationVisible);
        editor.apply();
    }

    /**
     * For example, 5 tags give 6 rows while the header shows, and 5 after it is dismissed.
     */
    @Override
    public int getCount() {
        // One row per tag, plus the explanation header when it is shown.
        return super.getCount() + (isExplanationHeaderActive() ? 1 : 0);
    }

    /**
     * Must equal the number of RowTypes constants so the list recycles header and tag views
     * separately.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (getItemViewType(position) == RowTypes.EXPLANATION_HEADER.ordinal()) {
            // A recycled header view already has its text, dismiss listener and padding, so they
            // are set only when the view is first inflated.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.discovery_explanation_header, parent, false);
                TextView explanationText = (TextView) convertView.findViewById(R.id.explanation_text);
                explanationText.setText(getContext().getString(R.string.explanation_explore));
                // Dismissing saves false before notifying, so the redraw counts one row fewer and
                // reads every tag one position earlier.
                convertView.findViewById(R.id.explanation_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateExplanationHeaderPreference(false);
                        notifyDataSetChanged();
                    }
                });
                // The header's top padding becomes the indicator bar height, in place of the
                // layout's own top padding.
                int padding = (int) getContext().getResources().getDimension(R.dimen.standard_indicator_bar_height);
                convertView.setPadding(convertView.getPaddingLeft(),
                        padding,
                        convertView.getPaddingRight(),
                        convertView.getPaddingBottom());
            }
        } else {
            if (getCount() > 0) {
                if (convertView == null) {
                    convertView = vi.inflate(R.layout.explore_item, parent, false);
                    // The holder goes into the view's tag, so a recycled row reuses its bound
                    // fields and its recorded paddingTop.
                    TorpedoViewHolder holder = new TorpedoViewHolder(convertView);
                    convertView.setTag(holder);
                }

                TorpedoViewHolder holder = (TorpedoViewHolder) convertView.getTag();

                //If explanation view is active all items will be with offset of 1
                //subtracting that from position so that getItem works correctly
                if (position > 0 && isExplanationHeaderActive()) {
                    position -= 1;
                }
                // Reset before rebinding, because the holder may come from a recycled row that
                // showed another tag.
                holder.torpedoPreview.reset();

                // With the header on, list position 1 reads tag 0 here; with it off, position 0
                // reads tag 0.
                final DVNTTag tag = getItem(position);

                final String tagName = tag.getTagName();
                final String streamId = "explore_grid_" + tagName;

                Stream<DVNTDeviationInfo> deviationStream = StreamCacher.get(new APIBrowseTagLoader(tagName));
                // Deviations that came with the tag are added to the cached stream only when the
                // list is non-null and non-empty; this runs on every bind of the row.
                if (tag.getDeviations() != null && !tag.getDeviations().isEmpty()) {
                    deviationStream.addAll(tag.getDeviations());
                }

                // For a tag named art this gives "#art", used for both the preview title and the
                // row title.
                final String tagTitle = "#" + tagName;
                holder.torpedoPreview.setTitle(tagTitle);
                DeviationTorpedoAdapter adapter = new DeviationTorpedoAdapter(getContext(), deviationStream, holder.torpedoPreview, null, null, null);
                String eventLabel = "";
                // The label carries a single pair, tagname, so events from this preview are tied
                // to the tag.
                eventLabel = new TrackerUtil$EventLabelBuilder().addPair("tagname", tagName).build();
                adapter.setEventLabel(eventLabel);
                holder.torpedoPreview.setAdapter(adapter);

                holder.title.setText(tagTitle);
                // The final copy lets the anonymous listener reach the holder; each bind replaces
                // the previous listener.
                final TorpedoViewHolder clickHolder = holder;
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickHolder.torpedoPreview.openGallery();
                    }
                });

                // getSponsored returns a Boolean that may be null; null counts as not sponsored,
                // and the null check prevents an unboxing failure.
                Boolean sponsored = tag.getSponsored();
                if (sponsored != null && sponsored) {
                    // Shows the sponsored_by string, a colon and the sponsor name, and makes the
                    // line visible again on a recycled row that had hidden it.
                    holder.sponsor.setText(getContext().getString(R.string.sponsored_by) + ": " + tag.getSponsorName());
                    holder.sponsor.setVisibility(View.VISIBLE);
                } else {
                    holder.sponsor.setVisibility(View.GONE);
                }

                // The id is "explore_grid_" plus the tag name, for example explore_grid_art.
                holder.setId(streamId);

                //Pad first item but not if explanation row is active; a recycled row gets its own top padding back
                if (position == 0 && !isExplanationHeaderActive()) {
                    int padding = (int) getContext().getResources().getDimension(R.dimen.standard_indicator_bar_height);
                    convertView.setPadding(convertView.getPaddingLeft(),
                            padding,
                            convertView.getPaddingRight(),
                            convertView.getPaddingBottom());
                } else {
                    convertView.setPadding(convertView.getPaddingLeft(), holder.paddingTop, convertView.getPaddingRight(), convertView.getPaddingBottom());
                }
            }
        }
        return convertView;
    }

    /**
     * Holds one tag row's views, bound by the injector in the constructor, plus the row's stream
     * id.
     */
    static class TorpedoViewHolder {
        @Bind(R.id.item_title)
        AutofitTextView title;
        @Bind(R.id.expore_item_grid)
        TorpedoPreview torpedoPreview;
        @Bind(R.id.explore_item_sponsor)
        TextView sponsor;

        /**
         * Set to the row's stream id on each bind.
         */
        protected String id;

        /** The row's top padding as inflated, before any first-row padding. */
        final int paddingTop;

        public TorpedoViewHolder(View view) {
            ExploreAdapter$TorpedoViewHolder$$ViewInjector.inject(ButterKnife.Finder.VIEW, this, view);
            paddingTop = view.getPaddingTop();
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
