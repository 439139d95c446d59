/*
 * ButterKnife view binder for SignUpActivity. bind looks up the pager view, failing if it is
 * missing, and casts it into the target's field; unbind clears that field.
 */
package com.zenvovio.android.damobile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.NonSwipeViewPager;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.sign_up_pager, "field \'pager\'");
		target.pager = (NonSwipeViewPager) finder.castView(view, R.id.sign_up_pager, "field \'pager\'");
	}

	@Override
	public void unbind(T target) {
		target.pager = null;
	}
}
