/*
 * Handles a failed upgrade-check request by showing the same already-latest toast that a null or
 * ignored reply gives, but only when the check was started with showToast. The error is not
 * logged, and silent checks show nothing.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.ToastUtil;

final class UpgradeErrorListener implements Response.ErrorListener {
    UpgradeErrorListener(final UpgradeHelper upgradeHelper, final boolean showToast, final Context context) {
        this.upgradeHelper = upgradeHelper;
        this.showToast = showToast;
        this.context = context;
    }
    
    final UpgradeHelper upgradeHelper;
    
    private final boolean showToast;
    
    private final Context context;

    @Override
    public final void onErrorResponse(final VolleyError error) {
        if (showToast) {
            ToastUtil.getInstance().toastMessage(context, "当前已是最新版本");
        }
    }
}
