/*
 * Reacts to a failed praise request by toasting the failure message in the activity and logging
 * it, with the error's localized message appended, as a warning under the "comment" tag.
 */
package com.solsavo.platform.info.helper;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class PraiseErrorListener implements Response.ErrorListener {

    private final Activity activity;

    PraiseErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().toastMessage(activity, "顶失败");
        LogUtil.w("comment", "顶失败 ： " + error.getLocalizedMessage());
    }
}
