/*
 * Keeps the fragment's sliderPosition and page indicator in step with the selected carousel page,
 * whether it was selected by a swipe or by code. Scroll and state events are ignored.
 */
package com.solsavo.platform.info.fragment;

import android.support.v4.view.ViewPager;

final class TopicInfoListPageChangeListener implements ViewPager.OnPageChangeListener {

	final TopicInfoListFragment fragment;

	TopicInfoListPageChangeListener(
			TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// Selections made before the slider adapter exists change nothing.
		if (fragment.sliderAdapter != null) {
			fragment.sliderPosition = position;
			fragment
					.updateIndicator(fragment.sliderPosition);
		}
	}
}
