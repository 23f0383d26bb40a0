/*
 * Handler that, on any message, smooth-scrolls the slider pager to the fragment's currentSlide;
 * the message content is ignored.
 */
package com.solsavo.platform.info.fragment;

import android.os.Handler;
import android.os.Message;

final class HomepageHandler extends Handler {
	
	final HomepageInfoListFragment fragment;
	HomepageHandler(HomepageInfoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void handleMessage(Message msg) {
		fragment.sliderPager.setCurrentItem(fragment.currentSlide, true);
    }
}
