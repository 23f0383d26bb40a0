/*
 * Passes the outcome of a mark-read request to the news list adapter callback.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.android.volley.Response;
import com.solsavo.platform.info.adapter.callback.INewsListAdapterCallback;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class MarkReadResponseListener implements Response.Listener<LoginResponse> {
    MarkReadResponseListener(final INewsListAdapterCallback callback, final Context context) {
        this.callback = callback;
        this.context = context;
    }
    
    private final INewsListAdapterCallback callback;
    
    private final Context context;
    
    @Override
    public final void onResponse(final LoginResponse loginResponse) {
        // Status 1 is success and is silent apart from a debug log. A null response or any other
        // status toasts, logs and reports false, matching the network-error listener.
        if (loginResponse != null && loginResponse.status == 1) {
            LogUtil.d("comment", "标记已读");
            callback.markRead(true);
        } else {
            ToastUtil.getInstance().toastMessage(context, "标记已读失败");
            LogUtil.w("comment", "标记已读失败");
            callback.markRead(false);
        }
    }
}
