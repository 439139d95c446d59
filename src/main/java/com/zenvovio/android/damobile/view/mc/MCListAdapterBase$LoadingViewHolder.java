/*
 * Footer holder for the loading spinner; the constructor binds progressView through ButterKnife,
 * and the adapter later shows or hides it.
 */
package com.zenvovio.android.damobile.view.mc;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

class MCListAdapterBase$LoadingViewHolder extends ViewHolder {
   @Bind({2131689748})
   ProgressBar progressView;
    MCListAdapterBase$LoadingViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
