/*
 * Before each draw, sets the title bar's layout width to the indicator title's measured width.
 * Returning true lets the draw go ahead.
 */
package com.solsavo.platform.info.fragment;

import android.view.ViewTreeObserver;

/**
 * 指示器监听者
 */
final class IndicatorWidthListener implements ViewTreeObserver.OnPreDrawListener {
	final BaseFragment fragment;

	IndicatorWidthListener(BaseFragment baseFragment) {
		fragment = baseFragment;
	}

	@Override
	public final boolean onPreDraw() {
		fragment.titleBarView.getLayoutParams().width = fragment.mIndicatorTitle.getMeasuredWidth();
		return true;
	}
}
