/*
 * Every click on the attached view calls the activity's refreshData, without consulting the
 * clicked view.
 */
package com.solsavo.platform.info.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    RefreshClickListener(BaseActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.refreshData();
    }
}
