/*
 * A RecyclerView row holder that keeps a single TextView, search, which ButterKnife fills from the
 * row's view while the holder is being constructed.
 */
package com.zenvovio.android.damobile.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class SearchFragment$SearchViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.search)
    public TextView search;

    public SearchFragment$SearchViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
