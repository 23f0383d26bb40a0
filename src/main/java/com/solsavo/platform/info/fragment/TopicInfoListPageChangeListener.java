package com.solsavo.platform.info.fragment;

import android.support.v4.view.ViewPager;

final class TopicInfoListPageChangeListener implements ViewPager.OnPageChangeListener {

	final TopicInfoListFragment fragment;

	TopicInfoListPageChangeListener(
			TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}

	public final void onPageScrollStateChanged(int i) {
	}

	public final void onPageScrolled(int i, float f, int j) {
	}

	/**
	 * Stores the selected page in sliderPosition and updates the indicator. Both are skipped while
	 * sliderAdapter is null.
	 */
	public final void onPageSelected(int i) {
		if (fragment.sliderAdapter != null) {
			fragment.sliderPosition = i;
			fragment
					.updateIndicator(fragment.sliderPosition);
		}
	}
}
