/*
 * Handles a network failure while syncing subscriptions by toasting the sync-failure message
 * through the given context and logging it, with the error text, as a warning under the
 * "subscripe" tag.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class SubscriptionSyncErrorListener implements Response.ErrorListener {

    private final Context context;

    SubscriptionSyncErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().toastMessage(context, "订阅同步失败");
        LogUtil.w("subscripe", "订阅同步失败: " + error.getLocalizedMessage());
    }
}
