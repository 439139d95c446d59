/*
 * ButterKnife view binder for SimpleImageActivity. bind finds the image view and the title view by
 * id, failing if either is missing, and casts each into the target's fields; unbind sets both back
 * to null so the activity drops its view references.
 */
package com.zenvovio.android.damobile.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.ImageFullView;

public class SimpleImageActivity$$ViewBinder<T extends SimpleImageActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup names its field in the message, so a missing view is reported against that
		// field.
		view = finder.findRequiredView(source, R.id.simple_image_image_view, "field \'imageView\'");
		target.imageView = (ImageFullView) finder.castView(view, R.id.simple_image_image_view, "field \'imageView\'");
		view = finder.findRequiredView(source, R.id.simple_image_title_view, "field \'titleView\'");
		target.titleView = (TextView) finder.castView(view, R.id.simple_image_title_view, "field \'titleView\'");
	}

	@Override
	public void unbind(T target) {
		target.imageView = null;
		target.titleView = null;
	}
}
