/*
 * Handles a successful personal center request. It logs the queue's sequence number, hands the
 * read circles to the fragment's static loader, and then clears the refresh, loading flag, loading
 * view and pull state.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.ReadCircles;
import com.solsavo.platform.info.util.LogUtil;

final class MyCenterSuccessListener implements Response.Listener<ReadCircles> {

	final MyCenterAllFragment fragment;

	MyCenterSuccessListener(MyCenterAllFragment myCenterAllFragment) {
		fragment = myCenterAllFragment;
	}

	public final void onResponse(ReadCircles readcircles) {
		LogUtil.d(
				fragment.TAG,
				(new StringBuilder("success queue count: "))
						.append(HttpHelper.getInstance().getRequestQueue(
								fragment.getContext()).getSequenceNumber())
						.toString());
		// Data is bound before the loading state is cleared, so the list is filled before the
		// refresh indicator goes away.
		MyCenterAllFragment.onReadCirclesLoaded(fragment, readcircles);
		fragment.onRefreshComplete();
		fragment.mLoadingData = false;
		fragment.hideLoading();
		fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
	}
}
