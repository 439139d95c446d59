/*
 * Screen for writing a note; extending LoggedInActivity means it requires a session. On first
 * creation it copies each extra present in the intent into a CreateNoteFragment$InstanceBuilder
 * and shows the fragment that builder produces.
 */
package com.zenvovio.android.damobile.activity;

import android.app.Fragment;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.CreateNoteFragment$InstanceBuilder;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTNote;

import java.util.ArrayList;

public class CreateNoteActivity extends LoggedInActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_note);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ButterKnife.bind(this);

		// Returning early on recreation keeps the restored fragment instead of adding a second
		// one.
		if (savedInstanceState != null) {
			return;
		}

		CreateNoteFragment$InstanceBuilder builder = new CreateNoteFragment$InstanceBuilder();

		// Each extra is copied only when present, so the builder receives only the values the
		// sender supplied.
		if (getIntent().hasExtra("deviation")) {
			builder.setDeviation((DVNTDeviation) getIntent().getExtras().getSerializable("deviation"));
		}

		if (getIntent().hasExtra("username")) {
			// Raw ArrayList cast: the element type is not checked here, only when the users are
			// read later.
			builder.setUsers((ArrayList) getIntent().getSerializableExtra("username"));
		}

		if (getIntent().hasExtra("subject")) {
			builder.setSubject(getIntent().getStringExtra("subject"));
		}

		if (getIntent().hasExtra("note_data")) {
			builder.setNote((DVNTNote) getIntent().getSerializableExtra("note_data"));
		}

		Fragment f = builder.build();
		ScreenFlowManager.replaceFragmentWithBackStack(this, f, "submit_fragment", false);
	}
}
