package com.solsavo.platform.info.fragment;

import android.os.Handler;
import android.os.Message;

final class BaseListHandler extends Handler {

	final BaseListFragment fragment;

	BaseListHandler(BaseListFragment baselistfragment) {
		fragment = baselistfragment;
	}

	/**
	 * what 1 ends a refresh, 2 dismisses the loading view and 3 reloads the first. All messages then
	 * reach the default dispatch.
	 */
	public final void dispatchMessage(Message message) {
		if (message.what == 1) {
			fragment.mLoadingData = false;
			fragment.mPullRefreshListView.onRefreshComplete();
		} else if (message.what == 2) {
			fragment.dismissLoading();
		} else if (message.what == 3) {
			fragment.loadFirstPage();
		}
		super.dispatchMessage(message);
	}
}
