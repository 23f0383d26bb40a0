/*
 * Binds the topic channels from a successful plaza request to the fragment's adapter. It then ends
 * the refresh, clears the loading flag, hides the loading view and resets the pull state.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.TopicChannels;
import com.solsavo.platform.info.util.LogUtil;

final class TopicPlazaSuccessListener implements Response.Listener<TopicChannels> {

	final TopicPlazaFragment fragment;

	TopicPlazaSuccessListener(TopicPlazaFragment topicplazafragment) {
		fragment = topicplazafragment;
	}

	public final void onResponse(TopicChannels topicchannels) {
		LogUtil.d(fragment.TAG, "loadData 2 onSuccess ");
		fragment.bindAdapter(topicchannels);
		fragment.onRefreshComplete();
		fragment.mLoadingData = false;
		fragment.hideLoading();
		fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
	}

}
