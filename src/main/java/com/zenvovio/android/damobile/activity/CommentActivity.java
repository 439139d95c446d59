/*
 * Hosts a CommentFragment under a toolbar. On first creation only, it builds that fragment from
 * the extras written by CommentActivity$IntentBuilder.
 */
package com.zenvovio.android.damobile.activity;

import android.app.Fragment;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.CommentFragment;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.threaditem.CommentItem;

public class CommentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comment);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// On recreation the fragment manager restores the existing fragment, so adding a new one
		// here would stack a duplicate.
		if (savedInstanceState == null) {
			CommentType type = null;
			String id = null;
			CommentItem replyComment = null;

			Bundle extras = getIntent().getExtras();
			// With no extras, all three arguments reach the fragment as null.
			if (extras != null) {
				type = (CommentType) extras.getSerializable("comment_type");
				replyComment = (CommentItem) extras.getSerializable("reply_comment");
				id = extras.getString("comment_itemid");
			}

			Fragment f = CommentFragment.newInstance(type, id, replyComment);

			ScreenFlowManager.replaceFragmentWithBackStack(this, f, "comment", false);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation goes through onBackPressed, which finishes the activity.
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		// Replaces the base back handling entirely: no bus event and no back-stack pop; the screen
		// just closes.
		finish();
	}
}
