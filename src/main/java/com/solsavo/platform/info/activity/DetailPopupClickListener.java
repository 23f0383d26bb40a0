/*
 * Dismisses the popup first and then calls toggleCollection, so one tap both closes the popup and
 * applies the choice.
 */
package com.solsavo.platform.info.activity;

import android.view.View;
import android.widget.PopupWindow;

final class DetailPopupClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final InfoDetailActivity activity;

    DetailPopupClickListener(InfoDetailActivity a, PopupWindow pw) {
        activity = a;
        popupWindow = pw;
    }

    @Override
    public final void onClick(View arg0) {
        popupWindow.dismiss();
        activity.toggleCollection();
    }
}
