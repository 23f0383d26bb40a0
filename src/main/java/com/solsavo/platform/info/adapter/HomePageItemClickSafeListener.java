/*
 * Forwards a home page row click, with the Info bound at creation, to the adapter's callback.
 */
package com.solsavo.platform.info.adapter;

import android.view.View;

import com.solsavo.platform.info.model.Info;

final class HomePageItemClickSafeListener implements
		android.view.View.OnClickListener {
	final HomePageInfoListAdapter adapter;
	private final Info info;

	HomePageItemClickSafeListener(HomePageInfoListAdapter adapter,
			Info info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		// The click is skipped silently while the adapter has no callback.
		if (this.adapter.callback != null)
			adapter.callback.onClickItem(info);
	}
}
