/*
 * Mirrors ViewPager movement onto a PagerSlidingTabStrip by writing into the strip's fields.
 * Selection moves the highlighted tab. Scrolling stores currentPosition and currentPositionOffset,
 * scrolls the tab row and forces a redraw, so the strip draws from those stored values.
 */
package com.solsavo.platform.info.widget;

import android.view.View;

/**
 * Keeps the tab strip in step with the pager. After the strip is updated, every callback is passed
 * on to strip.delegatePageListener when it is set.
 */
final class PagerPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener {

  final PagerSlidingTabStrip strip;

  PagerPageChangeListener(PagerSlidingTabStrip pagerslidingtabstrip) {
    strip = pagerslidingtabstrip;
  }

  @Override
  public final void onPageSelected(int position) {
    strip.selectTab(position);
    if (strip.delegatePageListener != null) {
      strip.delegatePageListener.onPageSelected(position);
    }
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    android.view.ViewGroup viewgroup = strip.getTabsContainer();
    int childCount = viewgroup.getChildCount();
    // Scroll events for a position with no matching tab leave the strip untouched but are still
    // forwarded below.
    if (position < childCount) {
      View view = viewgroup.getChildAt(position);
      if (view != null) {
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;
        // The pixel offset is the scroll fraction times the current tab's width; for example, an
        // offset of 0.5 on a 200px tab scrolls 100px past it.
        strip.scrollToChild(position, (int) (positionOffset * (float) view.getWidth()));
        strip.invalidate();
      }
    }
    if (strip.delegatePageListener != null) {
      strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    if (strip.delegatePageListener != null) {
      strip.delegatePageListener.onPageScrollStateChanged(state);
    }
  }

  // end class PagerPageChangeListener
}
