package com.solsavo.platform.info.widget;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

/**
 * PopupWindow with the old fix for the scroll-listener NPE of Android 2.x: the platform's
 * scroll listener is wrapped so it only runs while the anchor is still set. Newer systems keep
 * the anchor in a WeakReference and need no fix.
 */
public class YSTPopupWindow extends PopupWindow {

    public YSTPopupWindow(View contentView) {
        super(contentView);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                Field anchorField = PopupWindow.class.getDeclaredField("mAnchor");
                anchorField.setAccessible(true);
                Field listenerField = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
                listenerField.setAccessible(true);
                ViewTreeObserver.OnScrollChangedListener original = (ViewTreeObserver.OnScrollChangedListener) listenerField.get(this);
                listenerField.set(this, new PopupScrollListener(this, anchorField, original));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
