/*
 * Fluent builder that collects a comment type, an item id and an optional comment to reply to,
 * then packs them into an Intent that opens CommentActivity.
 */
package com.zenvovio.android.damobile.activity;

import android.content.Context;
import android.content.Intent;

import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.damobile.util.threaditem.CommentItem;

public class CommentActivity$IntentBuilder {

	private CommentType type;
	private String itemId;
	private CommentItem replyComment;

	public CommentActivity$IntentBuilder setType(CommentType type) {
		this.type = type;
		return this;
	}

	public CommentActivity$IntentBuilder setItemId(String itemId) {
		this.itemId = itemId;
		return this;
	}

	public CommentActivity$IntentBuilder setReplyComment(CommentItem replyComment) {
		this.replyComment = replyComment;
		return this;
	}

	public Intent createIntent(Context context) {
		Intent intent = new Intent(context, CommentActivity.class);

		// Null fields are left out rather than stored as null extras; CommentActivity reads an
		// absent key back as null either way.
		if (type != null) {
			intent.putExtra("comment_type", type);
		}

		if (itemId != null) {
			intent.putExtra("comment_itemid", itemId);
		}
		if (replyComment != null) {
			intent.putExtra("reply_comment", replyComment);
		}

		return intent;
	}
}
