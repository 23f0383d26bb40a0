/*
 * Shows or hides the soft keyboard. Hiding uses the window token of a view; the one-argument form
 * takes the activity's focused view and does nothing when no view has focus. A null activity is
 * ignored everywhere.
 */
package com.solsavo.platform.info.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class ImeUtil {

	public static void showIme(Activity activity) {
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// This is a toggle, not a plain show. The two flags decide the result when the
			// keyboard is already up.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	public static void hideIme(Activity activity) {
		if (activity != null) {
			// With no focused view, getCurrentFocus returns null and the overload below does
			// nothing.
			hideIme(activity, activity.getCurrentFocus());
		}
	}

	public static void hideIme(Activity activity, View view) {
		if (activity != null && view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
