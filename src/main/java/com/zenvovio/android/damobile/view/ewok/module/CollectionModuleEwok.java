/*
 * Fills a curated module's content area with a preview of a collection folder. The user name,
 * folder id and headline are captured at construction. getModuleContentView loads the folder's
 * deviations through the stream cache, wraps them in a titled stream ewok, and keeps the resulting
 * torpedo preview so that a tap on the header title can open its gallery.
 */
package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APICollectionLoader;
import com.zenvovio.android.damobile.view.TorpedoPreview;
import com.zenvovio.android.damobile.view.ewok.DeviationStreamEwok;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;

import java.lang.ref.WeakReference;

public class CollectionModuleEwok extends CuratedModuleEwok {
	
	private String title;
	private String userName;
	private String folderId;
	private WeakReference<TorpedoPreview> torpedoPreview;
	
	public CollectionModuleEwok(DVNTCuratedModule module) {
		super(module);
		// Requires the module to carry a user; a null user fails here.
		this.userName = module.getUser().getUserName();
		this.folderId = module.getFolderId();
		this.title = module.getHeadline();
	}

	@Override
	public View getModuleContentView(Activity context, ViewGroup parent, int modulePosition) {
		Stream<DVNTDeviationInfo> stream = StreamCacher.get(new APICollectionLoader(folderId, userName));
		DeviationStreamEwok ewok = EwokFactory.getDisplayableItem(stream);
		ewok.setGridTitle(title);
		
		View preview = ewok.createView(context, parent);
		// Held weakly, so this ewok doesn't keep the view alive. handleTitleClick does nothing
		// once the view is collected, and it needs getModuleContentView to have run first.
		torpedoPreview = new WeakReference<TorpedoPreview>((TorpedoPreview)preview.findViewById(R.id.torpedo_preview));
		return preview;
	}

	@Override
	public boolean isDisplayable() {
		return (module.getDeviations() != null && !module.getDeviations().isEmpty());
	}

	@Override
	protected void handleTitleClick() {
		TorpedoPreview v = torpedoPreview.get();
		if (v != null) {
			v.openGallery();
		}
		
	}
}
