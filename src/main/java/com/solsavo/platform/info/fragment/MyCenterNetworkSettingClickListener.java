/*
 * Opens network settings via IntentUtil with the fragment's context when the bound view is
 * clicked, without changing any fragment state.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;

import com.solsavo.platform.info.util.IntentUtil;

final class MyCenterNetworkSettingClickListener implements
        android.view.View.OnClickListener {

    final MyCenterAllFragment fragment;

    MyCenterNetworkSettingClickListener(MyCenterAllFragment myCenterAllFragment) {
        fragment = myCenterAllFragment;
    }

    public final void onClick(View view) {
        IntentUtil.openNetWorkSetting(fragment.getContext());
    }
}
