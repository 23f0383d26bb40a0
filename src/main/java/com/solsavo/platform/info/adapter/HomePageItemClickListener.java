/*
 * Passes a click on a home page row to the adapter callback's onClickItem with the row's Info; the
 * callback must be set.
 */
package com.solsavo.platform.info.adapter;

import android.view.View;

import com.solsavo.platform.info.model.Info;

final class HomePageItemClickListener implements android.view.View.OnClickListener {
	final HomePageInfoListAdapter adapter;
	private final Info info;
	
	HomePageItemClickListener(HomePageInfoListAdapter adapter, Info info)
	{
	    this.adapter = adapter;
	    this.info = info;
	}

	@Override
	public final void onClick(View view)
	{
	    adapter.callback.onClickItem(info);
	}
}
