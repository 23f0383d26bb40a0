/*
 * Click handler for a comment's ding counter: passes the hosting activity, the bound comment and
 * the adapter to InfoHelper.addInfoDing.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.model.comment.Comment;

final class CommentDingClickListener implements OnClickListener {
	
	/**
	 * Captured when getView binds the row, so each listener acts on its own comment.
	 */
	private final Comment comment;
	final CommentListAdapter adapter;
	CommentDingClickListener(CommentListAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
    public final void onClick(View v) {
		InfoHelper.addInfoDing(adapter.fragment.getActivity(), comment, adapter);
	}
}
