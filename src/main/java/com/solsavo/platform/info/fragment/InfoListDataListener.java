/*
 * Handles a successful channel list request. It logs the channel, URL and the queue's sequence
 * number, binds the parsed Infos, and then returns the fragment to an idle state.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.LogUtil;

final class InfoListDataListener implements Response.Listener {
    final InfoListFragment listFragment;
    private final String requestUrl;

    InfoListDataListener(InfoListFragment fragment, String url) {
        listFragment = fragment;
        requestUrl = url;
    }

    @Override
    public final void onResponse(Object infos) {
        final Infos infoList = (Infos) infos;
        LogUtil.d(listFragment.TAG,
                "loadData 2 success " + listFragment.infoChannel.channelName + " url :   " + requestUrl);
        LogUtil.d(listFragment.TAG,
                "success queue count: "
                        + HttpHelper.getInstance().getRequestQueue(listFragment.getContext()).getSequenceNumber());
        // The data is bound before the flags are reset, so mLoadingData is still true while
        // binding runs. A response that is not an Infos instance throws at the earlier cast,
        // before any state is changed.
        listFragment.bindListData(infoList);
        listFragment.onRefreshComplete();
        listFragment.mLoadingData = false;
        listFragment.hideLoading();
        listFragment.mPullState = BaseListFragment.PULL_STATE_NONE;
    }
}
