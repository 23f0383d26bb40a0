/*
 * Moves the carousel, with smooth scrolling, to the sliderPosition stored by the auto-scroll task;
 * every message does this whatever its what is.
 */
package com.solsavo.platform.info.fragment;

import android.os.Handler;
import android.os.Message;

final class TopicInfoListHandler extends Handler {

	final TopicInfoListFragment fragment;

	TopicInfoListHandler(TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}

	public final void handleMessage(Message message) {
		fragment.viewPager.setCurrentItem(fragment.sliderPosition, true);
	}
}
