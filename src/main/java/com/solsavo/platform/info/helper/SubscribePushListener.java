/*
 * Receives a fetched subscription push. A non-null push is handed, together with the stored
 * context, to SubscribePushHelper.showNotification, while a null push is only logged.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.android.volley.Response;
import com.solsavo.platform.info.model.SubscribePush;
import com.solsavo.platform.info.util.LogUtil;

final class SubscribePushListener implements Response.Listener {

    final SubscribePushHelper helper;
    private final Context context;


    SubscribePushListener(SubscribePushHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        SubscribePush push = (SubscribePush) response;
        if (push != null) {
            LogUtil.d("comment", "success get subscribe");
            SubscribePushHelper.showNotification(context, push);
        } else {
            LogUtil.d("comment", "faild get subscribe");
        }
        // This runs after both branches, so the helper's pending request is cleared even when no
        // push arrived. The error listener does the same on a network failure.
        SubscribePushHelper.clearRequestPending(helper);
    }
}
