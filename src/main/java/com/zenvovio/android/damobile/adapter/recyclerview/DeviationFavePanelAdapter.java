/*
 * Shows collection folders from a stream as checkable rows for a single deviation's metadata. A
 * row is checked and selected when the metadata's collection list contains that folder. Rows stay
 * unbound until setMetadata supplies metadata, which redraws every row. Clicking a row reports the
 * current metadata and that folder to the ItemSelectedListener.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.sdk.api.model.DVNTCollection;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;

import butterknife.Bind;
import butterknife.ButterKnife;

public class DeviationFavePanelAdapter extends DAStateRecyclerViewAdapter<DVNTCollection> {
    private DeviationFavePanelAdapter.ItemSelectedListener listener;
    /**
     * Null until setMetadata is called; while it is null, onBindItemViewHolder leaves rows
     * untouched.
     */
    private DVNTDeviationMetadata metadata;

    public interface ItemSelectedListener {
        void onItemSelected(DVNTDeviationMetadata metadata, DVNTCollection collection);
    }

    public DeviationFavePanelAdapter(Stream<DVNTCollection> stream, ItemSelectedListener listener) {
        super(stream);
        this.listener = listener;
    }

    /**
     * Replacing the metadata can change which folders are checked, so every row is redrawn, not
     * just changed ones.
     */
    public void setMetadata(DVNTDeviationMetadata metadata) {
        this.metadata = metadata;
        try {
            notifyDataSetChanged();
        } catch (Exception e){
            // Notifying can fail while the list is busy; retry on the next loop
            new Handler().post(() -> notifyDataSetChanged());
        }
    }

    public DVNTDeviationMetadata getMetadata() {
        return metadata;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_deviation_fave_folder, parent, false);

        return new FolderViewHolder(v);
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        DVNTCollection folder = getStream().get(position);

        if (metadata != null) {
            // Membership depends on DVNTCollection equality. For example, if the metadata holds
            // folders A and C, rows A and C are checked and row B is not.
            boolean exists = metadata.getCollections().contains(folder);

            FolderViewHolder favFolderHolder = (FolderViewHolder) holder;

            favFolderHolder.favFolderName.setText(folder.getName());
            favFolderHolder.favFolderName.setSelected(exists);
            favFolderHolder.favFolderName.setChecked(exists);

            if (listener != null) {
                favFolderHolder.itemView.setOnClickListener(v -> notifySelected(folder, v));
            }
        }
    }

    /**
     * Reads the metadata field when the click happens, so a click after a later setMetadata call
     * reports the newer metadata.
     */
    private void notifySelected(DVNTCollection item, View v) {
        listener.onItemSelected(metadata, item);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.favFolderName)
        CheckedTextView favFolderName;

        public FolderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
