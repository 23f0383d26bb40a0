/*
 * Slider page listener that reacts only to page selection, moving the fragment's indicator to the
 * selected position; both scroll callbacks do nothing.
 */
package com.solsavo.platform.info.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class HomepagePageChangeListener implements OnPageChangeListener {
	final HomepageInfoListFragment fragment;
	HomepagePageChangeListener(HomepageInfoListFragment fragment) {
		this.fragment = fragment;
	}
	 
	@Override
    public final void onPageScrollStateChanged(int state) {
    }

	@Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

	@Override
    public final void onPageSelected(int position) {
        // Skipped while no slider adapter is set.
        if (fragment.sliderAdapter != null) {
            fragment.updateIndicator(position);
        }
    }
}
