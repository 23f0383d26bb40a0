package com.solsavo.platform.info.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.util.StringUtil;

import java.util.Calendar;

final class BaseListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final BaseListFragment fragment;

	BaseListRefreshListener(BaseListFragment baselistfragment) {
		fragment = baselistfragment;
	}

	/**
	 * The label is a fixed string resource followed by the current time, set whichever end was
	 * pulled.
	 */
	public final void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		String s = (new StringBuilder(String.valueOf(AppContent.getInstance()
				.getString(0x7f0b0030)))).append(
				StringUtil.millToDateTime(Long.valueOf(Calendar.getInstance()
						.getTimeInMillis()))).toString();
		// A header pull sets state 1 and reloads page one; a footer pull sets 2 and loads the next
		// page. If neither is shown, no load starts.
		if (fragment.mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			fragment.mPullState = 1;
			fragment.loadFirstPage();
		} else if (fragment.mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			fragment.mPullState = 2;
			fragment.loadNextPage();
		}
		pulltorefreshbase.getLoadingLayoutProxy()
				.setLastUpdatedLabel(s);
	}
}
