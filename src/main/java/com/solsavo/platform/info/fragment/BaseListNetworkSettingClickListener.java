/*
 * Click handler that opens the system network settings through IntentUtil, using the owning list
 * fragment's context; it changes no fragment state.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.solsavo.platform.info.util.IntentUtil;

final class BaseListNetworkSettingClickListener implements OnClickListener {

	final BaseListFragment fragment;
	BaseListNetworkSettingClickListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onClick(View v) {
		IntentUtil.openNetWorkSetting(fragment.getContext());
	}
}
