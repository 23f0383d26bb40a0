/*
 * Refreshes the topic list's page indicator text view when a carousel page is selected; scroll
 * progress and scroll state events are ignored.
 */
package com.solsavo.platform.info.fragment;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

final class TopicListPageChangeListener implements ViewPager.OnPageChangeListener {

	private final TextView textView;
	final TopicListFragment fragment;

	TopicListPageChangeListener(TopicListFragment topiclistfragment,
			TextView textview) {
		fragment = topiclistfragment;
		textView = textview;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// The selected position is not passed on, since updateIndicator gets only the text view,
		// and nothing happens before the slider adapter exists.
		if (fragment.sliderAdapter != null) {
			fragment.updateIndicator(textView);
		}
	}
}
