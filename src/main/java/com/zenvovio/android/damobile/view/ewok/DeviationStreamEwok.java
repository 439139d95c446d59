/*
 * Turns a stream of deviation infos into a torpedo preview. createView inflates the torpedo module
 * layout, gives its TorpedoPreview the stored grid title, and attaches a DeviationTorpedoAdapter
 * that reads from the stream. The stream is fixed at construction and exposed through getStream,
 * which the dated decorator reads to date the stream by its first item.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.DeviationTorpedoAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.view.TorpedoPreview;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;

public class DeviationStreamEwok implements Ewok {
	
	String title;
	Stream<DVNTDeviationInfo> stream;
	
	public DeviationStreamEwok(Stream<DVNTDeviationInfo> stream) {
		this.stream = stream;
	}
	
	/**
	 * Read only when a preview is built, so it must be set before createView to affect that view.
	 */
	public void setGridTitle(String title) {
		this.title = title;
	}
	
	@Override
	public View createView(Activity context, ViewGroup parent) {
		return getPreviewWithDimensions(context, parent, 0, 0);
	}

	/**
	 * Width and height play no part in the result. The layout is inflated against parent to get
	 * its layout params but is not attached, so the caller adds the returned root itself.
	 */
	public View getPreviewWithDimensions(Activity context, ViewGroup parent,
			int width, int height) {
		
		LinearLayout rootView = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.ewok_module_torpedo, parent, false);
		TorpedoPreview torpedoPreview = (TorpedoPreview)rootView.findViewById(R.id.torpedo_preview);
		torpedoPreview.setTitle(title);
		DeviationTorpedoAdapter adapter = new DeviationTorpedoAdapter(context, stream, torpedoPreview);
		torpedoPreview.setAdapter(adapter);
		return rootView;
	}
	
	public Stream<DVNTDeviationInfo> getStream() {
		return stream;
	}
	
}
