/*
 * Provides the DEVIATION_PREVIEW row type: createViewHolder inflates a TorpedoPreview inside a
 * plain holder, and bindViewHolder copies one item's values onto that view through its setters.
 */
package com.zenvovio.android.damobile.view.gom.preview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DeviationTorpedoPreviewItem;
import com.zenvovio.android.damobile.util.torpedo.TorpedoPreview;
import com.zenvovio.android.damobile.view.gom.Gom;
import com.zenvovio.android.damobile.view.gom.GomType;

public class DeviationPreviewGom implements Gom<DeviationTorpedoPreviewItem, RecyclerView.ViewHolder>
{
    @Override
    public GomType getType()
    {
        return GomType.DEVIATION_PREVIEW;
    }

    @Override
    public void bindViewHolder(Context context, DeviationTorpedoPreviewItem item, RecyclerView.ViewHolder viewHolder)
    {
        // The cast holds only for holders made by createViewHolder; any other item view throws
        // ClassCastException.
        TorpedoPreview preview = (TorpedoPreview) viewHolder.itemView;
        // Runs before the setters because RecyclerView reuses holders that showed earlier items.
        preview.reset();
        preview.setTitle(item.getTitle());

        preview.setGridTitle(item.getThumbnailUrl());
        preview.setSubTitle(item.getSizeLabel());
        preview.setFeaturedTag(item.getId());
        preview.setEventLabel(item.getSubtitle());
        preview.setTorpedoDetail(item.getInfoText(context));
        preview.setDeviationStream(item.getStream());

        preview.setHeaderTitle(item.getDateText());
        preview.setHeaderSubTitle(item.getFooterText());
        preview.setHeaderImageURL(item.getBadgeText());

        preview.setAddFaveMark(item.isPrivate());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself; the layout's root must
        // be a TorpedoPreview for the cast.
        TorpedoPreview preview = (TorpedoPreview) inflater.inflate(R.layout.torpedo_preview_layout, parent, false);
        // The body is empty because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(preview)
        {
        };
    }
}
