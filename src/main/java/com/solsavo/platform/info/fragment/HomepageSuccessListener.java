/*
 * Volley success callback for a homepage info request: logs the channel name, url and queue
 * sequence number, then binds the parsed Infos through bindInfos. It then resets the fragment to
 * idle: ends the refresh, clears mLoadingData, hides loading and sets PULL_STATE_NONE.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response.Listener;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.LogUtil;

final class HomepageSuccessListener implements Listener<Infos> {

	/**
	 * The request url, used only for logging.
	 */
	private final String url;
	final HomepageInfoListFragment fragment;
	HomepageSuccessListener(HomepageInfoListFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}
	
	@Override
    public final void onResponse(Infos response) {
        LogUtil.d(fragment.TAG, "loadData 2 success " + fragment.channel.channelName + " url :   " + url);
        LogUtil.d(fragment.TAG, "success queue count: " + HttpHelper.getInstance().getRequestQueue(fragment.getContext()).getSequenceNumber());
        fragment.bindInfos(response);
        fragment.onRefreshComplete();
        fragment.mLoadingData = false;
        fragment.hideLoading();
        fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
    }
}
