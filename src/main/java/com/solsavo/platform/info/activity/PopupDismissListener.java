/*
 * Whenever the popup is dismissed, clears the selected state of the anchor view passed in, so that
 * view no longer appears selected.
 */
package com.solsavo.platform.info.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final InfoDetailActivity activity;
    private final View anchorView;

    PopupDismissListener(InfoDetailActivity a, View view) {
        activity = a;
        anchorView = view;
    }

    @Override
    public final void onDismiss() {
        anchorView.setSelected(false);
    }
}
