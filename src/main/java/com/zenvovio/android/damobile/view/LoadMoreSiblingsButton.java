/*
 * Load-more control for siblings: each constructor inflates the layout and binds pb and textView.
 * After that, showLoading and hideLoading toggle only the progress bar, and the text stays visible
 * throughout.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class LoadMoreSiblingsButton extends FrameLayout {

	@Bind(R.id.pb)
	ProgressBar pb;

	@Bind(R.id.tv)
	TextView textView;

	public LoadMoreSiblingsButton(Context context) {
		super(context);
		initView();
	}

	public LoadMoreSiblingsButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LoadMoreSiblingsButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.load_more_siblings_button, this, true);
		ButterKnife.bind(this);
	}

	public void showLoading() {
		pb.setVisibility(VISIBLE);
	}

	public void hideLoading() {
		pb.setVisibility(GONE);
	}

	/**
	 * Clicks go to the text view rather than the whole frame, so only taps on the text fire the
	 * listener; textView is bound in the constructor, before any caller can reach this.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		textView.setOnClickListener(l);
	}
}
