/*
 * Wraps a deviation row in a daily-deviation frame and fills it in. createViewHolder inflates the
 * frame, places the inner row's view inside it and returns a holder that keeps the inner holder.
 * bind later casts the holder and data to their concrete types and shows or hides the date header,
 * the comment and the giver and suggester lines, depending on the item. Both must see holders made
 * by this class and items of the class that getDataClass reports.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.TodayDailyDeviationItem;
import com.zenvovio.android.sdk.api.model.DVNTAbstractDeviation;

import org.jsoup.Jsoup;

public class DailyDeviationInfoDecoratorGom implements DecoratorGom {
    @Override
    public void bind(Context context, DecoratorViewHolder holder, Object data) {
        // These casts throw if another holder or data type is passed; a caller can use
        // getDataClass to filter the data first.
        bindItem(context, (DailyDeviationInfoViewHolder) holder, (TodayDailyDeviationItem) data);
    }

    @Override
    public DecoratorViewHolder createViewHolder(Context context, ViewGroup parent, RecyclerView.ViewHolder viewHolder) {
        return inflateViewHolder(context, parent, viewHolder);
    }

    public DailyDeviationInfoViewHolder inflateViewHolder(Context context, ViewGroup parent, RecyclerView.ViewHolder viewHolder) {
        View v = LayoutInflater.from(context).inflate(R.layout.deviation_dd_info, parent, false);
        FrameLayout decoratedView = ButterKnife.findById(v, R.id.deviation_item_decorated_view);
        // The inner item view becomes a child of the frame, so it must have no parent yet, or
        // addView throws.
        decoratedView.addView(viewHolder.itemView);
        return new DailyDeviationInfoViewHolder(viewHolder, v);
    }

    public void bindItem(Context context, DailyDeviationInfoViewHolder holder, TodayDailyDeviationItem item) {
        DVNTAbstractDeviation.DVNTDailyDeviation dd = item.getDeviation().getDailyDeviation();
        // Every branch sets visibility both ways, so a recycled holder never keeps a header or
        // line left visible from an earlier item.
        if (item.isPrimary()) {
            holder.ddHeader.setVisibility(View.VISIBLE);
            holder.ddHeader.setText(item.getFormattedDate());
        } else {
            holder.ddHeader.setVisibility(View.GONE);
        }
        // With no daily-deviation record, the comment and user containers are hidden, and the text
        // views inside them keep whatever they held before.
        if (dd == null) {
            holder.ddCommentContainer.setVisibility(View.GONE);
            holder.ddUserInfoContainer.setVisibility(View.GONE);
        } else {
            holder.ddCommentContainer.setVisibility(View.VISIBLE);
            holder.ddUserInfoContainer.setVisibility(View.VISIBLE);
            // The body is parsed as HTML and only its text is kept, so tags are dropped and
            // entities become characters.
            holder.commentView.setText(Jsoup.parse(dd.getBody()).text());
            // When there is no giver, featurerView is hidden.
            if (dd.getGiver() != null) {
                holder.featurerView.setVisibility(View.VISIBLE);
                setLabeledText(holder.featurerView, context.getString(R.string.feature_verb), dd.getGiver().getUserName());
            } else {
                holder.featurerView.setVisibility(View.GONE);
            }
            if (dd.getSuggester() != null) {
                holder.suggesterView.setVisibility(View.VISIBLE);
                setLabeledText(holder.suggesterView, context.getString(R.string.suggester_verb), dd.getSuggester().getUserName());
            } else {
                holder.suggesterView.setVisibility(View.GONE);
            }
        }
    }


    private void setLabeledText(TextView view, String label, String text) {
        // For a label of 2 chars, the label span covers indexes 0 to 2 in normal style; the bold
        // span starts at 3, skipping the joining space, and runs to the end, so only the name
        // appears bold.
        SpannableStringBuilder sb = new SpannableStringBuilder(label + " " + text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        sb.setSpan(normalSpan, 0, label.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(boldSpan, label.length() + 1, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(sb);
    }

    @Override
    public Class<TodayDailyDeviationItem> getDataClass() {
        return TodayDailyDeviationItem.class;
    }
}
