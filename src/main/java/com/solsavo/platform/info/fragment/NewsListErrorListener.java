/*
 * Returns the news list fragment to idle after a failed request. It logs the queue's sequence
 * number, ends the pull refresh, clears the loading flag, hides the loading view and resets the
 * pull state. No fallback data is loaded.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.util.LogUtil;

final class NewsListErrorListener implements Response.ErrorListener {

    final NewsListFragment fragment;

    NewsListErrorListener(NewsListFragment newslistfragment)
    {
        fragment = newslistfragment;
    }

    public final void onErrorResponse(VolleyError volleyerror)
    {
        LogUtil.d(fragment.TAG, (new StringBuilder("faild queue count: ")).append(HttpHelper.getInstance().getRequestQueue(fragment.getContext()).getSequenceNumber()).toString());
        fragment.onRefreshComplete();
        fragment.mLoadingData = false;
        fragment.hideLoading();
        fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
    }

}
