/*
 * Shows a tag browse stream beneath the curated header, keyed on the module's first explore tag.
 * The stream comes from the stream cache. isDisplayable requires at least one explore tag, which
 * is the same condition getModuleContentView needs in order to pick one.
 */
package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIBrowseTagLoader;
import com.zenvovio.android.damobile.view.ewok.DeviationStreamEwok;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;

import java.lang.ref.WeakReference;

public class ExploreModuleEwok extends CuratedModuleEwok {

    private WeakReference<View> preview;

    public ExploreModuleEwok(DVNTCuratedModule module) {
        super(module);
    }

    @Override
    public View getModuleContentView(Activity context, ViewGroup parent, int modulePosition) {

        String tag = module.getExploreTags().get(0).getTagName();
        Stream<DVNTDeviationInfo> deviationStream =
                StreamCacher.get(new APIBrowseTagLoader(tag));

        // When the cached stream for the tag is still empty, it is seeded with the module's own
        // deviations so the preview has items to show right away.
        if (deviationStream.size() == 0) {
            deviationStream.addAll(module.getDeviations());
        }

        DeviationStreamEwok ewok = EwokFactory.getDisplayableItem(deviationStream);

        View view = ewok.createView(context, parent);
        preview = new WeakReference<View>(view);
        return view;
    }

    @Override
    public boolean isDisplayable() {
        return module.getExploreTags() != null && !module.getExploreTags().isEmpty();
    }

    @Override
    protected void handleTitleClick() {
        // The title tap becomes a click on the latest preview, and it is ignored once that view is
        // collected.
        View v = preview.get();
        if (v != null) {
            v.performClick();
        }
    }
}
