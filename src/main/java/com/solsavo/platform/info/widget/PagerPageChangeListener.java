package com.solsavo.platform.info.widget;

import android.view.View;

/**
 * Keeps the tab strip in step with the pager. After the strip is updated, every callback is passed
 * on to strip.l when it is set.
 */
final class PagerPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener {

  final PagerSlidingTabStrip strip;

  PagerPageChangeListener(PagerSlidingTabStrip pagerslidingtabstrip) {
    strip = pagerslidingtabstrip;
  }

  @Override
  public final void onPageSelected(int position) {
    strip.a(position);
    if (strip.l != null) {
      strip.l.onPageSelected(position);
    }
  }

  /**
   * Positions at or beyond the strip's child count are skipped. The pixel offset is the fraction
   * times the current tab width, e.g. 0.25 × 200 px = 50 px.
   */
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    android.view.ViewGroup viewgroup = strip.a();
    int childCount = viewgroup.getChildCount();
    if (position < childCount) {
      View view = viewgroup.getChildAt(position);
      if (view != null) {
        strip.a = position;
        strip.d = positionOffset;
        strip.a(position, (int) (positionOffset * (float) view.getWidth()));
        strip.invalidate();
      }
    }
    if (strip.l != null) {
      strip.l.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    if (strip.l != null) {
      strip.l.onPageScrollStateChanged(state);
    }
  }

  // end class PagerPageChangeListener
}
