/*
 * Handles a failed channel list request in the topic info fragment. It logs the channel name, the
 * requested url and the queue's sequence number, then clears the refresh, loading flag, loading
 * view and pull state. When no list adapter exists yet, the channel's documents from
 * DownloadManager are bound instead.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.download.DownloadManager;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.util.LogUtil;

final class TopicInfoListDownloadErrorListener implements Response.ErrorListener {

	/**
	 * The request url, kept only for the log line.
	 */
	private final String url;
	final TopicInfoListFragment fragment;

	TopicInfoListDownloadErrorListener(
			TopicInfoListFragment topicinfolistfragment, String url) {
		fragment = topicinfolistfragment;
		this.url = url;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
		LogUtil.d(fragment.TAG,
				(new StringBuilder("loadData 3 faild ")).append(
						fragment.channel.channelName).append(" url :   ").append(
						url).toString());
		LogUtil.d(
				fragment.TAG,
				(new StringBuilder("faild queue count: "))
						.append(HttpHelper.getInstance().getRequestQueue(
								fragment.getContext()).getSequenceNumber())
						.toString());
		fragment.onRefreshComplete();
		fragment.mLoadingData = false;
		fragment.hideLoading();
		fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
		// Nothing shown yet: fall back to the locally stored channel documents.
		if (fragment.mPullRefreshAdapter == null) {
			// This binding happens after the loading state is cleared, the reverse of the order on
			// the success path.
			TopicInfoListFragment.bindInfos(
					fragment, DownloadManager.getInstance()
							.getNormalChannelDocuments(fragment.channel));
		}
	}
}
