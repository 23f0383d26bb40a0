/*
 * Handles a network failure of a remove-subscription request by toasting the failure message and
 * logging it, with the error's localized text, at debug level under the "subscripe" tag.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class UnsubscribeErrorListener implements Response.ErrorListener {

    private final Context context;

    UnsubscribeErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().toastMessage(context, "删除订阅失败");
        LogUtil.d("subscripe", "删除订阅失败: " + error.getLocalizedMessage());
    }
}
