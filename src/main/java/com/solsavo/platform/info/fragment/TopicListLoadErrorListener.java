/*
 * After a failed topic list request, logs a warning with the channel name and request url. It then
 * ends the pull refresh, clears the loading flag, hides the loading view and resets the pull
 * state, without binding any local fallback.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;

final class TopicListLoadErrorListener implements Response.ErrorListener {

	private final String url;
	final TopicListFragment fragment;

	TopicListLoadErrorListener(TopicListFragment topiclistfragment, String url) {
		fragment = topiclistfragment;
		this.url = url;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
		LogUtil.w(fragment.TAG,
				(new StringBuilder("loadData 3 failed ")).append(
						fragment.channel.channelName).append(" url :   ").append(
						url).toString());
		fragment.onRefreshComplete();
		fragment.mLoadingData = false;
		fragment.hideLoading();
		fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
	}
}
