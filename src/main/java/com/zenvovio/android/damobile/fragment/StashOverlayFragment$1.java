package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTStashItem;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * Handles the result of the stash fetch. It may run after the user has left the screen or the view
 * was destroyed.
 */
class StashOverlayFragment$1 extends DVNTAsyncRequestListener {
    final StashOverlayFragment this$0;

    StashOverlayFragment$1(StashOverlayFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(Object item) {
        updateStashItem((DVNTStashItem) item);
    }

    public void updateStashItem(DVNTStashItem newStashItem) {
        // If the activity is gone, there is nothing to update or close.
        if (DVNTContextUtils.isContextDead(this.this$0.getActivity())) {
            return;
        }

        // if this fragment is already destroyed for some reason all the views are null now
        if (this.this$0.container == null || this.this$0.closeButton == null || this.this$0.loading == null) {
            return;
        }

        // A null result closes the overlay rather than leaving the spinner up.
        if (newStashItem == null) {
            this.this$0.getActivity().onBackPressed();
            return;
        }

        // This must be set before onFavouriteChanged, which does nothing while stashItem is null.
        this.this$0.stashItem = newStashItem;

        this.this$0.container.setVisibility(View.VISIBLE);
        this.this$0.closeButton.setVisibility(View.VISIBLE);
        this.this$0.loading.setVisibility(View.GONE);

        this.this$0.onFavouriteChanged();
    }

    @Override
    public void onFailure(DVNTEndpointError error) {
        if (DVNTContextUtils.isContextDead(this.this$0.getActivity())) {
            return;
        }

        // On failure, shows a toast and closes the overlay.
        Toast.makeText(this.this$0.getActivity(), this.this$0.getString(R.string.stash_load_error), Toast.LENGTH_SHORT).show();
        this.this$0.getActivity().onBackPressed();
    }
}
