/*
 * A click on any bound view calls the adapter's openGallery, which does nothing while its stream
 * holds no items.
 */
package com.zenvovio.android.damobile.adapter;

import android.view.View;

class OpenGalleryClickListener implements View.OnClickListener {
    final DeviationTorpedoAdapter adapter;

    OpenGalleryClickListener(DeviationTorpedoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openGallery();
    }
}
