/*
 * Reports a home page row click, with its bound Info, to the adapter's callback.
 */
package com.solsavo.platform.info.adapter;

import android.view.View;

import com.solsavo.platform.info.model.Info;

final class HomePageItemClickNullSafeListener implements
		android.view.View.OnClickListener {

	final HomePageInfoListAdapter adapter;
	private final Info info;

	HomePageItemClickNullSafeListener(HomePageInfoListAdapter adapter,
			Info info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		// When no callback is set, the click is dropped without error.
		if (adapter.callback != null)
			adapter.callback.onClickItem(info);
	}
}
