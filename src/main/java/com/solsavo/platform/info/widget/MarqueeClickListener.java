package com.solsavo.platform.info.widget;

import android.view.View;

/**
 * This class is for marquee text view
 */
final class MarqueeClickListener implements android.view.View.OnClickListener {

  final MarqueeTextView view;

  MarqueeClickListener(MarqueeTextView view) {
    this.view = view;
  }

  /**
   * The parameter hides the field, so the clicked view itself is selected. A marquee TextView
   * scrolls only while it is selected.
   */
  @Override
  public final void onClick(View view) {
    view.setSelected(true);
  }

  // end class MarqueeClickListener
}
