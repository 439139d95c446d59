/*
 * Assembles the shared layout for curated modules: a header with the module headline and tappable
 * hashtag chips, stacked above subclass-built content in a vertical container. getModuleView
 * drives the sequence. It calls getModuleContentView before returning, so subclasses can record
 * their preview for handleTitleClick, which the headline's click listener calls. Tag taps record a
 * tracking event and open the tag page. getEventLabel builds a similar label with an optional
 * campaign.
 */
package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;
import com.zenvovio.android.sdk.api.model.DVNTTag;

import me.grantland.widget.AutofitTextView;

public abstract class CuratedModuleEwok implements ModuleEwok {

    protected DVNTCuratedModule module;

    public CuratedModuleEwok(DVNTCuratedModule module) {
        this.module = module;
    }

    @Override
    public View getModuleView(final Activity context, ViewGroup parent, int modulePosition) {
        LinearLayout moduleView = null;
        LayoutInflater inflater = ((LayoutInflater) context
                                     .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        // Both the container and the header are inflated against parent for layout params without
        // being attached. The header is added to the container below, ahead of the content.
        moduleView = (LinearLayout) inflater.inflate(R.layout.empty_linear_container, parent, false);
        LinearLayout header = (LinearLayout) inflater.inflate(R.layout.ewok_today_header, parent, false);

        AutofitTextView titleView = (AutofitTextView) header.findViewById(R.id.item_title);

        LinearLayout tagView = (LinearLayout) header.findViewById(R.id.item_tags);

        // Standard and explore tags go into the same row with no de-duplication, so a name in both
        // lists produces two chips. For example, tags [a] and explore tags [a, b] give #a, #a, #b.
        if (this.module.getTags() != null && !this.module.getTags().isEmpty()) {
            // standard tags
            for (final DVNTTag tag : this.module.getTags()) {
                TextView tagTextView = makeTag(context, tag.getTagName(), modulePosition);
                tagView.addView(tagTextView);
            }
        }

        if (this.module.getExploreTags() != null && !this.module.getExploreTags().isEmpty()) {
            // explore tags
            for (final DVNTTag tag : this.module.getExploreTags()) {
                TextView tagTextView = makeTag(context, tag.getTagName(), modulePosition);
                tagView.addView(tagTextView);
            }
        }

        // hide tag container if it doesn't contain any tags
        if (tagView.getChildCount() == 0) {
            tagView.setVisibility(View.GONE);
        }

        // Built before the title is wired, so any preview reference a subclass stores here exists
        // by the time this method returns. The content's own item_title is hidden because the
        // header's headline replaces it.
        View content = getModuleContentView(context, parent, modulePosition);
        TextView contentTextView = (TextView) content.findViewById(R.id.item_title);
        if (contentTextView != null) {
            contentTextView.setVisibility(View.GONE);
        }

        setUpTitle(titleView);

        moduleView.addView(header);
        moduleView.addView(content);

        return moduleView;
    }

    private void setUpTitle(AutofitTextView titleView) {
        // height in LINES, not pixels
        titleView.setMaxLines(10);
        // minimum text size in SP
        titleView.setMinTextSize(10);
        titleView.setText(this.module.getHeadline());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTitleClick();
            }
        });
    }

    protected abstract void handleTitleClick();

    /**
     * Builds the content view shown below the module header
     */
    public abstract View getModuleContentView(Activity context, ViewGroup parent, int modulePosition);

    protected TextView makeTag(final Activity context, final String name, final int modulePosition) {
        LayoutInflater inflater = ((LayoutInflater) context
                                     .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflated without a parent, so the chip receives the tag row's default layout params when
        // it is added.
        TextView tag = (TextView)inflater.inflate(R.layout.ewok_today_header_tag, null, false);
        tag.setText("#" + name);
        // Widens only the right padding, by 10 pixels, to space chips apart; a right padding of 8
        // becomes 18. The other sides keep the layout's values.
        tag.setPadding(tag.getPaddingLeft(), tag.getPaddingTop(), tag.getPaddingRight() + 10, tag.getPaddingBottom());
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at tap time from the module's current state. The module type is lowercased
                // and left out when null, while position and tag name are always added. The tag
                // page opens after the event is tracked.
                TrackerUtil$EventLabelBuilder label = new TrackerUtil$EventLabelBuilder();
                DVNTCuratedModule.Type type = module.getModuleType();
                if (type != null) {
                    String typeString = type.name().toLowerCase();
                    label.addPair("moduletype", typeString);
                }
                label.addPair("moduleposition", String.valueOf(modulePosition));
                label.addPair("tagname", name);

                TrackerUtil.trackLabeledEvent(context, "todaymodule_tap_tag", label.build());
                NavigationUtils.openTagPage(context, name);
            }
        });
        return tag;
    }

    protected String getEventLabel(int modulePosition) {
        TrackerUtil$EventLabelBuilder label = new TrackerUtil$EventLabelBuilder();

        label.addPair("moduleType", this.module.getModuleType().name().toLowerCase());
        label.addPair("moduleposition", String.valueOf(modulePosition));

        // The campaign is appended only when it is non-null and non-empty; otherwise the label
        // carries just the module type and position.
        String campaign = this.module.getCampaign();
        if (campaign != null && !campaign.isEmpty()) {
            label.addPair("campaign", campaign);
        }

        return label.build();
    }
}
