/*
 * Click handler for a comment's reply counter: forwards its captured comment to the adapter's
 * writeComment, which checks login and launches fragment key 301.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.solsavo.platform.info.model.comment.Comment;

final class CommentReplyClickListener implements OnClickListener {

	private final Comment comment;
	final CommentListAdapter adapter;
	CommentReplyClickListener(CommentListAdapter adapter, Comment comment) {
    	this.adapter = adapter; 
    	this.comment = comment;
    }
	
	@Override
    public final void onClick(View v) {
		adapter.writeComment(comment);
	}
}
