/*
 * Handles pull-to-refresh gestures on the shared list. Pulling from the start records
 * PULL_STATE_DOWN in the fragment's mPullState and reloads the first page. Pulling from the end
 * records PULL_STATE_UP and loads the next page. Either way, the loading header's last-updated
 * label is then set to the current time.
 */
package com.solsavo.platform.info.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.util.StringUtil;

import java.util.Calendar;

final class BaseListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final BaseListFragment fragment;

	BaseListRefreshListener(BaseListFragment baselistfragment) {
		fragment = baselistfragment;
	}

	public final void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		// The label is built before loading starts and applied after it, so it shows the time this
		// pull was handled.
		String lastUpdatedLabel = AppContent.getInstance().getString(R.string.pull_to_refresh_last_updated)
				+ StringUtil.millToDateTime(Long.valueOf(Calendar.getInstance().getTimeInMillis()));
		if (fragment.mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			fragment.mPullState = BaseListFragment.PULL_STATE_DOWN;
			fragment.loadFirstPage();
		} else if (fragment.mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			fragment.mPullState = BaseListFragment.PULL_STATE_UP;
			fragment.loadNextPage();
		}
		pulltorefreshbase.getLoadingLayoutProxy()
				.setLastUpdatedLabel(lastUpdatedLabel);
	}
}
