/*
 * Click listener bound to one tab index. PagerSlidingTabStrip creates one per tab view, and a
 * click asks the strip to show that index's page.
 */
package com.solsavo.platform.info.widget;

import android.view.View;

/**
 * A click on a tab shows that tab's page.
 */
final class PagerTabClickListener implements View.OnClickListener {
    private final PagerSlidingTabStrip strip;
    private final int position;

    PagerTabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        strip.showPage(position);
    }
}
