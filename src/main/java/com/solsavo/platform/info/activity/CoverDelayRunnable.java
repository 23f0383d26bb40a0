/*
 * Runnable that moves CoverActivity to its next cover by calling showNextCover each time it runs.
 */
package com.solsavo.platform.info.activity;

final class CoverDelayRunnable implements Runnable {
    private final CoverActivity activity;

    CoverDelayRunnable(CoverActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.showNextCover();
    }
}
