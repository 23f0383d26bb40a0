/*
 * Runnable that calls CoverActivity.showNextCover each time it runs, with no state besides the
 * activity.
 */
package com.solsavo.platform.info.activity;

final class CoverTaskRunnable implements Runnable {
    private final CoverActivity activity;

    CoverTaskRunnable(CoverActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.showNextCover();
    }
}
