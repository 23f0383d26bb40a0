/*
 * Closes the popup, then passes the activity's current info and a share text from the app's string
 * resources to IntentUtil.shareApp. Dismissing first means the popup is already closed when
 * shareApp runs.
 */
package com.solsavo.platform.info.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.util.IntentUtil;

final class SharePopupClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final InfoDetailActivity activity;

    SharePopupClickListener(InfoDetailActivity a, PopupWindow pw) {
        activity = a;
        popupWindow = pw;
    }

    @Override
    public final void onClick(View arg0) {
        popupWindow.dismiss();
        IntentUtil.shareApp(activity, AppContent.getInstance().getString(R.string.app_share_content), activity.getInfo());
    }
}
