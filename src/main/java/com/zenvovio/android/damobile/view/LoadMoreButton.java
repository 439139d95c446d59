/*
 * Load-more control: every constructor, whether called from code or from XML, inflates the same
 * layout into this frame and binds pb and btn. Both fields are therefore set before any other
 * method runs.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class LoadMoreButton extends FrameLayout {

	@Bind(R.id.pb)
	ProgressBar pb;

	@Bind(R.id.btn)
	TextView btn;

	public LoadMoreButton(Context context) {
		super(context);
		initView();
	}

	public LoadMoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LoadMoreButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.load_more_button, this, true);
		ButterKnife.bind(this);
	}

	/**
	 * Swaps the button for the progress bar; this class has no method that swaps back.
	 */
	public void showLoading() {
		pb.setVisibility(VISIBLE);
		btn.setVisibility(GONE);
	}
}
