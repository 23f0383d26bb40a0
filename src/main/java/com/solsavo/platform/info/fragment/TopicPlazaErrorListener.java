/*
 * After a failed topic plaza request, logs the failure and returns the fragment's refresh and
 * loading state to idle. It then calls loadLocalTopicChannels.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;

final class TopicPlazaErrorListener implements Response.ErrorListener {

	final TopicPlazaFragment fragment;

	TopicPlazaErrorListener(TopicPlazaFragment topicplazafragment) {
		fragment = topicplazafragment;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
		LogUtil.d(fragment.TAG, "loadData faild ");
		fragment.onRefreshComplete();
		fragment.mLoadingData = false;
		fragment.hideLoading();
		fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
		fragment.loadLocalTopicChannels();
	}

}
