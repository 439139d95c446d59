/*
 * Shows a curated module's user as a WatchListUserLayout bound to that user, built directly
 * instead of through the curated header path. isDisplayable returns false unconditionally, so
 * display checks reject it.
 */
package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.view.WatchListUserLayout;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;

public class ArtistModuleEwok implements ModuleEwok {

	private DVNTCuratedModule module;

	public ArtistModuleEwok(DVNTCuratedModule module) {
		this.module = module;
	}

	@Override
	public boolean isDisplayable() {
		return false;
	}

	@Override
	public View getModuleView(Activity context, ViewGroup parent, int modulePosition) {
		WatchListUserLayout view = new WatchListUserLayout(context, null);
		view.bindUser(module.getUser());
		return view;
	}
}
