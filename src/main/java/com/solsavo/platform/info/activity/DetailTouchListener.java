/*
 * Routes every touch on the view to the activity's gestureDetector and returns its result, so the
 * event counts as consumed only when the detector handles it.
 */
package com.solsavo.platform.info.activity;

import android.view.MotionEvent;
import android.view.View;

final class DetailTouchListener implements View.OnTouchListener {
    private final InfoDetailActivity activity;

    DetailTouchListener(InfoDetailActivity a) {
        activity = a;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
