/*
 * Holds the views of one journal row in a RecyclerView: the favourite view plus title and preview
 * text. ButterKnife.bind in the constructor fills all three fields, so each must be a child of
 * itemView.
 */
package com.zenvovio.android.damobile.view.gom.deviation.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DAFaveView;

public class JournalViewHolder extends RecyclerView.ViewHolder
{
    @Bind(R.id.torpedo_deviation_fav)
    public DAFaveView faveView;

    @Bind(R.id.torpedo_journal_title)
    public TextView title;

    @Bind(R.id.torpedo_journal_preview)
    public TextView preview;

    public JournalViewHolder(View itemView)
    {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
