/*
 * Sets a recycler listener on a list view. Whenever a row moves to the scrap heap, the Glide
 * request of every ImageView found in the row is cleared, so a load still running for that row
 * does not land in the reused view.
 */
package com.zenvovio.android.damobile.util.glide;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;

import java.util.List;

public final class DiscardedViewImageRequestHandler {

    private DiscardedViewImageRequestHandler() {
        //Hidden constructor
    }

    public static void setDiscardedListViewRowHandler(ListView listView) {
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                try {
                    List<ImageView> imageViews = ViewFinder.find(view, ImageView.class);
                    for (ImageView imageView : imageViews) {
                        Glide.clear(imageView);
                    }
                } catch (Exception ex) {
                    // Any exception while finding or clearing views is logged and swallowed, so
                    // recycling the row goes on.
                    Log.e("Glide Request Clear", ex.getMessage());
                }
            }
        });
    }
}
