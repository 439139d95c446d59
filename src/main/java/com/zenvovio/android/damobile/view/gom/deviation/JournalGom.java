/*
 * Binds journal deviations to a JournalViewHolder. The excerpt HTML is reduced to plain text and
 * shown with the title, and the fave view is updated when the bottom bar is shown.
 * DeviationGom.bind then adds the tap and long-press handling. The generic bind casts the holder,
 * so the holder must come from createViewHolder.
 */
package com.zenvovio.android.damobile.view.gom.deviation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.deviation.viewholder.JournalViewHolder;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import org.jsoup.Jsoup;

/**
 * Presents the user with journal Deviations.
 */
@SuppressWarnings("WeakerAccess")
public class JournalGom extends DeviationGom {
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        return createViewHolder(context, parent);
    }

    @Override
    public void bind(
                    Context context,
                    DeviationDescription item,
                    RecyclerView.ViewHolder viewHolder,
                    boolean showBottomBar
    ) {
        // The cast throws ClassCastException for a holder made by another gom; after the cast, the
        // JournalViewHolder overload is chosen because its parameter type is more specific.
        bind(context, item, (JournalViewHolder) viewHolder, showBottomBar);
    }

    @Override
    public GomType getType() {
        return GomType.DEVIATION_JOURNAL;
    }

    public void bind(
            Context context,
            DeviationDescription item,
            JournalViewHolder viewHolder,
            boolean showBottomBar
    ) {
        DVNTDeviation deviation  = item.getDeviation();
        String        htmlString = deviation.getExcerpt();
        // Jsoup strips the tags and decodes entities, so "<p>Hi &amp; bye</p>" becomes "Hi & bye".
        String        excerpt    = Jsoup.parse(htmlString).text();

        viewHolder.preview.setText(excerpt);
        viewHolder.title.setText(deviation.getTitle());

        // Update view showing status of faves for this Deviation
        if (showBottomBar) { DeviationUtils.updateFaveView(viewHolder.faveView, deviation); }

        // Super attaches touch listener
        super.bind(context, item, viewHolder, showBottomBar);
    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the view itself, while parent
     * still supplies the layout params.
     */
    public JournalViewHolder createViewHolder(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.deviation_journal, parent, false);
        return new JournalViewHolder(layout);
    }
}
