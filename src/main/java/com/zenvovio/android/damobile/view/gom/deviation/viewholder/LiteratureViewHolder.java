/*
 * Holds the views of one literature row in a RecyclerView: the favourite view and three text views
 * for the category path, title and preview. ButterKnife.bind in the constructor fills every field
 * during construction.
 */
package com.zenvovio.android.damobile.view.gom.deviation.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DAFaveView;

public class LiteratureViewHolder extends RecyclerView.ViewHolder
{
    @Bind(R.id.torpedo_deviation_fav)
    public DAFaveView faveView;

    @Bind(R.id.torpedo_literature_category_path)
    public TextView catPath;

    @Bind(R.id.torpedo_literature_title)
    public TextView title;

    @Bind(R.id.torpedo_literature_preview)
    public TextView preview;

    public LiteratureViewHolder(View itemView)
    {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
