/*
 * Holds the favourite view and image view of one image row in a RecyclerView. The constructor
 * passes the row to ButterKnife.bind, which fills both annotated fields before construction
 * returns.
 */
package com.zenvovio.android.damobile.view.gom.deviation.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DAFaveView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageViewHolder extends RecyclerView.ViewHolder
{
    @Bind(R.id.torpedo_deviation_fav)
    public DAFaveView faveView;

    @Bind(R.id.torpedo_main_image)
    public SimpleDraweeView draweeView;

    public ImageViewHolder(View itemView)
    {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
