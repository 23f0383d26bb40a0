/*
 * When run, loads the activity's info.detailUrl into browserView, reading both fields at run time
 * rather than at construction.
 */
package com.solsavo.platform.info.activity;

final class DetailLoadRunnable implements Runnable {
    private final InfoDetailActivity activity;

    DetailLoadRunnable(InfoDetailActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.browserView.loadUrl(activity.info.detailUrl);
    }
}
