/*
 * Volley error callback for a comment list request: logs the url and the queue's sequence number.
 * It then ends the refresh, clears mLoadingData, hides loading and resets mPullState.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.util.LogUtil;

final class CommentListErrorListener implements ErrorListener {

	/**
	 * The request url, used only in the log line.
	 */
	private final String url;
	final CommentListFragment fragment;

	CommentListErrorListener(CommentListFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		LogUtil.d(fragment.TAG, "loadData 3 faild  url :   " + url);
		LogUtil.d(fragment.TAG, "faild queue count: "
				+ HttpHelper.getInstance().getRequestQueue(fragment.getContext())
						.getSequenceNumber());
		fragment.onRefreshComplete();
		fragment.mLoadingData = false;
		fragment.hideLoading();
		fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
	}
}
