/*
 * Variant of the full torpedo fragment that keeps the action bar title in step with its folder
 * stream. onCreateView reapplies any stored title and registers a listener on the loader. Each
 * change reported by the listener is stored and applied to the action bar, and onDestroyView
 * unregisters the listener before the base teardown.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Fragment;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.stream.loader.FolderStreamLoader;
import com.zenvovio.android.damobile.util.FolderTitleListener;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * A Full Torpedo that sets the action bar title from its folder stream loader.
 */
public class FullTorpedoExtraTitleFragment extends FullTorpedoFragment {

    /**
     * Last title reported by the loader; it is reapplied when the view is recreated.
     */
    private String title;

    public static class InstanceBuilder extends FullTorpedoFragment$InstanceBuilder {

        @Override
        protected Fragment create(Bundle arguments) {
            return createFragment(arguments);
        }

        @Override
        protected FullTorpedoFragment createFragment(Bundle arguments) {
            FullTorpedoFragment fragment = new FullTorpedoExtraTitleFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, root, savedInstanceState);
    
        // Nothing is set up while the activity context is dead or there is no action bar. In those
        // cases no title listener is registered either.
        if(!DVNTContextUtils.isContextDead(getActivity())) {
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if(actionBar != null) {
                if(this.title != null) {
                    actionBar.setTitle(this.title);
                }
                // The stream's loader must be a FolderStreamLoader for this cast.
                FolderStreamLoader loader = (FolderStreamLoader) stream.getLoader();
                loader.setTitleListener(new FolderTitleListener() {
                    @Override
                    public void onTitleChanged(String title) {
                        applyActionBarTitle(title);
                    }
                });
            }
        }
        return v;
    }

    private void applyActionBarTitle(String title) {
        // The title is stored even when null, but only a non-null title is applied, and only while
        // the activity is alive and has an action bar.
        this.title = title;

        if(title != null && !DVNTContextUtils.isContextDead(getActivity()) &&
                ((BaseActivity) getActivity()).getSupportActionBar() != null) {

            BaseActivity activity = (BaseActivity) getActivity();
            activity.getSupportActionBar().setTitle(title);
        }

    }


    @Override
    public void onDestroyView() {
        // The listener is removed before the base teardown, so the loader stops calling back into
        // this fragment once the view is gone.
        if(stream != null) {
            FolderStreamLoader loader = (FolderStreamLoader) stream.getLoader();
            loader.setTitleListener(null);
        }
        super.onDestroyView();
    }
}
