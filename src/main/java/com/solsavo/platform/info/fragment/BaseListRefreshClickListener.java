/*
 * Click handler that asks the owning list fragment to reload through refreshData; it keeps no
 * state of its own.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class BaseListRefreshClickListener implements OnClickListener {
	final BaseListFragment fragment;
	BaseListRefreshClickListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onClick(View v) {
		fragment.refreshData();
	}
}
