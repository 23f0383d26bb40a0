/*
 * Forwards every click on the view it is attached to into CoverActivity.showNextCover and keeps no
 * state of its own.
 */
package com.solsavo.platform.info.activity;

import android.view.View;

final class CoverClickListener implements View.OnClickListener {
    private final CoverActivity activity;

    CoverClickListener(CoverActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View arg0) {
        activity.showNextCover();
    }
}
