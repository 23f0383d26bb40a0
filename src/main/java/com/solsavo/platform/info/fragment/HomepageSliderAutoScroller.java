/*
 * Advances the homepage slider by one page. It reads the pager's current item, computes the next
 * index (wrapping to the start) and posts an empty message so the fragment's handler moves the
 * pager.
 */
package com.solsavo.platform.info.fragment;

final class HomepageSliderAutoScroller implements Runnable {
	final HomepageInfoListFragment homepageFragment;

	HomepageSliderAutoScroller(HomepageInfoListFragment fragment) {
		this.homepageFragment = fragment;
	}

	@Override
	public final void run() {
		synchronized (this.homepageFragment.getContext()) {
			this.homepageFragment.currentSlide = this.homepageFragment.sliderPager.getCurrentItem();
			System.out.println("currentItem: " + this.homepageFragment.currentSlide);
			// For example, with 5 slides and current item 4, (1+4)%5 gives 0. A count of 0 would
			// throw ArithmeticException here.
			this.homepageFragment.currentSlide = (1 + this.homepageFragment.currentSlide)
					% this.homepageFragment.sliderAdapter.getCount();
			this.homepageFragment.handler.obtainMessage().sendToTarget();
		}
	}
}
