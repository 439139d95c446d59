package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

class StatusFullViewFragment$2 extends DVNTAsyncRequestListener {
    final StatusFullViewFragment this$0;

    StatusFullViewFragment$2(StatusFullViewFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(Object status) {
        updateStatus((DVNTUserStatus) status);
    }

    /**
     * Results for a dead activity are ignored. A null result is dropped and the spinner stays.
     */
    public void updateStatus(DVNTUserStatus statusToShow) {
        if (DVNTContextUtils.isContextDead(this.this$0.getActivity())) {
            return;
        }

        if (statusToShow != null) {
            // A deleted status shows a toast and closes the screen.
            if (statusToShow.isDeleted()) {
                Toast.makeText(this.this$0.getActivity(), this.this$0.getString(R.string.status_has_been_deleted), Toast.LENGTH_SHORT).show();
                this.this$0.getActivity().onBackPressed();
            } else if (this.this$0.statusView != null) {
                this.this$0.statusView.setVisibility(View.VISIBLE);
                this.this$0.loading.setVisibility(View.GONE);

                // This is set before onFavouriteChanged, which does nothing while status is null.
                this.this$0.status = statusToShow;
                this.this$0.onFavouriteChanged();
            }
        }
    }

    @Override
    public void onFailure(DVNTEndpointError error) {
        if (DVNTContextUtils.isContextDead(this.this$0.getActivity())) {
            return;
        }

        Toast.makeText(this.this$0.getActivity(), this.this$0.getString(R.string.failed_to_load_status), Toast.LENGTH_SHORT).show();
        this.this$0.getActivity().onBackPressed();
    }
}
