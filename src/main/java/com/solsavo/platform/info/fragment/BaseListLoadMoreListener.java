/*
 * Loads the next page when the pull-to-refresh list scrolls to its last item. It does so only if
 * the auto-load preference is on and the list mode allows pulling from the end.
 */
package com.solsavo.platform.info.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;

final class BaseListLoadMoreListener implements OnLastItemVisibleListener {

	final BaseListFragment fragment;
	BaseListLoadMoreListener(BaseListFragment fragment) {
		this.fragment = fragment;
	} 
	
	@Override
    public final void onLastItemVisible() {
		// Any mode other than PULL_FROM_END or BOTH suppresses loading, even with auto-load
		// enabled.
		if (SharedPerferencesHelper.isAutoLoadNext() &&
				(fragment.mPullRefreshListView.getMode() == Mode.PULL_FROM_END 
				|| fragment.mPullRefreshListView.getMode() == Mode.BOTH)) {
			 fragment.loadNextPage();
		}
	}
}
