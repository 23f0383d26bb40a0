/*
 * Volley success callback for the collection list: logs the queue's sequence number and hands the
 * parsed Infos to the fragment. It then applies the same idle reset as
 * CollectionListErrorListener.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response.Listener;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.LogUtil;

final class CollectionListSuccessListener implements Listener<Infos> {
	
	final CollectionListFragment fragment;
	CollectionListSuccessListener(CollectionListFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public final void onResponse(Infos response) {
        LogUtil.d(fragment.TAG, "success queue count: " + HttpHelper.getInstance().getRequestQueue(fragment.getContext()).getSequenceNumber());
        // Data is bound before the refresh ends, so mLoadingData is still true while
        // onCollectionsLoaded runs.
        fragment.onCollectionsLoaded(response);
        fragment.onRefreshComplete();
        fragment.mLoadingData = false;
        fragment.hideLoading();
        fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
    }
}
