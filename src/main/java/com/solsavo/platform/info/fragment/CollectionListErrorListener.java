/*
 * Volley error callback for the collection list request: logs the request queue's sequence number,
 * then puts the fragment back to idle.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.util.LogUtil;

final class CollectionListErrorListener implements ErrorListener {
	
	final CollectionListFragment fragment;
	CollectionListErrorListener(CollectionListFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public final void onErrorResponse(VolleyError error) {
        LogUtil.d(fragment.TAG, "faild queue count: " + HttpHelper.getInstance().getRequestQueue(fragment.getContext()).getSequenceNumber());
        fragment.onRefreshComplete();
        // The error itself is ignored and no data is bound; only the loading flag, loading view
        // and pull state are reset.
        fragment.mLoadingData = false;
        fragment.hideLoading();
        fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
    }
}
