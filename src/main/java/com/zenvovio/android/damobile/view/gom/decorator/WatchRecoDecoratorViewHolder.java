/*
 * Holds the watch recommendation views next to the wrapped holder passed to the superclass. The
 * constructor binds the avatar, the name, the dismiss control and the watch button from itemView
 * before WatchRecoDecoratorGom binds any data into them.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.WatchRecoWatchButton;
import com.facebook.drawee.view.SimpleDraweeView;

public class WatchRecoDecoratorViewHolder extends DecoratorViewHolder {
    @Bind(R.id.avatar) SimpleDraweeView avatar;
    @Bind(R.id.user_name) TextView userName;
    @Bind(R.id.dismiss) View dismiss;
    @Bind(R.id.watch_button) WatchRecoWatchButton watchButton;

    public WatchRecoDecoratorViewHolder(RecyclerView.ViewHolder wrappedHolder, View itemView) {
        super(wrappedHolder, itemView);
        ButterKnife.bind(this, itemView);
    }
}
