/*
 * Computes the carousel's next page and asks the fragment's slider handler to show it. The handler
 * reads sliderPosition, so the value must be stored before the message is sent.
 */
package com.solsavo.platform.info.fragment;

final class TopicInfoListAutoScrollTask implements Runnable {

	final TopicInfoListFragment fragment;

	TopicInfoListAutoScrollTask(TopicInfoListFragment topicinfolistfragment) {
		this.fragment = topicinfolistfragment;
	}

	// Advances the slider to the next page, wrapping around at the end.
	public final void run() {
		synchronized (fragment.getContext()) {
			fragment.sliderPosition = fragment.viewPager.getCurrentItem();
			System.out.println((new StringBuilder("currentItem: "))
					.append(fragment.sliderPosition).toString());
			// For example, on page 4 of 5, (1 + 4) % 5 gives 0, the first page.
			fragment.sliderPosition = (1 + fragment.sliderPosition)
					% fragment.sliderAdapter.getCount();
			fragment.sliderHandler.obtainMessage().sendToTarget();
		}
	}

}
