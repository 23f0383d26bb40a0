/*
 * Calls IntentUtil.openNetWorkSetting with the activity on every click of the attached view,
 * ignoring the clicked view itself.
 */
package com.solsavo.platform.info.activity;

import android.view.View;

import com.solsavo.platform.info.util.IntentUtil;

final class NetworkSettingClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    NetworkSettingClickListener(BaseActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View arg0) {
        IntentUtil.openNetWorkSetting(activity);
    }
}
