/*
 * Wraps an existing list item's view in a layout that adds a bottom bar with a title and a menu,
 * for items whose data is a DeviationDescription. createViewHolder inflates the bar layout, moves
 * the wrapped holder's item view into its item_container, and returns a holder over both views.
 * bind then casts the holder and the data and fills the bar. Literature and journal deviations
 * hide the title and add bottom padding to the wrapped view. Every other type shows the title and
 * sets that padding to zero.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

public class DeviationBottomBarDecoratorGom implements DecoratorGom {

    @Override
    public Class<DeviationDescription> getDataClass() {
        return DeviationDescription.class;
    }

    @Override
    public void bind(Context context, DecoratorViewHolder holder, Object data) {
        // Both casts are unchecked, so a holder not made by createViewHolder, or data of another
        // type, throws ClassCastException here.
        bindDeviation(context, (DeviationBottomBarViewHolder)holder, (DeviationDescription) data);
    }

    @Override
    public DecoratorViewHolder createViewHolder(Context parent, ViewGroup container, RecyclerView.ViewHolder wrappedHolder) {
        return inflateViewHolder(parent, container, wrappedHolder);
    }

    public DeviationBottomBarViewHolder inflateViewHolder(Context parent, ViewGroup container, RecyclerView.ViewHolder wrappedHolder) {
        View v = LayoutInflater.from(parent).inflate(R.layout.list_item_deviation_bottombar, container, false);
        // Index 0 puts the wrapped view before any existing children of the FrameLayout, so it is
        // drawn beneath them; addView throws if the wrapped view still has a parent.
        ButterKnife.<FrameLayout>findById(v, R.id.item_container).addView(wrappedHolder.itemView, 0);

        return new DeviationBottomBarViewHolder(wrappedHolder, v);
    }

    public void bindDeviation(Context context, DeviationBottomBarViewHolder holder, DeviationDescription data) {
        DVNTDeviation deviation = data.getDeviation();
        // The menu is given the description on every bind, so a recycled holder never keeps the
        // previous item's menu target.
        holder.bottomBarMenu.setDeviationDescription(data);

        View v = holder.getWrappedHolder().itemView;
        switch (DeviationUtils.getDeviationType(deviation)) {
            case LITERATURE:
            case JOURNAL:
                // Text-based deviations hide the title and pad the wrapped item instead
                holder.title.setVisibility(View.GONE);

                // getDimension returns pixels as a float, which the cast truncates.
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), (int) context.getResources().getDimension(R.dimen.feed_item_default_padding));
                break;
            default:
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(deviation.getTitle());

                // Both branches set the bottom padding, because recycled holders would otherwise
                // keep padding left by an earlier literature or journal bind.
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
                break;
        }
    }
}
