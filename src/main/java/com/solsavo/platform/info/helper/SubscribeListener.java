/*
 * Interprets the reply to an add-subscription request, where only a non-null reply whose status is
 * 1 counts as success.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.android.volley.Response;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.ToastUtil;

final class SubscribeListener implements Response.Listener {

    private final Context context;

    SubscribeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a LoginResponse or this cast throws. A null reply and any
        // status other than 1 both end in the failure toast, with nothing logged.
        LoginResponse result = (LoginResponse) response;
        if (result != null && result.status == 1) {
            ToastUtil.getInstance().toastMessage(context, "添加订阅成功");
        } else {
            ToastUtil.getInstance().toastMessage(context, "添加订阅失败");
        }
    }
}
