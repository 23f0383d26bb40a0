/*
 * Advances the list fragment's slider by one page. It reads the pager's current item, computes the
 * next index (wrapping to the start) and posts an empty message so InfoListPageHandler moves the
 * pager.
 */
package com.solsavo.platform.info.fragment;

final class InfoListAutoScroller implements Runnable {
    final InfoListFragment listFragment;

    InfoListAutoScroller(InfoListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public final void run() {
        synchronized (listFragment.getContext()) {
            listFragment.sliderPosition = listFragment.viewPager.getCurrentItem();
            System.out.println("currentItem: " + listFragment.sliderPosition);
            // For example, with 3 slides and current item 2, (1+2)%3 gives 0. A count of 0 would
            // throw ArithmeticException here.
            listFragment.sliderPosition =
                    (1 + listFragment.sliderPosition) % listFragment.sliderAdapter.getCount();
            listFragment.handler.obtainMessage().sendToTarget();
        }
    }
}
