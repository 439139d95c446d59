/*
 * The holder for the daily-deviation frame: it keeps the wrapped inner holder through its base
 * class and binds the frame's header, comment and user-info views from the frame view.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class DailyDeviationInfoViewHolder extends DecoratorViewHolder {
    @Bind(R.id.dd_header) public TextView ddHeader;
    @Bind(R.id.dd_comment_container) public ViewGroup ddCommentContainer;
    @Bind(R.id.dd_comment) public TextView commentView;
    @Bind(R.id.dd_user_info_container) public ViewGroup ddUserInfoContainer;
    @Bind(R.id.dd_suggester) public TextView suggesterView;
    @Bind(R.id.dd_featurer) public TextView featurerView;

    /**
     * view is the inflated frame, which the base class uses as this holder's itemView; viewHolder
     * is the inner row that the frame wraps.
     */
    public DailyDeviationInfoViewHolder(RecyclerView.ViewHolder viewHolder, View view) {
        super(viewHolder, view);
        ButterKnife.bind(this, view);
    }
}
