/*
 * Handles a failed channel list request. It logs the channel and URL, then returns the list
 * fragment to an idle state. If no list has been built yet, it binds the channel's cached
 * documents from the download manager.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.download.DownloadManager;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.LogUtil;

final class InfoListDataErrorListener implements Response.ErrorListener {
    final InfoListFragment listFragment;
    private final String requestUrl;

    InfoListDataErrorListener(InfoListFragment fragment, String url) {
        listFragment = fragment;
        requestUrl = url;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LogUtil.d(listFragment.TAG,
                "loadData 3 faild " + listFragment.infoChannel.channelName + " url :   " + requestUrl);
        LogUtil.d(listFragment.TAG,
                "faild queue count: "
                        + HttpHelper.getInstance().getRequestQueue(listFragment.getContext()).getSequenceNumber());
        // This clears the refresh indicator, the loading flag and the pull state together, so none
        // of them stays set after the failure.
        listFragment.onRefreshComplete();
        listFragment.mLoadingData = false;
        listFragment.hideLoading();
        listFragment.mPullState = BaseListFragment.PULL_STATE_NONE;
        // A null adapter means nothing is shown yet, so the cached copy fills the list. An
        // existing list is kept.
        if (listFragment.mPullRefreshAdapter == null) {
            final Infos infos = DownloadManager.getInstance().getNormalChannelDocuments(
                    listFragment.infoChannel);
            listFragment.bindListData(infos);
        }
    }
}
