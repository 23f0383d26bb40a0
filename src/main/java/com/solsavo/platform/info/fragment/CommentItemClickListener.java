/*
 * Click handler for a whole comment row: forwards its captured comment to the adapter's
 * viewComment, which launches ControllerActivity with fragment key 302.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.solsavo.platform.info.model.comment.Comment;

final class CommentItemClickListener implements OnClickListener{
	
	private final Comment comment;
	final CommentListAdapter adapter;
	CommentItemClickListener(CommentListAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	
	@Override
    public final void onClick(View v) {
		adapter.viewComment(comment);
	}
}
