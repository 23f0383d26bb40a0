/*
 * Binds a successful news list response through NewsListFragment.onInfosLoaded after logging the
 * queue's sequence number. It then clears the refresh, loading flag, loading view and pull state.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.LogUtil;

final class NewsListSuccessListener implements Response.Listener<Infos> {

    final NewsListFragment fragment;

    NewsListSuccessListener(NewsListFragment newslistfragment)
    {
        fragment = newslistfragment;
    }

    public final void onResponse(Infos infos)
    {
        LogUtil.d(fragment.TAG, (new StringBuilder("success queue count: ")).append(HttpHelper.getInstance().getRequestQueue(fragment.getContext()).getSequenceNumber()).toString());
        // The fragment is passed in because onInfosLoaded is static, and binding comes before the
        // state reset.
        NewsListFragment.onInfosLoaded(fragment, infos);
        fragment.onRefreshComplete();
        fragment.mLoadingData = false;
        fragment.hideLoading();
        fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
    }
}
