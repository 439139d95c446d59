/*
 * Literature card that fills the category, title and excerpt views once, in the constructor. Views
 * are found directly by id and no fields keep them, so the card cannot be updated afterwards.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import org.jsoup.Jsoup;

public class LiteratureThumbView extends LinearLayout {

    public LiteratureThumbView(Context context, DVNTDeviation deviation) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.literature_thumb_item, this, true);
        TextView category = ButterKnife.findById(view, R.id.category_path);
        TextView title = ButterKnife.findById(view, R.id.literature_title);
        TextView excerpt = ButterKnife.findById(view, R.id.excerpt);

        category.setText(DAFormatUtils.formatPath(deviation.getCategoryPath()));
        title.setText(deviation.getTitle());
        // The excerpt is parsed as HTML and only its text content is shown, so tags never reach
        // the TextView.
        excerpt.setText(Jsoup.parse(deviation.getExcerpt()).text());
    }
}
