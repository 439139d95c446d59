/*
 * Holds the bottom bar views next to the wrapped holder passed to the superclass. The constructor
 * binds the title and the menu from itemView, so both fields are set before any bind call reaches
 * this holder.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.DeviationBottomBarMenu;

import me.grantland.widget.AutofitTextView;

public class DeviationBottomBarViewHolder extends DecoratorViewHolder {

    @Bind(R.id.title) public AutofitTextView title;
    @Bind(R.id.bottom_bar_menu) DeviationBottomBarMenu bottomBarMenu;

    public DeviationBottomBarViewHolder(RecyclerView.ViewHolder wrappedHolder, View itemView) {
        super(wrappedHolder, itemView);

        ButterKnife.bind(this, itemView);
    }
}
