/*
 * Full-screen image viewer opened through createUrlIntent or createFileIntent. onCreate shows the
 * optional title and loads either the URL or the file into the image view.
 */
package com.zenvovio.android.damobile.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.ImageFullView;

import java.io.File;

public class SimpleImageActivity extends BaseActivity {

	@Bind(R.id.title)
	TextView titleView;

	@Bind(R.id.image)
	ImageFullView imageView;

	public static Intent createUrlIntent(Context context, String title, String url) {
		Intent i = new Intent(context, SimpleImageActivity.class);
		i.putExtra("image_url", url);
		i.putExtra("image_title", title);
		return i;
	}

	public static Intent createFileIntent(Context context, String title, File file) {
		Intent i = new Intent(context, SimpleImageActivity.class);
		// File is Serializable, so it travels as a serializable extra and onCreate reads it back
		// with get.
		i.putExtra("image_file", file);
		i.putExtra("image_title", title);
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_simple_image);
		ButterKnife.bind(this);

		String title = getIntent().getStringExtra("image_title");
		String uri = getIntent().getStringExtra("image_url");
		File file = (File) getIntent().getExtras().get("image_file");
		// With neither a URL nor a file, the screen logs an error and closes at once.
		if (uri == null && file == null) {
			Log.e("SimpleImageActivity", "invalid intent values. Doesn't have image.");
			finish();
		} else {
			// A missing title hides the title view rather than showing empty text.
			if (title == null) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
			}

			Uri finalUri;
			// When both are present, the URL takes precedence over the file.
			if (uri != null) {
				finalUri = Uri.parse(uri);
			} else {
				finalUri = Uri.fromFile(file);
			}
			imageView.loadUri(finalUri, false);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the bound view references before the rest of the teardown runs.
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
