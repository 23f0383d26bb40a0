/*
 * Handles the auto scroller's messages by moving the pager, animated, to the sliderPosition the
 * scroller computed. The message content itself is ignored.
 */
package com.solsavo.platform.info.fragment;

import android.os.Handler;
import android.os.Message;

final class InfoListPageHandler extends Handler {
    final InfoListFragment listFragment;

    InfoListPageHandler(InfoListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        listFragment.viewPager.setCurrentItem(listFragment.sliderPosition, true);
    }
}
