/*
 * Shows a stream of user statuses in a RecyclerView, one status per row. Each row is a bare
 * FrameLayout holder, and on every bind a new StatusEwok is built from the status at that
 * position. The ewok's view then replaces whatever the container held. The ewok's menu actions are
 * routed back into the adapter, which redraws the whole list after a favourite or unfavourite.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.app.Activity;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.ProcessListener;
import com.zenvovio.android.damobile.util.ProcessType;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.damobile.view.ewok.StatusEwok;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;

public class UserStatusAdapter extends DAStateRecyclerViewAdapter<DVNTUserStatus> {

    public UserStatusAdapter(Stream<DVNTUserStatus> stream) {
        super(stream);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Plain container whose content is swapped on each bind; it fills the parent's width and
        // wraps its height.
        FrameLayout layout = new FrameLayout(viewGroup.getContext());
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        return new RecyclerView.ViewHolder(layout){};
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final StatusEwok ewok = EwokFactory.createForStatus(stream.getItems().get(position));
        ewok.setVisible(false);

        FrameLayout layout = (FrameLayout) viewHolder.itemView;
        // Holders are recycled, so the previous row's view is cleared before the new one is added.
        layout.removeAllViews();

        ewok.setMenuListener(new ProcessListener() {
            @Override
            public void onProcessAction(ProcessType processMenuType, String s) {
                processMenuResult(processMenuType, s);
            }
        });

        // The cast needs the holder's context to be an Activity.
        layout.addView(ewok.createView((Activity) layout.getContext(), null));
    }

    private void processMenuResult(final ProcessType type, final String id) {
        // Other process types leave the list as it is.
        if(ProcessType.PROCESS_FAV.equals(type) || ProcessType.PROCESS_UNFAVE.equals(type)) {

            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                // Retry on a later pass of the looper
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
