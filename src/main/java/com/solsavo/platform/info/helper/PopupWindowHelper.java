/*
 * Gives a PopupWindow wrap-content size, touch and focus settings and the popup_bg background,
 * then shows it below the given anchor view.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solsavo.platform.info.R;

/** 
 * 类描述 ：弹出层helper
 */
public class PopupWindowHelper
{
	/**
	 * 显示PopupWindow
	 * @param ctx
	 * @param popupWindow
	 * @param anchor
	 */
	public static void showPopupWindow(final Context ctx,PopupWindow popupWindow,View anchor)
	{
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// Being focusable and touchable outside, with a background drawable set, lets a tap
		// outside the window or a back press close it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.popup_bg));
		// Placed under the anchor's bottom-left corner.
		popupWindow.showAsDropDown(anchor);
	}
}
