/*
 * Variant of the full torpedo fragment that, after the base view is built, asks for info on the
 * deviation named by the stream's loader and fills the header with its title, author name and
 * preview image. The stream loader must be an APIMoreLikeThisLoader, or the cast fails. On failure
 * the header is left as the base class set it, and the error is logged.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.stream.loader.APIMoreLikeThisLoader;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.api.model.DVNTUser;

/**
 * Special handler to show header info for more like this.
 */
public class FullTorpedoExtraMLTFragment extends FullTorpedoFragment {

    /**
     * Overrides both factory hooks so the inherited builder produces this subclass; create simply
     * delegates to createFragment.
     */
    public static class InstanceBuilder extends FullTorpedoFragment$InstanceBuilder {

        @Override
        protected Fragment create(Bundle arguments) {
            return createFragment(arguments);
        }

        @Override
        protected FullTorpedoFragment createFragment(Bundle arguments) {
            FullTorpedoFragment fragment = new FullTorpedoExtraMLTFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, root, savedInstanceState);
        // A fresh request is made each time the view is created.
        DVNTAsyncAPI.deviationInfo(((APIMoreLikeThisLoader) stream.getLoader()).getDeviationId())
                .call(getActivity(), new DVNTAsyncRequestListener<DVNTDeviation>() {
                    @Override
                    public void onSuccess(DVNTDeviation deviation) {
                        // The response arrives asynchronously, so the header is checked for null
                        // before it is used.
                        if (header != null) {
                            String title = deviation.getTitle();
                            DVNTUser user = deviation.getAuthor();
                            String name = user == null ? null : user.getUserName();
                            DVNTImage preview = DeviationUtils.getPreviewImage(deviation);
                            String imageUrl = null;
                            // The header is shown only when both title and author name exist. The
                            // image URL stays null if there is no preview, and the header still
                            // shows.
                            if (title != null && name != null) {
                                if (preview != null) {
                                    imageUrl = preview.getSrc();
                                }
                                header.setVisibility(View.VISIBLE);
                                updateHeader(title, name, imageUrl);
                            }
                        }
                    }

                    @Override
                    public void onFailure(DVNTEndpointError dvntEndpointError) {
                        Log.e("FullTorpedoFragment", "Failed to load deviation info: " + dvntEndpointError.getError());
                    }
                });
        return view;
    }
}
