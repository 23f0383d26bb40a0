package com.solsavo.platform.info.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.reflect.Field;

/**
*
 * This class is for scroll listener of pop up window
 *
 */
final class PopupScrollListener
    implements ViewTreeObserver.OnScrollChangedListener {

  final YSTPopupWindow popupWindow;

  private final Field windowField;
  private final ViewTreeObserver.OnScrollChangedListener listener;

  /**
   * The field is read by reflection from the popup on every scroll event.
   */
  PopupScrollListener(YSTPopupWindow winPopup, Field field,
      ViewTreeObserver.OnScrollChangedListener listener) {
    this.popupWindow = winPopup;
    this.windowField = field;
    this.listener = listener;
  }

  @Override
  public final void onScrollChanged() {
    // If the reflective read fails, the error is printed and the event is dropped, so listener is
    // not called.
    try {
      // Only forward while the reflected view of the popup is still set
      View view = (View) windowField.get(popupWindow);
      if (view != null) {
        listener.onScrollChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // end class PopupScrollListener
}
