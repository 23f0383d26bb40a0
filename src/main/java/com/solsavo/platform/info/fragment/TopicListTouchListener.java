/*
 * Receives single taps on the topic list carousel and does nothing with them, so a tap opens no
 * item here.
 */
package com.solsavo.platform.info.fragment;

import com.solsavo.platform.info.widget.ChildViewPager;

final class TopicListTouchListener implements ChildViewPager.OnSingleTouchListener {

	final TopicListFragment fragment;

	TopicListTouchListener(TopicListFragment topiclistfragment) {
		fragment = topiclistfragment;
	}

	public final void onSingleTouch() {
	}
}
