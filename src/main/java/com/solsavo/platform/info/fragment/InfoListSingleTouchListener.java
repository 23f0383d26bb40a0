/*
 * On a single tap on the slider, passes the item at the pager's current page to the fragment's
 * onClickItem. Nothing happens while the slider adapter is null.
 */
package com.solsavo.platform.info.fragment;

import com.solsavo.platform.info.widget.ChildViewPager;

final class InfoListSingleTouchListener implements ChildViewPager.OnSingleTouchListener {
    final InfoListFragment listFragment;

    InfoListSingleTouchListener(InfoListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public final void onSingleTouch() {
        if (listFragment.sliderAdapter != null) {
            listFragment.onClickItem(listFragment.sliderAdapter.getItem(listFragment.viewPager
                    .getCurrentItem()));
        }
    }
}
