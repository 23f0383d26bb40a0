/*
 * Binds a successful topic info response to the fragment after logging the channel name, the
 * request url and the queue's sequence number. It then clears the refresh, loading flag, loading
 * view and pull state.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.LogUtil;

final class TopicInfoListSuccessListener implements Response.Listener<Infos> {

	/**
	 * The request url, used only in the log message.
	 */
	private final String url;
	final TopicInfoListFragment fragment;

	TopicInfoListSuccessListener(TopicInfoListFragment topicinfolistfragment,
			String url) {
		fragment = topicinfolistfragment;
		this.url = url;
	}

	public final void onResponse(Infos infos) {
		LogUtil.d(fragment.TAG,
				(new StringBuilder("loadData 2 success ")).append(
						fragment.channel.channelName).append(" url :   ").append(
						url).toString());
		LogUtil.d(
				fragment.TAG,
				(new StringBuilder("success queue count: "))
						.append(HttpHelper.getInstance().getRequestQueue(
								fragment.getContext()).getSequenceNumber())
						.toString());
		// Binding first fills the list before the refresh indicator goes away.
		TopicInfoListFragment.bindInfos(fragment, infos);
		fragment.onRefreshComplete();
		fragment.mLoadingData = false;
		fragment.hideLoading();
		fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
	}
}
