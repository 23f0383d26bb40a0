/*
 * Keeps the list fragment's slider index and indicator in step with the selected page, whether a
 * swipe or the handler changed it. Scroll progress and scroll state changes are ignored.
 */
package com.solsavo.platform.info.fragment;

import android.support.v4.view.ViewPager;

final class InfoListPageChangeListener implements ViewPager.OnPageChangeListener {
    final InfoListFragment listFragment;

    InfoListPageChangeListener(InfoListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Selections that arrive before the slider adapter exists are dropped.
        if (listFragment.sliderAdapter != null) {
            listFragment.sliderPosition = position;
            listFragment.updateIndicator(listFragment.sliderPosition);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing
    }

    @Override
    public void onPageScrollStateChanged(int stateCode) {
        // nothing
    }
}
