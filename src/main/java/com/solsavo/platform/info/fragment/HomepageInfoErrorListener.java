/*
 * Handles a failed homepage list request. It logs the channel and URL, then returns the fragment
 * to an idle state so a later load can start. If no list has been built yet, it falls back to the
 * cached documents for this channel from the download manager.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.download.DownloadManager;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.LogUtil;

final class HomepageInfoErrorListener implements Response.ErrorListener {
    final HomepageInfoListFragment homepageFragment;
    private final String requestUrl;

    HomepageInfoErrorListener(HomepageInfoListFragment fragment, String url) {
        homepageFragment = fragment;
        requestUrl = url;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LogUtil.d(homepageFragment.TAG,
                "loadData 3 faild " + homepageFragment.channel.channelName + " url :   " + requestUrl);
        LogUtil.d(
                homepageFragment.TAG,
                "faild queue count: "
                        + HttpHelper.getInstance().getRequestQueue(homepageFragment.getContext()).getSequenceNumber());
        // This clears the refresh indicator, the loading flag and the pull state together, so none
        // of them stays set after the failure.
        homepageFragment.onRefreshComplete();
        homepageFragment.mLoadingData = false;
        homepageFragment.hideLoading();
        homepageFragment.mPullState = BaseListFragment.PULL_STATE_NONE;
        // A null adapter means nothing is on screen yet, so the cached copy is bound. An existing
        // list is left unchanged.
        if (homepageFragment.mPullRefreshAdapter == null) {
            final Infos infos = DownloadManager.getInstance().getNormalChannelDocuments(
                    homepageFragment.channel);
            homepageFragment.bindInfos(infos);
        }
    }
}
