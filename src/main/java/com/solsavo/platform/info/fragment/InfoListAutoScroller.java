package com.solsavo.platform.info.fragment;

final class InfoListAutoScroller implements Runnable {
    final InfoListFragment listFragment;

    private InfoListAutoScroller(InfoListFragment fragment) {
        listFragment = fragment;
    }

    InfoListAutoScroller(InfoListFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void run() {
        synchronized (listFragment.getContext()) {
            listFragment.sliderPosition = listFragment.viewPager.getCurrentItem();
            System.out.println("currentItem: " + listFragment.sliderPosition);
            listFragment.sliderPosition =
                    (1 + listFragment.sliderPosition) % listFragment.sliderAdapter.getCount();
            listFragment.handler.obtainMessage().sendToTarget();
        }
    }
}
