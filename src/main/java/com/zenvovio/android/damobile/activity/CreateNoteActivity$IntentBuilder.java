/*
 * Fluent builder that gathers a deviation, recipients, a subject and an existing note, then writes
 * each one that is set into an Intent for CreateNoteActivity under the keys that activity reads
 * back.
 */
package com.zenvovio.android.damobile.activity;

import android.content.Context;
import android.content.Intent;

import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.zenvovio.android.sdk.api.model.DVNTUser;

import java.util.ArrayList;
import java.util.List;

public class CreateNoteActivity$IntentBuilder {

	DVNTDeviation deviation;
	/**
	 * Starts empty and only grows: addUser and addUsers append, so duplicates are kept.
	 */
	ArrayList<DVNTUser> users = new ArrayList<>();
	String subject;
	DVNTNote note;

	public CreateNoteActivity$IntentBuilder setDeviation(DVNTDeviation deviation) {
		this.deviation = deviation;
		return this;
	}

	public CreateNoteActivity$IntentBuilder addUser(DVNTUser user) {
		users.add(user);
		return this;
	}

	/**
	 * addAll throws NullPointerException if it is given a null list.
	 */
	public CreateNoteActivity$IntentBuilder addUsers(List<DVNTUser> users) {
		this.users.addAll(users);
		return this;
	}

	public CreateNoteActivity$IntentBuilder setSubject(String subject) {
		this.subject = subject;
		return this;
	}

	public CreateNoteActivity$IntentBuilder setNote(DVNTNote note) {
		this.note = note;
		return this;
	}

	public Intent createIntent(Context context) {
		Intent intent = new Intent(context, CreateNoteActivity.class);

		if (deviation != null) {
			intent.putExtra("deviation", deviation);
		}

		// Recipients go under the key "username" as a serialized ArrayList; an empty list adds no
		// extra.
		if (users != null && !users.isEmpty()) {
			intent.putExtra("username", users);
		}

		if (subject != null) {
			intent.putExtra("subject", subject);
		}

		if (note != null) {
			intent.putExtra("note_data", note);
		}

		return intent;
	}
}
