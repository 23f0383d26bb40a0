/*
 * Handles a network failure of a mark-read request: it toasts a failure message, logs the error
 * and calls markRead(false) so the news list adapter can react. The response listener sends the
 * same toast and the same false when the server rejects the request.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.adapter.callback.INewsListAdapterCallback;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class MarkReadErrorListener implements Response.ErrorListener {
    
    MarkReadErrorListener(final Context context, final INewsListAdapterCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    
    private final Context context;
    private final INewsListAdapterCallback callback;
    
    @Override
    public final void onErrorResponse(final VolleyError error) {
        ToastUtil.getInstance().toastMessage(context, "标记已读失败");
        LogUtil.w("comment",
                error.getLocalizedMessage());
        callback.markRead(false);
    }
}
