/*
 * A list frame that hosts a NotesListRecyclerView and installs a notes page into it. setPage adds
 * the loader's cache key to NotesFragment.cacheKeys, wraps the cached stream for that loader in a
 * NotesModelFilter, and sets a new NotesListAdapter whose header height is the last scroll-under
 * size. Pull-to-refresh becomes a bus event for all notes lists, while refreshDefault still
 * reaches the base refresh.
 */
package com.zenvovio.android.damobile.view.notes;

import android.content.Context;

import com.zenvovio.android.damobile.notes.NotesFragment;
import com.zenvovio.android.damobile.stream.FilteredStream;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.filter.NotesModelFilter;
import com.zenvovio.android.damobile.stream.loader.APINotesFolderLoader;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.notes.NotesPage;
import com.zenvovio.android.damobile.view.mc.MCListFrameBase;
import com.zenvovio.android.damobile.view.mc.MCListRecyclerView;
import com.zenvovio.android.damobile.util.BusStation$OnNotesRefreshAll;

public class NotesListFrame extends MCListFrameBase {

    /**
     * Kept for adapters made later by setPage; changing it does not resize the header of an
     * adapter already set.
     */
    private int scrollUnderSize;

    public NotesListFrame(Context context) {
        super(context);
    }

    public NotesListRecyclerView createNotesRecyclerView(Context context) {
        return new NotesListRecyclerView(context);
    }

    @Override
    public MCListRecyclerView createRecyclerView(Context context) {
        return createNotesRecyclerView(context);
    }

    @Override
    public NotesListRecyclerView getRecyclerView() {
        // The cast holds since createRecyclerView returns what createNotesRecyclerView builds.
        return (NotesListRecyclerView) recyclerView;
    }

    @Override
    public void setScrollUnderSize(int scrollUnderSize) {
        refreshLayout.setProgressViewOffset(scrollUnderSize);
        this.scrollUnderSize = scrollUnderSize;
    }

    @Override
    public void onRefresh() {
        // Refreshes all notes lists through the bus instead of only this frame; refreshDefault is
        // the path to the base refresh.
        BusStation.getBus().post(new BusStation$OnNotesRefreshAll());
    }

    public void refreshDefault() {
        super.onRefresh();
    }

    public void setPage(NotesPage page) {
        APINotesFolderLoader loader = page.getLoader();
        NotesFragment.cacheKeys.add(loader.getCacheKey());

        Stream stream =
                new FilteredStream<>(
                        StreamCacher.get(loader),
                        new NotesModelFilter());
        NotesListAdapter listAdapter = new NotesListAdapter(stream, page.getFolderId());

        listAdapter.setHeaderHeight(scrollUnderSize);

        getRecyclerView().setAdapterSafe(listAdapter);

        // if the list starts off empty, try filling it
        if (stream.size() <= 0) {
            // An empty cached stream means nothing has loaded yet, so the first page is requested
            // right away.
            loadNextPage();
        }
    }
}
