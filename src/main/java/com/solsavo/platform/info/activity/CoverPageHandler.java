/*
 * Handler that, for any message and whatever its what code, scrolls the activity's viewPager with
 * animation to currentPosition, read when the message is handled.
 */
package com.solsavo.platform.info.activity;

import android.os.Handler;
import android.os.Message;

final class CoverPageHandler extends Handler {
    private final CoverActivity activity;

    CoverPageHandler(CoverActivity a) {
        activity = a;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.viewPager.setCurrentItem(activity.currentPosition, true);
    }
}
