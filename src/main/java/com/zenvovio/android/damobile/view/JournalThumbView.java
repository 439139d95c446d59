/*
 * Compact journal card: inflates its layout, binds title and preview, and fills preview with the
 * excerpt reduced to plain text.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import org.jsoup.Jsoup;

public class JournalThumbView extends RelativeLayout {

	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.preview)
	TextView preview;

	/**
	 * Defaults to showing the title.
	 */
	public JournalThumbView(Context context, DVNTDeviation journal) {
		this(context, journal, true);
	}

	public JournalThumbView(Context context, DVNTDeviation journal, boolean showTitle) {
		super(context);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.journal_thumb_item, this, true);
		ButterKnife.bind(this);
		// Jsoup parses the excerpt as HTML and text() keeps only its text, so "<b>Hi</b> there"
		// becomes "Hi there".
		String previewText = Jsoup.parse(journal.getExcerpt()).text();
		preview.setText(previewText);
		if (showTitle) {
			title.setText(journal.getTitle());
		} else {
			title.setVisibility(GONE);
		}
	}
}
