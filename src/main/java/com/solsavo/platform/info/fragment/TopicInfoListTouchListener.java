/*
 * Opens the carousel item under a single tap by passing the current page's adapter item to the
 * fragment's onClickItem.
 */
package com.solsavo.platform.info.fragment;

import com.solsavo.platform.info.widget.ChildViewPager;

final class TopicInfoListTouchListener implements
		ChildViewPager.OnSingleTouchListener {

	final TopicInfoListFragment fragment;

	TopicInfoListTouchListener(TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}

	public final void onSingleTouch() {
		// Taps that come before the adapter exists are ignored.
		if (fragment.sliderAdapter != null) {
			fragment.onClickItem(fragment.sliderAdapter
					.getItem(fragment.viewPager.getCurrentItem()));
		}
	}
}
