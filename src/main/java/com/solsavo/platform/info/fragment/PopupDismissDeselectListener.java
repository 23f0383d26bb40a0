/*
 * When a popup closes, clears the selected state of the view passed in at construction. This way
 * the view does not stay marked as selected after the popup is gone.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissDeselectListener implements PopupWindow.OnDismissListener {
    final InfoSearchFragment searchFragment;
    private final View anchorView;

    PopupDismissDeselectListener(InfoSearchFragment fragment, View view) {
        this.searchFragment = fragment;
        this.anchorView = view;
    }

    @Override
    public final void onDismiss() {
        this.anchorView.setSelected(false);
    }
}
