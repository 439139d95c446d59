/*
 * Binds literature deviations to a LiteratureViewHolder. It shows the formatted category path, the
 * title and a plain-text excerpt, and it updates the fave view when the bottom bar is shown. It
 * then hands off to DeviationGom.bind for the tap and long-press handling. The journal gom does
 * the same except for the category path.
 */
package com.zenvovio.android.damobile.view.gom.deviation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.deviation.viewholder.LiteratureViewHolder;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import org.jsoup.Jsoup;

/**
 * Presents the user with literature Deviations.
 */
@SuppressWarnings("WeakerAccess")
public class LiteratureGom extends DeviationGom {
    /**
     * The holder made here is the one the cast in the generic bind expects.
     */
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
        // Any other holder type throws ClassCastException here.
        bind(context, item, (LiteratureViewHolder) viewHolder, showBottomBar);
    }

    @Override
    public GomType getType() {
        return GomType.DEVIATION_LITERATURE;
    }

    // ---------------------------------------------------------------
    // Implementation specific
    // ---------------------------------------------------------------

    public void bind(
                    Context context,
                    DeviationDescription item,
                    LiteratureViewHolder viewHolder,
                    boolean showBottomBar
    ) {
        DVNTDeviation deviation  = item.getDeviation();

        // Unlike the journal layout, literature also shows where the deviation sits in the
        // category tree.
        viewHolder.catPath.setText(DAFormatUtils.formatPath(deviation.getCategoryPath()));
        viewHolder.title.setText(deviation.getTitle());

        String htmlString = deviation.getExcerpt();
        // The excerpt arrives as HTML; text() keeps only the readable text, so markup never
        // reaches the TextView.
        String excerpt    = Jsoup.parse(htmlString).text();

        viewHolder.preview.setText(excerpt);

        // Update view showing status of faves for this Deviation
        if (showBottomBar) { DeviationUtils.updateFaveView(viewHolder.faveView, deviation); }

        // Super attaches touch listener
        super.bind(context, item, viewHolder, showBottomBar);
    }

    /**
     * Inflated without attaching to parent; RecyclerView adds the view when it lays out the item.
     */
    public LiteratureViewHolder createViewHolder(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout             = inflater.inflate(R.layout.deviation_literature, parent, false);

        return new LiteratureViewHolder(layout);
    }
}
