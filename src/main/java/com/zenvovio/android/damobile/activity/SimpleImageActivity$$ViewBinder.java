package com.zenvovio.android.damobile.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.view.ImageFullView;

/**
 * Binds imageView and titleView by id. Each must exist in the layout or binding fails naming the
 * field, and unbind nulls both.
 */
public class SimpleImageActivity$$ViewBinder<T extends SimpleImageActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131689608, "field \'imageView\'");
		target.imageView = (ImageFullView) finder.castView(view, 2131689608, "field \'imageView\'");
		view = finder.findRequiredView(source, 2131689607, "field \'titleView\'");
		target.titleView = (TextView) finder.castView(view, 2131689607, "field \'titleView\'");
	}

	@Override
	public void unbind(T target) {
		target.imageView = null;
		target.titleView = null;
	}
}
