/*
 * Single-tap listener on the homepage slider: takes the adapter item at the pager's current page
 * and passes it to the fragment's onClickItem.
 */
package com.solsavo.platform.info.fragment;

import com.solsavo.platform.info.widget.ChildViewPager.OnSingleTouchListener;

final class HomepageSingleTouchListener implements OnSingleTouchListener {
	final HomepageInfoListFragment fragment;
	HomepageSingleTouchListener(HomepageInfoListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onSingleTouch() {
        // Taps before the slider adapter exists are ignored.
        if (fragment.sliderAdapter != null) {
            fragment.onClickItem(fragment.sliderAdapter.getItem(fragment.sliderPager.getCurrentItem()));
        }
    }
}
