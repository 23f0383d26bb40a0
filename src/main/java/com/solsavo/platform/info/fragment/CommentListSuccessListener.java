/*
 * Volley success callback for a comment list request: logs the url and queue sequence number, then
 * passes the parsed Comments to onCommentsLoaded. It then applies the same idle reset as
 * CommentListErrorListener.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response.Listener;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.comment.Comments;
import com.solsavo.platform.info.util.LogUtil;

final class CommentListSuccessListener implements Listener<Comments> {
	
	private final String url;
	final CommentListFragment fragment;
	CommentListSuccessListener(CommentListFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}
	
	@Override
    public final void onResponse(Comments response) {
        LogUtil.d(fragment.TAG, "loadData 2 success  url :   " + url);
        LogUtil.d(fragment.TAG, "success queue count: " + HttpHelper.getInstance().getRequestQueue(fragment.getContext()).getSequenceNumber());
        // Binding happens before the reset, so mLoadingData is still true while onCommentsLoaded
        // runs.
        fragment.onCommentsLoaded(response);
        fragment.onRefreshComplete();
        fragment.mLoadingData = false;
        fragment.hideLoading();
        fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
	}
}
