/*
 * On a successful topic list request, logs a warning-level line with the channel name and url and
 * binds the topics through the static bindTopics. It then clears the refresh, loading flag,
 * loading view and pull state.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Topics;
import com.solsavo.platform.info.util.LogUtil;

final class TopicListSuccessListener implements Response.Listener<Topics> {

	/**
	 * The request url, used only for the log line.
	 */
	private final String url;
	final TopicListFragment fragment;

	TopicListSuccessListener(TopicListFragment topiclistfragment, String url) {
		fragment = topiclistfragment;
		this.url = url;
	}

	public final void onResponse(Topics topics) {
		LogUtil.w(fragment.TAG,
				(new StringBuilder("loadData 3 onSuccess ")).append(
						fragment.channel.channelName).append(" url :   ").append(
						url).toString());
		TopicListFragment.bindTopics(fragment, topics);
		fragment.onRefreshComplete();
		fragment.mLoadingData = false;
		fragment.hideLoading();
		fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
	}
}
