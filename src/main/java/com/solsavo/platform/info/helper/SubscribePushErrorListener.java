/*
 * On a failed subscription-push fetch, logs a warning and then calls
 * SubscribePushHelper.clearRequestPending on the helper, as the success listener also does, so
 * either outcome clears the pending request.
 */
package com.solsavo.platform.info.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;

final class SubscribePushErrorListener implements Response.ErrorListener {

    final SubscribePushHelper helper;


    SubscribePushErrorListener(SubscribePushHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.w("comment", "faild get subscribe : " + error.getLocalizedMessage());
        SubscribePushHelper.clearRequestPending(helper);
    }
}
